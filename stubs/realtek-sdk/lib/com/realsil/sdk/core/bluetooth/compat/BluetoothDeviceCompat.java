// Stand-in for the Realtek Bluetooth SDK's device helpers (com.realsil.sdk.core.bluetooth.compat.BluetoothDeviceCompat).
package com.realsil.sdk.core.bluetooth.compat;

import android.bluetooth.BluetoothDevice;

public class BluetoothDeviceCompat {
    /** Names BluetoothDevice.getType() values. */
    public static String parseDeviceType(int type) {
        switch (type) {
            case BluetoothDevice.DEVICE_TYPE_CLASSIC: return "CLASSIC";
            case BluetoothDevice.DEVICE_TYPE_LE: return "LE";
            case BluetoothDevice.DEVICE_TYPE_DUAL: return "DUAL";
            default: return "UNKNOWN";
        }
    }
}
