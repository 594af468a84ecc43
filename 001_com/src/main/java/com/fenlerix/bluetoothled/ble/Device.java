package com.fenlerix.bluetoothled.ble;

import androidx.annotation.NonNull;

/**
 * A remote device as observers see it: its address and the state of its connection.
 */
public class Device {
    private final String address;
    ConnectionState connectionState = ConnectionState.DISCONNECTED;

    Device(String address) {
        this.address = address;
    }

    public String getAddress() {
        return address;
    }

    public ConnectionState getConnectionState() {
        return connectionState;
    }

    @NonNull
    @Override
    public String toString() {
        return "Device{" + address + ", " + connectionState + "}";
    }
}
