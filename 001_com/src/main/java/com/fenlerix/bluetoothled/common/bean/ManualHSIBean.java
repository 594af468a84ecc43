/*
 * Plain holder for nine int values: hue, sa and bir, each in L, H and M variants. Each value is
 * read and written through its own getter and setter, with no validation and no derived values.
 */
package com.fenlerix.bluetoothled.common.bean;

public class ManualHSIBean {
    /**
     * hue值
     */
    private int hueL;
    /**
     * Like every field in this class it has no initializer, so it reads zero until set.
     */
    private int hueH;
    private int saL;
    private int saH;
    private int birL;
    private int birH;

    /**
     * The M group is independent of the L/H pairs; setting one never changes another.
     */
    private int hueM;
    private int saM;
    private int birM;

    public int getHueL() {
        return hueL;
    }

    public void setHueL(int hueL) {
        this.hueL = hueL;
    }

    public int getHueH() {
        return hueH;
    }

    public void setHueH(int hueH) {
        this.hueH = hueH;
    }

    public int getSaL() {
        return saL;
    }

    public void setSaL(int saL) {
        this.saL = saL;
    }

    public int getSaH() {
        return saH;
    }

    public void setSaH(int saH) {
        this.saH = saH;
    }

    public int getBirL() {
        return birL;
    }

    public void setBirL(int birL) {
        this.birL = birL;
    }

    public int getBirH() {
        return birH;
    }

    public void setBirH(int birH) {
        this.birH = birH;
    }

    public int getHueM() {
        return hueM;
    }

    public void setHueM(int hueM) {
        this.hueM = hueM;
    }

    public int getSaM() {
        return saM;
    }

    public void setSaM(int saM) {
        this.saM = saM;
    }

    public int getBirM() {
        return birM;
    }

    public void setBirM(int birM) {
        this.birM = birM;
    }
}
