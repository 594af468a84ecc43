/*
 * Callback reporting a capture's success flag together with its data string.
 */
package com.fenlerix.bluetoothled.view.customview;

public interface OnCaptureData {

    void onCapture(boolean result, String data);
}
