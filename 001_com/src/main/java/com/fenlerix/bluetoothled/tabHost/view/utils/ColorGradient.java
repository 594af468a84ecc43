package com.fenlerix.bluetoothled.tabHost.view.utils;

import android.graphics.Color;

/**
 * A colour ramp from startColor to endColor in a number of steps: getColor(0) is the start,
 * getColor(steps) the end, and each channel (alpha too) moves linearly in between.
 */
public class ColorGradient {

    private final int startColor;
    private final int endColor;
    private final int steps;

    public ColorGradient(int startColor, int endColor, int steps) {
        this.startColor = startColor;
        this.endColor = endColor;
        this.steps = Math.max(1, steps);
    }

    public int getColor(int step) {
        step = Math.max(0, Math.min(steps, step));
        float f = step / (float) steps;
        return Color.argb(
                blend(Color.alpha(startColor), Color.alpha(endColor), f),
                blend(Color.red(startColor), Color.red(endColor), f),
                blend(Color.green(startColor), Color.green(endColor), f),
                blend(Color.blue(startColor), Color.blue(endColor), f));
    }

    private static int blend(int from, int to, float f) {
        return Math.round(from + (to - from) * f);
    }
}
