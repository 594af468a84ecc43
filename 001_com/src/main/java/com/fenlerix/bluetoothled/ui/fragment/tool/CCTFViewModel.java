package com.fenlerix.bluetoothled.ui.fragment.tool;

import android.content.Context;

import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;

import com.fenlerix.bluetoothled.api.Api;
import com.fenlerix.bluetoothled.base.api.LoadingDialogObserver;
import com.fenlerix.bluetoothled.base.commonutils.ToastUitl;
import com.fenlerix.bluetoothled.base.mvvm.BaseMvvmViewModel;
import com.fenlerix.bluetoothled.bean.BaseBean;

import java.util.Map;

public class CCTFViewModel extends BaseMvvmViewModel {

    public MutableLiveData<BaseBean> addPresetLiveData = new MediatorLiveData<>();

    public CCTFViewModel(Context context) {
        super(context);
    }

    public void addPreset(Map<String, Object> params) {

        doSubscribe(Api.getDefault(1).addPreset(params), new LoadingDialogObserver<BaseBean>(true, mContext.get()) {
            @Override
            public void onSuccess(BaseBean addFamilyBean) {
                addPresetLiveData.setValue(addFamilyBean);
            }

            @Override
            public void onFailure(String message, int code) {
                ToastUitl.showShort(message);
                netErre.setValue(code);
            }
        });
    }

}
