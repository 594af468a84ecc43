/*
 * Holds one effect-mode point for a standalone device: hue, saturation, intensity, color
 * temperature, green/red adjustment and a type.
 */
package com.fenlerix.bluetoothled.common.bean;

/**
 * 独立蓝牙设备的 effect  模式 实现类
 */
public class ItemLightingEfects implements ParamItem {
    /**
     * h is a short and s and i are bytes, so values are narrowed by the caller's cast.
     */
    private short h;              //色相
    private byte s;               //饱和度
    /**
     * A byte holds -128 to 127; passing (byte) 200 reads back as -56, so unsigned use needs &
     * 0xFF.
     */
    private byte i;               //亮度
    private int sctt;             //色温
    private int greenRed;         // 绿光调节
    private int type;             //设点类型

    public short getH() {
        return h;
    }

    public void setH(short h) {
        this.h = h;
    }

    public byte getS() {
        return s;
    }

    public void setS(byte s) {
        this.s = s;
    }

    public byte getI() {
        return i;
    }

    public void setI(byte i) {
        this.i = i;
    }

    public int getType() {
        return this.type;
    }

    public void setType(int t) {
        this.type = t;
    }

    public int getSctt() {
        return this.sctt;
    }

    public void setSctt(int s) {
        this.sctt = s;
    }

    public int getGreenRed() {
        return this.greenRed;
    }

    public void setGreenRed(int g) {
        this.greenRed = g;
    }
}
