package com.fenlerix.bluetoothled.view.seekbar;

/**
 * The value one thumb of a RangeSeekBar stands at, as returned by getRangeSeekBarState().
 */
public class SeekBarState {
    public float value;

    @Override
    public String toString() {
        return "SeekBarState{value=" + value + "}";
    }
}
