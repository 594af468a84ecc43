package com.fenlerix.bluetoothled.bean;

/**
 * Event bus message of the old mesh service: a target type and a child type.
 */
public class FuRxBusBean {
    private String type;
    private String childType;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getChildType() {
        return childType;
    }

    public void setChildType(String childType) {
        this.childType = childType;
    }
}
