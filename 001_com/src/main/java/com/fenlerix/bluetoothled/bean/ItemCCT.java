/*
 * Holds the CCT, GM and INT integers plus a long time, printable as JSON-shaped text.
 */
package com.fenlerix.bluetoothled.bean;

/**
 * CCT包含条目
 */
public class ItemCCT implements ParamItem{
    private int CCT ;//色温
    private int GM ;//绿色
    private int INT ;//亮度
    /**
     * Neither constructor sets this, so it stays 0 until setTime is called.
     */
    private long time;

    public ItemCCT() {

    }

    public ItemCCT(int CCT, int GM, int INT) {
        this.CCT = CCT;
        this.GM = GM;
        this.INT = INT;
    }

    public int getCCT() {
        return CCT;
    }

    public void setCCT(int CCT) {
        this.CCT = CCT;
    }

    public int getGM() {
        return GM;
    }

    public void setGM(int GM) {
        this.GM = GM;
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
     * Unlike ItemFX, this includes time; all four values print unquoted, e.g. {"CCT":3, "GM":1,
     * "INT":2, "time":0}.
     */
    @Override
    public String toString() {
        return "{" +
                "\"CCT\":" + CCT +
                ", \"GM\":" + GM +
                ", \"INT\":" + INT +
                ", \"time\":" + time +
                '}';
    }
}
