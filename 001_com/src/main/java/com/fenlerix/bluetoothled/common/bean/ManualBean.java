/*
 * Wraps one manual light setting: an int source, an int type that defaults to 0, and payload
 * fields for five kinds of bean. Each payload constructor fills only its own field and leaves the
 * other four null. The setters can fill any number of payloads, and nothing here ties type to
 * which payload is set.
 */
package com.fenlerix.bluetoothled.common.bean;

public class ManualBean {
    private int source;
    private int type = 0;
    private LightUnitBean unitBean;
    private ManualCCTBean cctBean;
    private ManualContinBean continBean;
    private ManualFlashBean flashBean;
    private ManualHSIBean hsiBean;

    /**
     * With no arguments, every payload is null and source and type are 0.
     */
    public ManualBean() {
    }

    /**
     * The five constructors differ only in the payload's static type, so a null argument needs a
     * cast to pick one.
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

    /**
     * Changing type neither clears nor switches payloads; any earlier payload stays set.
     */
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
