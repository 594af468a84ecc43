package com.fenlerix.bluetoothled.ble;

import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;

/**
 * One row of a connection's GATT tree: a service (level 0) or one of its characteristics (level 1).
 */
public class Item {
    public int id;
    public int pid;
    public int level;
    public boolean isService;
    public BluetoothGattService service;
    public BluetoothGattCharacteristic characteristic;

    public Item(int id, int pid, int level) {
        this.id = id;
        this.pid = pid;
        this.level = level;
    }
}
