/*
 * Holds a type, the fields h, s and i in narrow integer types, and the integers sctt and greenRed,
 * all through getters and setters.
 */
package com.fenlerix.bluetoothled.bean;

public class ItemLightingEfects implements ParamItem{
    private int type;
    private short h;
    /**
     * s and i are signed bytes from -128 to 127, so a value such as 200 must be cast and is stored
     * as -56.
     */
    private byte s;
    private byte i;

    private int sctt;
    private int greenRed;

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
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getSctt() {
        return sctt;
    }

    public void setSctt(int sctt) {
        this.sctt = sctt;
    }

    public int getGreenRed() {
        return greenRed;
    }

    public void setGreenRed(int greenRed) {
        this.greenRed = greenRed;
    }
}
