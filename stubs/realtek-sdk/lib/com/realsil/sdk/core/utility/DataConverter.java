// Stand-in for the Realtek Bluetooth SDK's byte/hex helper (com.realsil.sdk.core.utility.DataConverter).
package com.realsil.sdk.core.utility;

public class DataConverter {
    private static final char[] HEX = "0123456789ABCDEF".toCharArray();

    /** Upper-case hex with no separator; null gives "". */
    public static String bytes2Hex(byte[] data) {
        if (data == null) return "";
        StringBuilder sb = new StringBuilder(data.length * 2);
        for (byte b : data) sb.append(HEX[(b >> 4) & 0x0F]).append(HEX[b & 0x0F]);
        return sb.toString();
    }

    /** Upper-case hex with one space between bytes; null gives "". */
    public static String bytes2HexWithSeparate(byte[] data) {
        if (data == null) return "";
        StringBuilder sb = new StringBuilder(data.length * 3);
        for (int i = 0; i < data.length; i++) {
            if (i > 0) sb.append(' ');
            sb.append(HEX[(data[i] >> 4) & 0x0F]).append(HEX[data[i] & 0x0F]);
        }
        return sb.toString();
    }

    /** Up to four bytes, least significant first. */
    public static int littleEndianByteArrayToInt(byte[] data) {
        int value = 0;
        for (int i = Math.min(data.length, 4) - 1; i >= 0; i--) value = (value << 8) | (data[i] & 0xFF);
        return value;
    }
}
