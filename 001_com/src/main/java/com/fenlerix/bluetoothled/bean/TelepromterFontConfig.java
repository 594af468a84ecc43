/*
 * Holds teleprompter text settings. mirrorMode starts false and is read and written through its
 * accessor pair.
 */
package com.fenlerix.bluetoothled.bean;

import android.graphics.Typeface;

public class TelepromterFontConfig {
    private boolean mirrorMode = false;
    private ConfigBean fontSpace;
    private ConfigBean fontColor;
    private Typeface typeface;
    private ConfigBean fontGravity;

    public boolean isMirrorMode() {
        return mirrorMode;
    }

    public void setMirrorMode(boolean mirrorMode) {
        this.mirrorMode = mirrorMode;
    }
}
