/*
 * Requests the function list for a set of names and publishes it on getFunctionListLiveData. The
 * names are mapped with TextChmatingUtils before the API call. getFunctionList falls back to
 * getFunctionBean on most failures. getFunctionListForDiagramControl first shows a cached
 * FunctionBean keyed on the unmapped names, then refreshes and re-caches it from the server, so
 * its observers may get two values in a row.
 */
package com.fenlerix.bluetoothled.ui.main.function;

import android.content.Context;
import android.util.Log;

import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;

import com.google.gson.Gson;
import com.fenlerix.bluetoothled.api.Api;
import com.fenlerix.bluetoothled.base.api.LoadingDialogObserver;
import com.fenlerix.bluetoothled.base.mvvm.BaseMvvmViewModel;
import com.fenlerix.bluetoothled.bean.FunctionBean;
import com.fenlerix.bluetoothled.util.TextChmatingUtils;

import java.util.ArrayList;
import java.util.List;

public class DevicesToolMvvmViewModel extends BaseMvvmViewModel {

    public MutableLiveData<FunctionBean> getFunctionListLiveData = new MediatorLiveData<>();

    public DevicesToolMvvmViewModel(Context application) {
        super(application);
    }

    public void getFunctionList(final List<String> lName) {
        // The mapping runs on a copy, so whatever chmatingListName does to its argument cannot
        // reach lName, which the failure branch still uses.
        List<String> lName2 = new ArrayList<>(lName);
        //修改lisenName为我们用的
        List<String> strings = TextChmatingUtils.Companion.chmatingListName(lName2);
        Log.e("chmatingListName", "lName:lName" + new Gson().toJson(strings));
        doSubscribe(Api.getDefault(1).getFunctionList(strings), new LoadingDialogObserver<FunctionBean>(true, mContext.get()) {
            @Override
            public void onSuccess(FunctionBean bean) {
                getFunctionListLiveData.setValue(bean);
            }

            @Override
            public void onFailure(String message, int netErr) {
                // A netErr of 5 goes to netErre for the screen to handle; any other failure passes
                // the original, unmapped names to getFunctionBean and publishes that instead.
                if (netErr == 5) {
                    netErre.setValue(netErr);
                } else {
                    getFunctionListLiveData.setValue(getFunctionBean(lName));
                }
            }
        });
    }

    /** The plot's control page: the cached list at once, then the server's, which is cached. */
    public void getFunctionListForDiagramControl(final List<String> lName, boolean isDialog) {
        // The key is built from the unmapped lName, so the same names always reach the same entry
        // whatever the mapping returns.
        final String cacheKey = com.fenlerix.bluetoothled.ui.scenes.group.diagram.device.control.util.DiagramControlRequestCache.buildFunctionListKey(lName);
        final FunctionBean cached = com.fenlerix.bluetoothled.ui.scenes.group.diagram.device.control.util.DiagramControlRequestCache.read(mContext.get(), cacheKey, FunctionBean.class);
        if (cached != null) {
            getFunctionListLiveData.setValue(cached);
        }
        List<String> strings = TextChmatingUtils.Companion.chmatingListName(new ArrayList<>(lName));
        doSubscribe(Api.getDefault(1).getFunctionList(strings), new LoadingDialogObserver<FunctionBean>(isDialog, mContext.get()) {
            @Override
            public void onSuccess(FunctionBean bean) {
                com.fenlerix.bluetoothled.ui.scenes.group.diagram.device.control.util.DiagramControlRequestCache.save(mContext.get(), cacheKey, bean);
                getFunctionListLiveData.setValue(bean);
            }

            @Override
            public void onFailure(String message, int netErr) {
                if (netErr == 5) {
                    netErre.setValue(netErr);
                } else if (cached == null) {
                    getFunctionListLiveData.setValue(getFunctionBean(lName));
                }
            }
        });
    }
}
