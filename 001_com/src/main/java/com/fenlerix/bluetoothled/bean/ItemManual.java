/*
 * Groups the settings of one manual option: two integers and five nested option beans. Only the
 * default constructor exists, so the nested references stay null until their setters run, and
 * callers reading them should expect null.
 */
package com.fenlerix.bluetoothled.bean;

/**
 * 手动调节模式下每个选项对应的参数
 */
public class ItemManual {
    /**
     * basis and basisT read 0 until set, since nothing initializes them.
     */
    private int basis;//亮度参考选项
    private int basisT;//亮度参考改变频率
    /**
     * Each setter stores the bean reference as given, and the getter returns that same object, so
     * changes made through it show here.
     */
    private ManualCCTBean cctBean; //CCT模式参数
    private ManualHSIBean hsiBean;//HSI模式参数
    private LightUnitBean unitBean;//单位选项
    private ManualFlashBean flashBean;//闪光灯选项
    private ManualContinBean continBean;//连续灯选项

    public int getBasis() {
        return basis;
    }

    public void setBasis(int basis) {
        this.basis = basis;
    }

    public int getBasisT() {
        return basisT;
    }

    public void setBasisT(int basisT) {
        this.basisT = basisT;
    }

    public ManualCCTBean getCctBean() {
        return cctBean;
    }

    public void setCctBean(ManualCCTBean cctBean) {
        this.cctBean = cctBean;
    }

    public ManualHSIBean getHsiBean() {
        return hsiBean;
    }

    public void setHsiBean(ManualHSIBean hsiBean) {
        this.hsiBean = hsiBean;
    }

    public LightUnitBean getUnitBean() {
        return unitBean;
    }

    public void setUnitBean(LightUnitBean unitBean) {
        this.unitBean = unitBean;
    }

    public ManualFlashBean getFlashBean() {
        return flashBean;
    }

    public void setFlashBean(ManualFlashBean flashBean) {
        this.flashBean = flashBean;
    }

    public ManualContinBean getContinBean() {
        return continBean;
    }

    public void setContinBean(ManualContinBean continBean) {
        this.continBean = continBean;
    }
}
