// Stand-in for colorpickerview's ColorEnvelope (com.skydoves.colorpickerview): a picked colour.
package com.skydoves.colorpickerview;

import android.graphics.Color;

public class ColorEnvelope {
    private final int color;

    public ColorEnvelope(int color) {
        this.color = color;
    }

    public int getColor() {
        return color;
    }

    /** {alpha, red, green, blue}. */
    public int[] getArgb() {
        return new int[]{Color.alpha(color), Color.red(color), Color.green(color), Color.blue(color)};
    }
}
