/*
 * Talks to the server for a CCT control screen. It saves a preset and loads the CCT mode list for
 * a device type, handing each result to observers through LiveData and each failure through
 * netErre. The mode list is shown from a local cache first, then replaced by the server's copy,
 * which is cached in turn. lightDeviceModeCount is shared by the first call and its retries, so it
 * decides both when the cache is shown and when retrying stops.
 */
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
    public MutableLiveData<com.fenlerix.bluetoothled.common.bean.LightDeviceCctModeBean> lightDeviceCctModeBeanMediatorLiveData = new MediatorLiveData<>();
    /** Requests made for the current device mode list; a failed one is tried again up to 3 in all. */
    public int lightDeviceModeCount;

    public CCTFViewModel(Context context) {
        super(context);
    }

    /**
     * Posts the preset map with a loading dialog shown. The reply goes to addPresetLiveData; a
     * failure shows its message and posts its code to netErre.
     */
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


    /** The plot's control page: the light's CCT presets, the cached list at once, then the server's. */
    public void getLightDeviceModeForDiagramControl(final String devTypeName, final boolean isDialog) {
        final String cacheKey = com.fenlerix.bluetoothled.ui.scenes.group.diagram.device.control.util.DiagramControlRequestCache.buildCctDeviceModeKey(devTypeName);
        final com.fenlerix.bluetoothled.common.bean.LightDeviceCctModeBean cached = com.fenlerix.bluetoothled.ui.scenes.group.diagram.device.control.util.DiagramControlRequestCache.read(mContext.get(), cacheKey, com.fenlerix.bluetoothled.common.bean.LightDeviceCctModeBean.class);
        // Only the first attempt shows the cached list, so a retry does not push the old copy over
        // what observers already hold.
        if (cached != null && lightDeviceModeCount == 0) {
            lightDeviceCctModeBeanMediatorLiveData.setValue(cached);
        }
        // Counted before the request goes out. With the check below, attempts run at counts 1, 2
        // and 3, and a failure at count 3 ends the retries.
        lightDeviceModeCount++;
        doSubscribe(com.fenlerix.bluetoothled.base.api.Api.getDefault(1).getLightDeviceMode(devTypeName), new LoadingDialogObserver<com.fenlerix.bluetoothled.common.bean.LightDeviceCctModeBean>(isDialog, mContext.get()) {
            @Override
            public void onSuccess(com.fenlerix.bluetoothled.common.bean.LightDeviceCctModeBean bean) {
                // A reply without data neither overwrites the cache nor replaces what is shown.
                if (bean != null && bean.getData() != null) {
                    com.fenlerix.bluetoothled.ui.scenes.group.diagram.device.control.util.DiagramControlRequestCache.save(mContext.get(), cacheKey, bean);
                    lightDeviceCctModeBeanMediatorLiveData.setValue(bean);
                }
            }

            @Override
            public void onFailure(String message, int code) {
                // Code 5 is passed to netErre and not retried. Other codes retry with the same
                // arguments, which reads the cache again but no longer shows it.
                if (code == 5) {
                    netErre.setValue(code);
                } else if (lightDeviceModeCount < 3) {
                    getLightDeviceModeForDiagramControl(devTypeName, isDialog);
                }
            }
        });
    }
}
