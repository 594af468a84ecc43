// Stand-in for the Realtek Bluetooth SDK's Bluetooth helpers (com.realsil.sdk.core.bluetooth.utils.BluetoothHelper).
package com.realsil.sdk.core.bluetooth.utils;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.content.Context;
import android.content.pm.PackageManager;

import java.util.Locale;

public class BluetoothHelper {
    /** Six address bytes, most significant first, as "AA:BB:CC:DD:EE:FF". */
    public static String convertMac(byte[] mac) {
        if (mac == null || mac.length < 6) return null;
        return String.format(Locale.US, "%02X:%02X:%02X:%02X:%02X:%02X",
                mac[0] & 0xFF, mac[1] & 0xFF, mac[2] & 0xFF, mac[3] & 0xFF, mac[4] & 0xFF, mac[5] & 0xFF);
    }

    public static boolean isBleSupported(Context context) {
        return context != null && context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE);
    }

    public static String dumpBluetoothGattService(BluetoothGatt gatt) {
        StringBuilder sb = new StringBuilder("services:");
        if (gatt == null) return sb.toString();
        for (BluetoothGattService service : gatt.getServices()) {
            sb.append("\n  ").append(service.getUuid());
            for (BluetoothGattCharacteristic c : service.getCharacteristics()) {
                sb.append("\n    ").append(c.getUuid()).append(" props=0x").append(Integer.toHexString(c.getProperties()));
            }
        }
        return sb.toString();
    }
}
