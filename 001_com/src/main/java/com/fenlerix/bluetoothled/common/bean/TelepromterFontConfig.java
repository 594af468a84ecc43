/*
 * Groups teleprompter text settings: spacing, alignment and colour as ConfigBean values, a
 * Typeface, and a mirror flag that starts false. Only the mirror flag has accessors in this class.
 */
package com.fenlerix.bluetoothled.common.bean;

import com.fenlerix.bluetoothled.bean.ConfigBean;
import android.graphics.Typeface;

public class TelepromterFontConfig {

    /**
     * 字体间距
     */
    private ConfigBean fontSpace;


    /**
     * 字体对齐方式
     */
    private ConfigBean fontGravity;

    /**
     * 字体颜色
     */
    private ConfigBean fontColor;

    /**
     * 字体样式
     */
    private Typeface typeface;

    private boolean mirrorMode = false;


    public boolean isMirrorMode() {
        return mirrorMode;
    }

    public void setMirrorMode(boolean mirrorMode) {
        this.mirrorMode = mirrorMode;
    }
}
