/*
 * Holds a Color integer, the four values numR, numG, numB and numW, and a time.
 */
package com.fenlerix.bluetoothled.bean;

/**
 * RGBW包含条目
 */
public class ItemRGBW implements ParamItem{
    private int Color ;//颜色
    private int numR ;//红色数值
    private int numG ;//绿色数值
    private int numB ;//蓝色数值
    private int numW ;//白色数值
    /**
     * With no toString, printing gives the default object form.
     */
    private long time;

    public ItemRGBW() {

    }

    /**
     * Parameter color differs from field Color only by case, so the plain assignment writes the
     * field; time stays 0 here.
     */
    public ItemRGBW(int color, int numR, int numG, int numB, int numW) {
        Color = color;
        this.numR = numR;
        this.numG = numG;
        this.numB = numB;
        this.numW = numW;
    }

    public int getColor() {
        return Color;
    }

    /**
     * Follows the same case rule as the constructor: the lowercase parameter is stored into the
     * capitalized field.
     */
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
