/*
 * Holds red, green, blue and w channel ints as public mutable fields. The four-argument
 * constructor takes them in red, green, blue, w order even though blue is declared before green.
 */
package com.fenlerix.bluetoothled.bean;

public class RGBW {

    public RGBW(){}
    public RGBW(int red, int green, int blue, int w){
        this.red = red;
        this.blue = blue;
        this.green = green;
        this.w = w;
    }

    public  int red;
    public  int blue;
    public  int green;
    public  int w;

    @Override
    public String toString() {
        return "RGBW{" +
                "red=" + red +
                ", green=" + green +
                ", blue=" + blue +
                ", w=" + w +
                '}';
    }
}
