/*
 * Holds one colour as three plain ints. Neither the constructor nor the setters clamp, so values
 * outside 0..255 are stored unchanged. The no-argument constructor leaves black (0, 0, 0).
 */
package com.fenlerix.bluetoothled.bean;

/**
 * One colour as red, green and blue 0..255.
 */
public class RGB {
    public int red;
    public int green;
    public int blue;

    public RGB() {
    }

    public RGB(int red, int green, int blue) {
        this.red = red;
        this.green = green;
        this.blue = blue;
    }

    public int getRed() {
        return red;
    }

    public void setRed(int red) {
        this.red = red;
    }

    public int getGreen() {
        return green;
    }

    public void setGreen(int green) {
        this.green = green;
    }

    public int getBlue() {
        return blue;
    }

    public void setBlue(int blue) {
        this.blue = blue;
    }
}
