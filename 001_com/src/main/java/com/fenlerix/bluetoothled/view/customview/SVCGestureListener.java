package com.fenlerix.bluetoothled.view.customview;

import android.view.GestureDetector;

/**
 * The chat screen's gesture listener: the default answers of SimpleOnGestureListener, so taps
 * outside the input fall through to the window.
 */
public class SVCGestureListener extends GestureDetector.SimpleOnGestureListener {
}
