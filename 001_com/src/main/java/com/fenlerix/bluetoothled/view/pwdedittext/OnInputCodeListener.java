/*
 * Callback contract for a code-entry dialog: one call as input changes, one when entry completes.
 */
package com.fenlerix.bluetoothled.view.pwdedittext;

import android.app.Dialog;

public interface OnInputCodeListener {
    // 监听输入的监听事件
    void inputCodeInput(Dialog dialog, String code);

    // 监听输入完成（自动提交）的监听事件
    void inputCodeComplete(Dialog dialog, String code);
}
