// Stand-in for FastBle's BleException (com.clj.fastble.exception): why a BLE operation failed.
package com.clj.fastble.exception;

public class BleException {
    /** No answer in time. */
    public static final int ERROR_CODE_TIMEOUT = 100;
    /** The GATT layer reported a failure status. */
    public static final int ERROR_CODE_GATT = 101;
    /** Anything else: no link, no such characteristic, a refused request. */
    public static final int ERROR_CODE_OTHER = 102;

    private final int code;
    private final String description;

    public BleException(int code, String description) {
        this.code = code;
        this.description = description;
    }

    public int getCode() {
        return code;
    }

    public String getDescription() {
        return description;
    }

    @Override
    public String toString() {
        return "BleException { code=" + code + ", description='" + description + "'}";
    }
}
