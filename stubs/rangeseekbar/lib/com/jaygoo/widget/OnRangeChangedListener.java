// Stand-in for RangeSeekBar's OnRangeChangedListener (com.jaygoo.widget).
package com.jaygoo.widget;

public interface OnRangeChangedListener {
    /** isFromUser is false when the values were set by code. */
    void onRangeChanged(RangeSeekBar view, float leftValue, float rightValue, boolean isFromUser);

    void onStartTrackingTouch(RangeSeekBar view, boolean isLeft);

    void onStopTrackingTouch(RangeSeekBar view, boolean isLeft);
}
