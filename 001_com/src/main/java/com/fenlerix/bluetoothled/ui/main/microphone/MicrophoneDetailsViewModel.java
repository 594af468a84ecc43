/*
 * Adds nothing to BaseMvvmViewModel and only hands the context to the base constructor.
 */
package com.fenlerix.bluetoothled.ui.main.microphone;

import android.content.Context;

import com.fenlerix.bluetoothled.base.mvvm.BaseMvvmViewModel;

/**
 * @note 描述: 麦克风详情ViewModel
 */
public class MicrophoneDetailsViewModel extends BaseMvvmViewModel {

    public MicrophoneDetailsViewModel(Context mContext) {
        super(mContext);
    }
}
