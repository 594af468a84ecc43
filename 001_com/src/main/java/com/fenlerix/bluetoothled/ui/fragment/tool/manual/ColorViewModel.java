/*
 * A view model holding only a public ManualContinBean field; its constructor passes the context to
 * BaseMvvmViewModel.
 */
package com.fenlerix.bluetoothled.ui.fragment.tool.manual;

import android.content.Context;

import com.fenlerix.bluetoothled.base.mvvm.BaseMvvmViewModel;
import com.fenlerix.bluetoothled.bean.ManualContinBean;

public class ColorViewModel extends BaseMvvmViewModel {
    public ManualContinBean continBean;

    public ColorViewModel(Context context) {
        super(context);
    }

}
