/*
 * Builder for WRITE_CHARACTERISTIC requests that adds write options. setWriteOptions returns this
 * builder type, so calls can keep chaining before build.
 */
package com.fenlerix.bluetoothled.ble;

import java.util.UUID;

public class WriteCharacteristicBuilder extends RequestBuilder {
    WriteCharacteristicBuilder(UUID service, UUID characteristic, byte[] value) {
        super(RequestType.WRITE_CHARACTERISTIC, service, characteristic, value, 0, false);
    }

    public WriteCharacteristicBuilder setWriteOptions(WriteOptions writeOptions) {
        this.writeOptions = writeOptions;
        return this;
    }
}
