/*
 * Holds one effect's name with its statue, Freq, CCT and INT integers plus a time. Both
 * constructors leave time at 0, so only setTime changes it.
 */
package com.fenlerix.bluetoothled.bean;

/**
 * 特效包含条目
 */
public class ItemFX implements ParamItem {
    private String FX ; //特效名称
    private int statue ; //特效Id
    private int Freq ; //特效频率
    private int CCT ;//色温
    private int INT ;//亮度
    private long time;

    public ItemFX() {

    }

    /**
     * Argument order is name, statue, freq, CCT, INT; the lowercase freq parameter is stored into
     * the capitalized Freq field.
     */
    public ItemFX(String FX, int statue, int freq, int CCT, int INT) {
        this.FX = FX;
        this.statue = statue;
        this.Freq = freq;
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
        this.Freq = freq;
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
     * Omits time, so two items that differ only in time print alike; FX is single-quoted, e.g.
     * ItemFX{FX='a', statue=1, Freq=2, CCT=3, INT=4}.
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
