/*
 * Hides the soft keyboard tied to an EditText's window, using the same steps as
 * Utils.hintSoftInputFormWindow.
 */
package com.fenlerix.bluetoothled.base.commonutils;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * 软键盘
 */
public class KeyBordUtil {

    public static void hideSoftKeyboard(EditText editText) {
        InputMethodManager imm = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // When the service lookup yields null, nothing is hidden and no error is raised.
        if (imm != null) {
            imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        }
    }
}
