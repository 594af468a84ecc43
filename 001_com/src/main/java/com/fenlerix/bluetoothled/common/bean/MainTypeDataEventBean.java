package com.fenlerix.bluetoothled.common.bean;

/**
 * EventBus event naming the device type the main page switched to.
 */
public class MainTypeDataEventBean {
    private String type;

    public MainTypeDataEventBean() {
    }

    public MainTypeDataEventBean(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
