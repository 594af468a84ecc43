/*
 * Creates the builder for each RequestType, filling any field a type does not use with null, 0 or
 * false.
 */
package com.fenlerix.bluetoothled.ble;

import java.util.UUID;

public class RequestBuilderFactory {
    public RequestBuilder getChangeMtuBuilder(int mtu) {
        return new RequestBuilder(RequestType.CHANGE_MTU, null, null, null, mtu, false);
    }

    public RequestBuilder getSetNotificationBuilder(UUID service, UUID characteristic, boolean enable) {
        return new RequestBuilder(RequestType.SET_NOTIFICATION, service, characteristic, null, 0, enable);
    }

    public WriteCharacteristicBuilder getWriteCharacteristicBuilder(UUID service, UUID characteristic, byte[] value) {
        // The payload is cloned, so later edits to the caller's array do not change the request,
        // and null becomes an empty array.
        return new WriteCharacteristicBuilder(service, characteristic, value == null ? new byte[0] : value.clone());
    }
}
