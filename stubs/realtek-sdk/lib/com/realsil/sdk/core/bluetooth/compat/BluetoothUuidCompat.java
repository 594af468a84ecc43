// Stand-in for the Realtek Bluetooth SDK's UUID constants (com.realsil.sdk.core.bluetooth.compat.BluetoothUuidCompat).
package com.realsil.sdk.core.bluetooth.compat;

import android.os.ParcelUuid;

public class BluetoothUuidCompat {
    /** HID over GATT service, 0x1812. */
    public static final ParcelUuid HOGP = ParcelUuid.fromString("00001812-0000-1000-8000-00805f9b34fb");
}
