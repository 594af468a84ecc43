package com.fenlerix.bluetoothled.common.bean;

import android.os.Bundle;

/**
 * Event bus message: a target type, a child type, a position and a bundle of values.
 */
public class RxBusBean {
    private String type;
    private String childType;
    private int position;
    private Bundle bundle;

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

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public Bundle getBundle() {
        return bundle;
    }

    public void setBundle(Bundle bundle) {
        this.bundle = bundle;
    }
}
