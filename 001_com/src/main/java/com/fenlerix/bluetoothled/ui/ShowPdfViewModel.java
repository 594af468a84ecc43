/*
 * Fetches the manual record for a device type and publishes it through getDocumentData, which
 * ShowPdfActivity observes. On failure it shows the message as a toast and posts the error code to
 * the inherited netErre.
 */
package com.fenlerix.bluetoothled.ui;

import android.content.Context;

import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;

import com.fenlerix.bluetoothled.base.api.Api;
import com.fenlerix.bluetoothled.base.api.LoadingDialogObserver;
import com.fenlerix.bluetoothled.base.commonutils.ToastUitl;
import com.fenlerix.bluetoothled.base.mvvm.BaseMvvmViewModel;
import com.fenlerix.bluetoothled.common.bean.DocumentDataBean;
import com.fenlerix.bluetoothled.util.LogUtils;

public class ShowPdfViewModel extends BaseMvvmViewModel {
    //请求说明书网络数据
    public MutableLiveData<DocumentDataBean> getDocumentData = new MediatorLiveData<>();

    public ShowPdfViewModel(Context context) {
        super(context);
    }

    public void getDocument(String type) {
        LogUtils.log(LogUtils.Type.D, "Test->", "说明书接口请求：" + type);
        doSubscribe(Api.getDefault(1).getDocument(type), new LoadingDialogObserver<DocumentDataBean>(true, mContext.get()) {
            @Override
            public void onSuccess(DocumentDataBean data) {
                LogUtils.log(LogUtils.Type.D, "Test->", "PDF数据类：" + data.toString());
                getDocumentData.setValue(data);
            }

            @Override
            public void onFailure(String msg, int code) {
                ToastUitl.showShort(msg);
                // The error code goes to netErre, and getDocumentData keeps its previous value.
                netErre.setValue(code);
            }
        });
    }
}
