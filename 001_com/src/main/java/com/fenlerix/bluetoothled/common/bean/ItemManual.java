/*
 * Groups the manual settings into two int values, basis and basisT, plus five sub-beans for CCT,
 * HSI, unit, flash and continuous settings. Each sub-bean is set and read independently through
 * its own getter and setter. Nothing keeps the sub-beans consistent with each other or with basis
 * and basisT.
 */
package com.fenlerix.bluetoothled.common.bean;

public class ItemManual {
    private int basis;
    private int basisT;
    /**
     * This reference and the other four sub-bean references are null until their setters run, so
     * readers must check for null before dereferencing.
     */
    private ManualCCTBean cctBean;       //cct
    private ManualHSIBean hsiBean;       //HSI
    private LightUnitBean unitBean;
    private ManualFlashBean flashBean;      //闪光灯
    private ManualContinBean continBean;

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
