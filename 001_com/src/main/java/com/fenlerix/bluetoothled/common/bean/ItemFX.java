/*
 * Holds one FX-mode setting: effect text, frequency, a status flag, color temperature, brightness
 * percent and a manually set time.
 */
package com.fenlerix.bluetoothled.common.bean;

/**
 * FX模式下所有的参数
 */
public class ItemFX implements ParamItem {
    private String FX; // 特效参数   FX
    private int Freq;  //频率    Freq
    private int statue;  //状态标识

    private int CCT; //色温   CCT
    private int INT; //记录当前灯的亮度  百分比

     //记录当前 时间间隔的 时间，需要手动设置
    private long time;

    public ItemFX() {}

    /**
     * Parameter order (FX, statue, freq, CCT, INT) differs from the field order, so check it when
     * calling; time stays 0 here.
     */
    public ItemFX(String FX, int statue, int freq, int CCT, int INT) {
        this.FX = FX;
        this.statue = statue;
        Freq = freq;
        this.CCT = CCT;
        this.INT = INT;
    }

    public int getStatue() {
        return statue;
    }

    public void setStatue(int statue) {
        this.statue = statue;
    }

    public String getFX() {
        return FX;
    }

    public void setFX(String FX) {
        this.FX = FX;
    }

    public int getFreq() {
        return Freq;
    }

    public void setFreq(int freq) {
        Freq = freq;
    }

    public int getCCT() {
        return CCT;
    }

    public void setCCT(int CCT) {
        this.CCT = CCT;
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

    /**
     * time is left out, so two items that differ only in time print identically.
     */
    @Override
    public String toString() {
        return "ItemFX{" +
                "FX='" + FX + '\'' +
                ", statue=" + statue +
                ", Freq=" + Freq +
                ", CCT=" + CCT +
                ", INT=" + INT +
                '}';
    }
}
