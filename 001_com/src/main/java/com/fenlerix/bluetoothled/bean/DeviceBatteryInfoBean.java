/*
 * Public-field holder for one device's battery details; toString concatenates them into
 * JSON-shaped text and quotes only the two string fields.
 */
package com.fenlerix.bluetoothled.bean;

/**
 * 蓝牙主灯和副灯信息
 */

public class DeviceBatteryInfoBean {

    public int id;
    public String devicename;
    public int battery;
    public int percent;
    public int status;
    public String isSwitch;

    @Override
    public String toString() {
        return "{\"id\":" + id + ", \"devicename\":\"" + devicename + "\", \"battery\":" + battery + ", \"percent\":" + percent + ", \"status\":" + status + ", \"isSwitch\":\"" + isSwitch + "\"}";
    }
}
