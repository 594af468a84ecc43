/*
 * Callback contract for a range seek bar: value changes with whether the user caused them, and
 * touch start and stop per thumb.
 */
package com.fenlerix.bluetoothled.view.seekbar;

public interface OnRangeChangedListener {
    void onRangeChanged(RangeSeekBar view, float leftValue, float rightValue, boolean isFromUser);

    void onStartTrackingTouch(RangeSeekBar view, boolean isLeft);

    void onStopTrackingTouch(RangeSeekBar view, boolean isLeft);
}
