/*
 * Requests the batch upgrade package list for one app type and posts a successful answer to
 * getVersionLiveData. PowerBatchUpgradeActivity observes that LiveData to run its type 3 then type
 * 5 chain. A failure only shows the message and sets netErre, posting nothing, so that chain stops
 * there.
 */
package com.fenlerix.bluetoothled.ui.main.power;

import android.content.Context;

import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;

import com.fenlerix.bluetoothled.base.api.Api;
import com.fenlerix.bluetoothled.base.api.LoadingDialogObserver;
import com.fenlerix.bluetoothled.base.commonutils.ToastUitl;
import com.fenlerix.bluetoothled.base.mvvm.BaseMvvmViewModel;
import com.fenlerix.bluetoothled.common.bean.BatchVersionBean;

public class PowerUpgradeViewModel extends BaseMvvmViewModel {

    public MutableLiveData<BatchVersionBean> getVersionLiveData = new MediatorLiveData<>();

    public PowerUpgradeViewModel(Context mContext) {
        super(mContext);
    }

    public void getVersion(int appType, boolean isWait) {
        doSubscribe(Api.getDefault(1).getBatchVersion(appType),
                new LoadingDialogObserver<BatchVersionBean>(isWait, mContext.get()) {
                    @Override
                    public void onSuccess(BatchVersionBean response) {
                        getVersionLiveData.setValue(response);
                    }

                    @Override
                    public void onFailure(String msg, int code) {
                        ToastUitl.showShort(msg);
                        netErre.setValue(code);
                    }
                });
    }
}
