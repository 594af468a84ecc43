/*
 * Holds an RGB reference with HUE, SAT and INT integers and a time; with no toString, printing
 * gives the default object form.
 */
package com.fenlerix.bluetoothled.bean;

/**
 * HSI包含条目
 */
public class ItemHSI implements ParamItem{
    private RGB rgb; //颜色
    private int HUE ;//色相
    private int SAT ;//饱和度
    private int INT ;//亮度
    private long time;

    public ItemHSI() {

    }

    /**
     * Stores the given RGB reference as passed; after the no-argument constructor rgb stays null,
     * and time stays 0 under both constructors.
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
