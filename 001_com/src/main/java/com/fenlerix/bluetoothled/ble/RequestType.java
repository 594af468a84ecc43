/*
 * Kinds of operation a Request carries; RequestBuilderFactory picks one per builder.
 */
package com.fenlerix.bluetoothled.ble;

public enum RequestType {
    CHANGE_MTU,
    SET_NOTIFICATION,
    WRITE_CHARACTERISTIC
}
