/*
 * Carries one manual light setting: a source number, a type number and a parameter holder. Each of
 * the five typed constructors fills only its own holder and leaves the other four null, so a
 * reader must use the holder that matches what was stored. The no-argument constructor leaves
 * every holder null and both ints at 0, and setters can fill any mix afterwards.
 */
package com.fenlerix.bluetoothled.bean;

public class ManualBean {
    /**
     * source and type are plain ints with no checks here; nothing in this class limits which
     * values they may take.
     */
    private int source;
    private int type;
    private ManualCCTBean cctBean;
    private ManualHSIBean hsiBean;
    private ManualFlashBean flashBean;
    private ManualContinBean continBean;
    private LightUnitBean unitBean;

    public ManualBean() {
    }

    /**
     * The overloads differ only in the third parameter's type, so passing a bare null literal
     * there is ambiguous and fails to compile without a cast.
     */
    public ManualBean(int source, int type, ManualCCTBean cctBean) {
        this.source = source;
        this.type = type;
        this.cctBean = cctBean;
    }

    public ManualBean(int source, int type, ManualHSIBean hsiBean) {
        this.source = source;
        this.type = type;
        this.hsiBean = hsiBean;
    }

    public ManualBean(int source, int type, LightUnitBean unitBean) {
        this.source = source;
        this.type = type;
        this.unitBean = unitBean;
    }

    public ManualBean(int source, int type, ManualFlashBean flashBean) {
        this.source = source;
        this.type = type;
        this.flashBean = flashBean;
    }

    public ManualBean(int source, int type, ManualContinBean continBean) {
        this.source = source;
        this.type = type;
        this.continBean = continBean;
    }

    public int getSource() {
        return source;
    }

    public void setSource(int source) {
        this.source = source;
    }

    public ManualContinBean getContinBean() {
        return continBean;
    }

    public void setContinBean(ManualContinBean continBean) {
        this.continBean = continBean;
    }

    public ManualFlashBean getFlashBean() {
        return flashBean;
    }

    public void setFlashBean(ManualFlashBean flashBean) {
        this.flashBean = flashBean;
    }

    public LightUnitBean getUnitBean() {
        return unitBean;
    }

    public void setUnitBean(LightUnitBean unitBean) {
        this.unitBean = unitBean;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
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
}
