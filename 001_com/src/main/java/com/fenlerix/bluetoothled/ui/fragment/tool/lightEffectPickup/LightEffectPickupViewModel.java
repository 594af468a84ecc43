/*
 * Empty view model for the pickup host page; it only passes the context to BaseMvvmViewModel.
 */
package com.fenlerix.bluetoothled.ui.fragment.tool.lightEffectPickup;

import android.content.Context;

import com.fenlerix.bluetoothled.base.mvvm.BaseMvvmViewModel;

public class LightEffectPickupViewModel extends BaseMvvmViewModel {
    public LightEffectPickupViewModel(Context context) {
        super(context);
    }
}
