/*
 * Holds a brightness percent plus a time value that stays 0 until setTime is called.
 */
package com.fenlerix.bluetoothled.common.bean;

public class ItemINT implements ParamItem{
    private int INT; //记录当前灯的亮度  百分比
    private long time; //用于区分时间间隔的变化

    public ItemINT() {
    }

    public ItemINT(int INT) {
        this.INT = INT;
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
