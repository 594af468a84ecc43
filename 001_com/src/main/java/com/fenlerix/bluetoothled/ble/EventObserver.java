/*
 * Callbacks that EasyBLE invokes on each live observer. Every method has an empty default body, so
 * an implementer overrides only the events it needs.
 */
package com.fenlerix.bluetoothled.ble;

import java.util.UUID;

/**
 * What EasyBLE tells its observers, on the main thread. Every method is optional.
 */
public interface EventObserver {
    /**
     * state is the EXTRA_STATE value from the broadcast, or BluetoothAdapter.ERROR when that extra
     * is absent.
     */
    default void onBluetoothAdapterStateChanged(int state) {
    }

    default void onConnectionStateChanged(Device device) {
    }

    default void onCharacteristicChanged(Device device, UUID service, UUID characteristic, byte[] value) {
    }

    default void onCharacteristicWrite(Request request, byte[] value) {
    }

    default void onNotificationChanged(Request request, boolean isEnabled) {
    }

    default void onMtuChanged(Request request, int mtu) {
    }

    default void onRequestFailed(Request request, int failType, Object value) {
    }
}
