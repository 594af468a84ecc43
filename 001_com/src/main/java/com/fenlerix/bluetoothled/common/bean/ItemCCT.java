/*
 * Holds one CCT-mode setting: color temperature, GM, brightness percent and a time value, with a
 * JSON-shaped toString.
 */
package com.fenlerix.bluetoothled.common.bean;

/**
 * CCT模式下所有的参数
 */
public class ItemCCT implements ParamItem {
    private int CCT; // 色温       CCT
    private int GM;  //色温   GM
    private int INT; //记录当前灯的亮度  百分比
    private long time; //记录当前 时间间隔的 时间，需要手动设置

    public ItemCCT() {
    }

    /**
     * time is not a parameter and stays 0 until setTime is called.
     */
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
     * With CCT 5600, GM 0, INT 50 and time 0, this yields {"CCT":5600, "GM":0, "INT":50,
     * "time":0}.
     */
    @Override
    public String toString() {
        return
                "{" +
                "\"CCT\":" + CCT + ", " +
                "\"GM\":" + GM + ", " +
                "\"INT\":" + INT + ", " +
                "\"time\":" + time +
                '}';
    }
}
