/*
 * Adds nothing to BaseMvvmViewModel and only hands the context to the base constructor.
 */
package com.fenlerix.bluetoothled.ui.main.power;

import android.content.Context;

import com.fenlerix.bluetoothled.base.mvvm.BaseMvvmViewModel;

/**
 * @note 描述: 查找设备ViewModel
 */
public class FindPowerDeviceViewModel extends BaseMvvmViewModel {


    public FindPowerDeviceViewModel(Context mContext) {
        super(mContext);
    }
}
