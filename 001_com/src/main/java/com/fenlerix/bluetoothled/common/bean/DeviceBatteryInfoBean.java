/*
 * Public-field record of one device's id, name, battery, percent, status and switch state.
 */
package com.fenlerix.bluetoothled.common.bean;

public class DeviceBatteryInfoBean {

    public int id;
    public String devicename;
    public int battery;
    public int percent;
    public int status;
    public String isSwitch;  //灯的开关状态

    /**
     * Concatenates every field into JSON-shaped text, with devicename and isSwitch quoted and the
     * numbers bare.
     */
    @Override
    public String toString() {
        return "{\"id\":" + id + ", " +
                "\"devicename\":\"" + devicename + "\", " +
                "\"battery\":" + battery + ", " +
                "\"percent\":" + percent + ", " +
                "\"status\":" + status + ", " +
                "\"isSwitch\":\"" + isSwitch + "\"" +
                '}';
    }
}
