/*
 * Static helpers for random bytes and numbers and for converting between integers and byte arrays
 * in both byte orders; the only shared state is the SecureRandom instance.
 */
package com.realsil.sdk.mesh.utils;

import java.security.SecureRandom;

public class MeshUtils {

    private static final SecureRandom SECURE_RANDOM = new SecureRandom();

    /**
     * Length is a byte, so it is at most 127, and a negative length throws
     * NegativeArraySizeException.
     */
    public static byte[] random(byte length) {
        byte[] res = new byte[length];
        SECURE_RANDOM.nextBytes(res);
        return res;
    }
    public static int randomInt(){
        // Truncating a value in [50, 150) gives 50 to 149; for example, 0.999 gives 149.
        return (int)(Math.random() * 100 + 50);
    }
    /**
     * Reads a little endian short starting at index.
     */
    public static short toShort(byte[] b, int index) {
        // Null input or an index at or past the end yields 0; with one byte left, its unsigned
        // value is returned.
        if (b == null) {
            return 0;
        }
        if (b.length - index < 1) {
            return 0;
        }
        if (b.length - index < 2) {
            return (short)(b[index] & 0x00ff);
        }
        int byte0 = (b[index] & 0x00ff);
        int byte1 = b[index + 1] << 8;

        // The 0xffff mask removes sign extension of the high byte, so {0x34, 0x12} gives 0x1234
        // and {0xFF, 0x80} gives 0x80FF, which is negative as a short.
        int result = (byte0 | byte1)&0xffff;
        return (short) (result);
    }
    public static int bytes2int(byte[] bytes) {
        int result = 0;
        // Big endian and only for exactly two bytes, so {0x12, 0x34} gives 0x1234, and any other
        // length returns 0.
        if (2 == bytes.length) {
            int byte0 = (bytes[0] & 0xff) << 8;
            int byte1 = bytes[1] & 0xff;
            result = byte0 | byte1;
        }
        return result;
    }

    /**
     * Converts a short[] array into a byte[] preserving the original big endian byte order
     */
    public static byte[] toByteArray(short[] array) {
        byte[] res = new byte[array.length << 1];
        for (int i = 0; i < array.length; i++) {
            int index = i << 1;
            res[index] = (byte) (array[i] >> 8);
            res[index + 1] = (byte) (array[i]);
        }
        return res;
    }

    public static byte[] intToByteArray(int iSource) {
        // Keeps only the low 16 bits, low byte first, so 0x1234 gives {0x34, 0x12}.
        byte[] bLocalArr = new byte[2];
        bLocalArr[0] = (byte) (iSource & 0xFF);
        bLocalArr[1] = (byte) (iSource >> 8 & 0xFF);
        return bLocalArr;
    }
    public static byte[] toLittleEndianBytesArray(int value) {
        // For example, 0x12345678 gives {0x78, 0x56, 0x34, 0x12}.
        byte[] bytes = new byte[4];
        bytes[0] = (byte) (value & 0xFF);
        bytes[1] = (byte) ((value >> 8) & 0xFF);
        bytes[2] = (byte) ((value >> 16) & 0xFF);
        bytes[3] = (byte) ((value >> 24) & 0xFF);
        return bytes;
    }
    public static byte[] combineBytes(byte[] oldVal, byte[] newVal) {
        int oldLen = oldVal.length;
        int newLen = newVal.length;
        byte[] combVal = new byte[oldLen + newLen];
        if (0 < oldLen) {
            System.arraycopy(oldVal, 0, combVal, 0, oldLen);
        }
        if (0 < newLen) {
            System.arraycopy(newVal, 0, combVal, oldLen, newLen);
        }
        return combVal;
    }
}
