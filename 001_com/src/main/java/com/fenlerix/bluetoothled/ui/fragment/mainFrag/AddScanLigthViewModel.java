/*
 * Sends add-device and delete-device requests through Api.getDefault(1) and reports only failures.
 * A failed request shows its message as a short toast and posts its error code to the inherited
 * netErre LiveData. A successful response is discarded.
 */
package com.fenlerix.bluetoothled.ui.fragment.mainFrag;

import android.content.Context;

import com.fenlerix.bluetoothled.api.Api;
import com.fenlerix.bluetoothled.base.api.LoadingDialogObserver;
import com.fenlerix.bluetoothled.base.commonutils.ToastUitl;
import com.fenlerix.bluetoothled.base.mvvm.BaseMvvmViewModel;
import com.fenlerix.bluetoothled.bean.BaseBean;

import java.util.Map;

public class AddScanLigthViewModel extends BaseMvvmViewModel {
    public AddScanLigthViewModel(Context context) {
        super(context);
    }

    public void addDevices(Map<String, Object> map){
        doSubscribe(Api.getDefault(1).addDevices(map), new LoadingDialogObserver<BaseBean>(false,mContext.get()) {
            @Override
            public void onSuccess(BaseBean baseBean) {
            }
            @Override
            public void onFailure(String msg, int code) {
                ToastUitl.showShort(msg);
                netErre.setValue(code);
            }
        });
    }

    public void deleteDevices(String id){
        // Same flow as addDevices, except the observer is built with true instead of false. A
        // caller can tell that a delete succeeded only because netErre receives no new code.
        doSubscribe(Api.getDefault(1).deleteDevices(id), new LoadingDialogObserver<BaseBean>(true,mContext.get()) {
            @Override
            public void onSuccess(BaseBean baseBean) {
            }
            @Override
            public void onFailure(String msg, int code) {
                ToastUitl.showShort(msg);
                netErre.setValue(code);
            }
        });
    }
}
