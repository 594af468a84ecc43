package com.fenlerix.bluetoothled.bean;

/**
 * EventBus event telling whether the phone's Bluetooth was switched on or off.
 */
public class BluetoothOnOffBean {
    private boolean on;

    public BluetoothOnOffBean() {
    }

    public BluetoothOnOffBean(boolean on) {
        this.on = on;
    }

    public boolean isOn() {
        return on;
    }

    public void setOn(boolean on) {
        this.on = on;
    }
}
