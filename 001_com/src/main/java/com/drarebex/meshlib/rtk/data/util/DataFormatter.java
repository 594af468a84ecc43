package com.drarebex.meshlib.rtk.data.util;

/**
 * Fixed-length hex text of a byte array: shorter data is zero-padded, longer data cut.
 */
public final class DataFormatter {
    private DataFormatter() {
    }

    public static String format(int length, byte[] data) {
        byte[] fixed = new byte[length];
        if (data != null) System.arraycopy(data, 0, fixed, 0, Math.min(length, data.length));
        return HexCodec.toHex(fixed);
    }
}
