/*
 * Holds one RGBW-mode setting: a single int color, separate R, G, B and W channel values, and a
 * time value.
 */
package com.fenlerix.bluetoothled.common.bean;

/**
 * RGBW模式下所有的参数
 */
public class ItemRGBW implements ParamItem {

    /**
     * The int Color is stored apart from the four channel fields; nothing here derives one from
     * the others or keeps them in agreement.
     */
    private int Color;
    private int numR;
    private int numG;
    private int numB;
    private int numW;
    private long time;
    public ItemRGBW() {}

    /**
     * numColor comes first, then R, G, B, W; time stays 0.
     */
    public ItemRGBW(int numColor, int R, int G, int B, int W) {
        this.Color = numColor;
        this.numR = R;
        this.numG = G;
        this.numB = B;
        this.numW = W;
    }

    public int getColor() {
        return Color;
    }

    public void setColor(int color) {
        Color = color;
    }

    public int getNumR() {
        return numR;
    }

    public void setNumR(int numR) {
        this.numR = numR;
    }

    public int getNumG() {
        return numG;
    }

    public void setNumG(int numG) {
        this.numG = numG;
    }

    public int getNumB() {
        return numB;
    }

    public void setNumB(int numB) {
        this.numB = numB;
    }

    public int getNumW() {
        return numW;
    }

    public void setNumW(int numW) {
        this.numW = numW;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
