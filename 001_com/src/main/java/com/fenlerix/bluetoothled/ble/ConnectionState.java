package com.fenlerix.bluetoothled.ble;

/**
 * States a Connection goes through, in order, and back to DISCONNECTED when the link drops.
 */
public enum ConnectionState {
    DISCONNECTED,
    CONNECTING,
    SCANNING_FOR_RECONNECTION,
    CONNECTED,
    SERVICE_DISCOVERING,
    SERVICE_DISCOVERED,
    RELEASED
}
