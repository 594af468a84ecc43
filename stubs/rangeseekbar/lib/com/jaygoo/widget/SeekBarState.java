// Stand-in for RangeSeekBar's SeekBarState (com.jaygoo.widget): the value of one thumb.
package com.jaygoo.widget;

public class SeekBarState {
    public float value;
}
