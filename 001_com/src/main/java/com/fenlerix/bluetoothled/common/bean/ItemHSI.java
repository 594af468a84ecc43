/*
 * Holds one HSI-mode setting: hue, saturation, brightness percent, an RGB value and a time value.
 */
package com.fenlerix.bluetoothled.common.bean;

import com.fenlerix.bluetoothled.bean.RGB;

/**
 * HSI模式下所有的参数
 */
public class ItemHSI implements ParamItem {
    private int HUE;//色相
    private RGB rgb; //RGB 色值

    private int SAT; //色饱和度
    private int INT; //记录当前灯的亮度  百分比

    /**
     * Stays 0 unless setTime is called; no constructor sets it.
     */
    private long time; //时间 间隔时间

    public ItemHSI() {}

    /**
     * The given RGB reference is stored as is, so later changes to that object show through this
     * item.
     */
    public ItemHSI(RGB rgb, int HUE, int SAT, int INT) {
        this.rgb = rgb;
        this.HUE = HUE;
        this.SAT = SAT;
        this.INT = INT;
    }

    public RGB getRgb() {
        return rgb;
    }

    public void setRgb(RGB rgb) {
        this.rgb = rgb;
    }

    public int getHUE() {
        return HUE;
    }

    public void setHUE(int HUE) {
        this.HUE = HUE;
    }

    public int getSAT() {
        return SAT;
    }

    public void setSAT(int SAT) {
        this.SAT = SAT;
    }

    public int getINT() {
        return INT;
    }

    public void setINT(int INT) {
        this.INT = INT;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
