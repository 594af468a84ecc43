/*
 * Collects the fixed fields from RequestBuilderFactory plus an optional tag and turns them into a
 * Request. build can be called many times, and each Request it makes shares the same value array.
 */
package com.fenlerix.bluetoothled.ble;

import java.util.UUID;

/**
 * Builds a Request of one type (see RequestBuilderFactory).
 */
public class RequestBuilder {
    final RequestType type;
    final UUID service;
    final UUID characteristic;
    final byte[] value;
    final int mtu;
    final boolean enable;
    String tag;
    /**
     * There is no setter here; WriteCharacteristicBuilder sets this field, and otherwise it stays
     * null.
     */
    WriteOptions writeOptions;

    RequestBuilder(RequestType type, UUID service, UUID characteristic, byte[] value, int mtu, boolean enable) {
        this.type = type;
        this.service = service;
        this.characteristic = characteristic;
        this.value = value;
        this.mtu = mtu;
        this.enable = enable;
    }

    public RequestBuilder setTag(String tag) {
        this.tag = tag;
        return this;
    }

    public Request build() {
        return new Request(type, service, characteristic, value, mtu, enable, tag, writeOptions);
    }
}
