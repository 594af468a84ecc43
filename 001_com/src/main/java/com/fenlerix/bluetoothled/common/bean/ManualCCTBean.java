/*
 * Plain holder of nine ints in three groups, tem, green and bir, each split into L, H and M parts.
 * The setters store any value unchecked. The nine-argument constructor takes each group in L, H, M
 * order, so passing L, M, H instead would silently swap two fields.
 */
package com.fenlerix.bluetoothled.common.bean;

public class ManualCCTBean {
    private int temL;
    private int temH;
    private int temM;
    private int greenL;
    private int greenH;
    private int greenM;
    private int birL;
    private int birH;
    private int birM;

    /**
     * Leaves all nine values at 0.
     */
    public ManualCCTBean() {
    }

    /**
     * Groups come in the order tem, green, bir, and each group in the order L, H, M. For example,
     * the fourth argument lands in greenL and the ninth in birM.
     */
    public ManualCCTBean(int temL, int temH, int temM, int greenL,
                         int greenH, int greenM, int birL, int birH, int birM) {
        this.temL = temL;
        this.temH = temH;
        this.temM = temM;
        this.greenL = greenL;
        this.greenH = greenH;
        this.greenM = greenM;
        this.birL = birL;
        this.birH = birH;
        this.birM = birM;
    }

    public int getTemL() {
        return temL;
    }

    public void setTemL(int temL) {
        this.temL = temL;
    }

    public int getTemH() {
        return temH;
    }

    public void setTemH(int temH) {
        this.temH = temH;
    }

    public int getGreenL() {
        return greenL;
    }

    public void setGreenL(int greenL) {
        this.greenL = greenL;
    }

    public int getGreenH() {
        return greenH;
    }

    public void setGreenH(int greenH) {
        this.greenH = greenH;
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

    public int getTemM() {
        return temM;
    }

    public void setTemM(int temM) {
        this.temM = temM;
    }

    public int getGreenM() {
        return greenM;
    }

    public void setGreenM(int greenM) {
        this.greenM = greenM;
    }

    public int getBirM() {
        return birM;
    }

    public void setBirM(int birM) {
        this.birM = birM;
    }

    /**
     * Prints all nine fields in constructor order, for example ManualCCTBean{temL=0, temH=0,
     * temM=0, ...} for a fresh instance.
     */
    @Override
    public String toString() {
        return "ManualCCTBean{" +
                "temL=" + temL +
                ", temH=" + temH +
                ", temM=" + temM +
                ", greenL=" + greenL +
                ", greenH=" + greenH +
                ", greenM=" + greenM +
                ", birL=" + birL +
                ", birH=" + birH +
                ", birM=" + birM +
                '}';
    }
}
