/*
 * Wraps the preset requests: listing with a keyword and paging, adding, renaming and deleting a
 * preset, and fetching the function list. Each method sends one API call through doSubscribe, with
 * true as LoadingDialogObserver's first argument. It writes the reply into its own LiveData, so a
 * screen observes only the result it asked for. Every failure shows the message as a toast and
 * forwards the error code to the inherited netErre.
 */
package com.fenlerix.bluetoothled.ui.main.preset;

import android.content.Context;

import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;

import com.fenlerix.bluetoothled.api.Api;
import com.fenlerix.bluetoothled.base.api.LoadingDialogObserver;
import com.fenlerix.bluetoothled.base.commonutils.ToastUitl;
import com.fenlerix.bluetoothled.base.mvvm.BaseMvvmViewModel;
import com.fenlerix.bluetoothled.bean.BaseBean;
import com.fenlerix.bluetoothled.bean.FunctionBean;
import com.fenlerix.bluetoothled.common.bean.PreinstallBean;
import com.fenlerix.bluetoothled.util.TextChmatingUtils;

import java.util.List;
import java.util.Map;

public class PreinstallViewModel extends BaseMvvmViewModel {

    /**
     * Holds the latest page from getPresetList; each call replaces the previous value rather than
     * appending to it.
     */
    public MutableLiveData<PreinstallBean> presetListLiveData = new MediatorLiveData<>();
    public MutableLiveData<BaseBean> putPresetNameLiveData = new MediatorLiveData<>();
    public MutableLiveData<BaseBean> addPresetLiveData = new MediatorLiveData<>();
    public MutableLiveData<BaseBean> deletePresetLiveData = new MediatorLiveData<>();
    public MutableLiveData<FunctionBean> getFunctionListLiveData = new MediatorLiveData<>();

    public PreinstallViewModel(Context application) {
        super(application);
    }

    /**
     * keyWord, isPage and pageSize go to the API unchanged; no paging state is kept here, so the
     * caller tracks which page comes next.
     */
    public void getPresetList(String keyWord, int isPage, int pageSize) {
        doSubscribe(Api.getDefault(1).getPresetList(keyWord, isPage, pageSize), new LoadingDialogObserver<PreinstallBean>(true, mContext.get()) {
            @Override
            public void onSuccess(PreinstallBean bean) {
                presetListLiveData.setValue(bean);
            }

            @Override
            public void onFailure(String message, int netErr) {
                ToastUitl.showShort(message);
                netErre.setValue(netErr);
            }
        });
    }

    /** A preset read from a QR code is saved as the user's own. */
    public void addPreset(Map<String, Object> map) {
        doSubscribe(Api.getDefault(1).addPreset(map), new LoadingDialogObserver<BaseBean>(true, mContext.get()) {
            @Override
            public void onSuccess(BaseBean bean) {
                addPresetLiveData.setValue(bean);
            }

            @Override
            public void onFailure(String message, int netErr) {
                ToastUitl.showShort(message);
                netErre.setValue(netErr);
            }
        });
    }

    /**
     * The map is sent as-is, so the caller must put in the fields the server expects for a rename.
     */
    public void putPresetName(Map<String, Object> map) {
        doSubscribe(Api.getDefault(1).putPresetName(map), new LoadingDialogObserver<BaseBean>(true, mContext.get()) {
            @Override
            public void onSuccess(BaseBean bean) {
                putPresetNameLiveData.setValue(bean);
            }

            @Override
            public void onFailure(String message, int netErr) {
                ToastUitl.showShort(message);
                netErre.setValue(netErr);
            }
        });
    }

    /**
     * Deletes by group_id and hands the server's BaseBean to deletePresetLiveData; no local list
     * is changed here.
     */
    public void deletePreset(String group_id) {
        doSubscribe(Api.getDefault(1).deletePreset(group_id), new LoadingDialogObserver<BaseBean>(true, mContext.get()) {
            @Override
            public void onSuccess(BaseBean bean) {
                deletePresetLiveData.setValue(bean);
            }

            @Override
            public void onFailure(String message, int netErr) {
                ToastUitl.showShort(message);
                netErre.setValue(netErr);
            }
        });
    }

    /**
     * Unlike DevicesToolMvvmViewModel, lName goes to chmatingListName without a copy, and a
     * failure has no local fallback, only the toast and netErre.
     */
    public void getFunctionList(List<String> lName) {
        //修改lisenName为我们用的
        List<String> strings = TextChmatingUtils.Companion.chmatingListName(lName);
        doSubscribe(Api.getDefault(1).getFunctionList(strings), new LoadingDialogObserver<FunctionBean>(true, mContext.get()) {
            @Override
            public void onSuccess(FunctionBean bean) {
                getFunctionListLiveData.setValue(bean);
            }

            @Override
            public void onFailure(String message, int netErr) {
                ToastUitl.showShort(message);
                netErre.setValue(netErr);
            }
        });
    }
}
