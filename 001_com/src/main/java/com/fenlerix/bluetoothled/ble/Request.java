/*
 * Carries one operation's type, target service and characteristic, payload, MTU, notification
 * flag, tag and write options. The fields are set once by RequestBuilder.build, and execute hands
 * the request to the given Connection.
 */
package com.fenlerix.bluetoothled.ble;

import java.util.UUID;

/**
 * One GATT operation, queued on a connection by execute and run after the ones before it.
 */
public class Request {
    final RequestType type;
    final UUID service;
    final UUID characteristic;
    final byte[] value;
    final int mtu;
    final boolean enable;
    final String tag;
    WriteOptions writeOptions;
    /**
     * The constructor does not set this, so it stays null until package code assigns it.
     */
    Device device;

    Request(RequestType type, UUID service, UUID characteristic, byte[] value, int mtu, boolean enable, String tag,
            WriteOptions writeOptions) {
        this.type = type;
        this.service = service;
        this.characteristic = characteristic;
        this.value = value;
        this.mtu = mtu;
        this.enable = enable;
        this.tag = tag;
        this.writeOptions = writeOptions;
    }

    public void execute(Connection connection) {
        // A null connection makes execute do nothing.
        if (connection != null) {
            connection.execute(this);
        }
    }

    public RequestType getType() {
        return type;
    }

    public Device getDevice() {
        return device;
    }

    public UUID getService() {
        return service;
    }

    public UUID getCharacteristic() {
        return characteristic;
    }

    public String getTag() {
        return tag;
    }
}
