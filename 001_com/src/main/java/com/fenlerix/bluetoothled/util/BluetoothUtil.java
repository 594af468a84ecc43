/*
 * Reports whether the device has a Bluetooth adapter and whether it is switched on. Both checks
 * lazily cache BluetoothAdapter.getDefaultAdapter() in one shared static field.
 */
package com.fenlerix.bluetoothled.util;

import android.bluetooth.BluetoothAdapter;

public class BluetoothUtil {

    /**
     * 获取BluetoothAdapter
     */
    private static BluetoothAdapter adapter;

    public static boolean isBluetoothAvailable() {
        // While no adapter exists the field stays null, so every call asks again.
        if (adapter == null) {
            adapter = BluetoothAdapter.getDefaultAdapter();
        }
        return adapter == null ? false : true;
    }

    public static boolean isBluetoothEnabled() {
        if (adapter == null) {
            adapter = BluetoothAdapter.getDefaultAdapter();
        }
        return adapter == null ? false : adapter.isEnabled();
    }

}
