/*
 * Asks the server for the latest version for a given app type and posts the reply to
 * bleVersionLiveData for the page to observe. A failure shows its message as a toast and posts the
 * error code to netErre instead.
 */
package com.fenlerix.bluetoothled.ui.main.microphone;

import android.content.Context;

import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;

import com.fenlerix.bluetoothled.base.api.Api;
import com.fenlerix.bluetoothled.base.api.LoadingDialogObserver;
import com.fenlerix.bluetoothled.base.commonutils.ToastUitl;
import com.fenlerix.bluetoothled.base.mvvm.BaseMvvmViewModel;
import com.fenlerix.bluetoothled.common.bean.UpdateBean;

/**
 * @note 描述: 麦克风更新版本ViewModel
 */
public class MicrophoneUpgradeViewModel extends BaseMvvmViewModel {

    /**
     * Receives every successful reply, including a null one, which is posted unchanged.
     */
    public MutableLiveData<UpdateBean> bleVersionLiveData = new MediatorLiveData<>();

    public MicrophoneUpgradeViewModel(Context mContext) {
        super(mContext);
    }

    /**
     * description : 获取最新版本
     */
    public void getBleVersion(int appType, String version, boolean loading) {
        doSubscribe(Api.getDefault(1).getVersion(appType, version), new LoadingDialogObserver<UpdateBean>(loading, mContext.get()) {
            @Override
            public void onSuccess(UpdateBean updateBean) {
                //设置正确类型
                if (updateBean != null && updateBean.getData() != null) {
                    UpdateBean.DataBean data = updateBean.getData();
                    // A reply whose data carries app type 0 is relabelled with the appType that
                    // was requested and marked as needing no update, so observers always see the
                    // type they asked for.
                    if (data.getAppType() == 0) {
                        data.setAppType(appType);
                        data.setHttpAppType(0);//不需要更新
                        data.setVersionCode("-1");//设置-1 不更新
                    }
                }
                bleVersionLiveData.setValue(updateBean);
            }

            @Override
            public void onFailure(String msg, int code) {
                ToastUitl.showShort(msg);
                netErre.setValue(code);
            }
        });
    }
}
