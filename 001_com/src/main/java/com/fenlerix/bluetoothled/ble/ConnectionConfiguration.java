/*
 * Holds the timeouts and reconnect settings of one connection, with defaults of 10000 ms to
 * connect, 3000 ms per request, up to 3 immediate reconnects and auto-reconnect on. Each setter
 * returns this for chaining, and package code reads the fields directly.
 */
package com.fenlerix.bluetoothled.ble;

/**
 * Timeouts and reconnect rules of one connection.
 */
public class ConnectionConfiguration {
    int connectTimeoutMillis = 10000;
    int requestTimeoutMillis = 3000;
    int reconnectImmediatelyMaxTimes = 3;
    boolean autoReconnect = true;

    /**
     * Values are stored as given, and zero or negative numbers are not rejected.
     */
    public ConnectionConfiguration setConnectTimeoutMillis(int connectTimeoutMillis) {
        this.connectTimeoutMillis = connectTimeoutMillis;
        return this;
    }

    public ConnectionConfiguration setRequestTimeoutMillis(int requestTimeoutMillis) {
        this.requestTimeoutMillis = requestTimeoutMillis;
        return this;
    }

    public ConnectionConfiguration setReconnectImmediatelyMaxTimes(int reconnectImmediatelyMaxTimes) {
        this.reconnectImmediatelyMaxTimes = reconnectImmediatelyMaxTimes;
        return this;
    }

    public ConnectionConfiguration setAutoReconnect(boolean autoReconnect) {
        this.autoReconnect = autoReconnect;
        return this;
    }
}
