/*
 * Provides static helpers for a CRC-32 calculation and for conversions between hex strings, byte
 * arrays and ints. Callers feed buffers through updateCrc, carrying the running value between
 * calls, and apply finalizeCrc once at the end. Each input byte is bit-reversed before entering an
 * MSB-first shift register with the standard CRC-32 polynomial 0x04C11DB7, and the final register
 * is bit-reversed and inverted, which gives the reflected CRC-32 result. The starting value comes
 * from the caller.
 */
package com.caltemex.le.mesh.meshframework;

import java.nio.ByteBuffer;

class MeshUtils {

    private static byte reverseByte(final byte value) {
        return (byte) reverseBits(value,8);
    }

    static int finalizeCrc(final int crc) {
        return ~reverse32(crc);
    }

    /**
     * Moves bit n of the input to bit nbits-1-n and ignores higher bits; with nbits 8, 0x01
     * becomes 0x80 and 0x06 becomes 0x60.
     */
    private static int reverseBits(final int value, final int nbits) {
        int out = 0;
        int in = value;
        for (int n = 0; n < nbits; ++n) {
            if ((in & 0x01) != 0) {
                out |= (1 << ((nbits - 1) - n));
            }
            in >>= 1;
        }
        return out;
    }

    /**
     * Each byte is reversed and XORed into the top byte of the register, then shifted out one bit
     * at a time; when the bit leaving the top is set, the polynomial is XORed in. Only the first
     * bufLen bytes are processed.
     */
    static int updateCrc(final int crc, final byte[] buffer, final int bufLen) {
        int crcValue = crc;
        for (int i = 0; i < bufLen; ++i) {
            crcValue ^= reverseByte(buffer[i]) << 24;
            for (int j = 8; j > 0; --j) {
                int sign = 0x80000000 & crcValue;
                crcValue <<= 1;
                if (sign != 0) {
                    crcValue ^= 0x04C11DB7;
                }
            }
        }
        return crcValue;
    }

    static int bytesToInt(final byte[] data) {
        // Reads the four bytes big-endian; null or any length other than 4 gives 0.
        if (data != null && data.length == 4) return ByteBuffer.wrap(data).getInt();
        else return 0;
    }

    static byte[] hexToBytes(final String str) {
        // Two characters make one byte, and an odd trailing character is ignored, so "0a1" yields
        // the single byte 0x0A.
        final byte[] data = new byte[str.length() / 2];
        for (int i = 0; i < data.length * 2; i+=2) {
            data[i/2] = (byte) ((Character.digit(str.charAt(i), 16) << 4)
                    + Character.digit(str.charAt(i+1), 16));
        }
        return data;
    }

    static int hexToInt(final String hex) {
        // Values above Integer.MAX_VALUE, such as "FFFFFFFF", make parseInt fail; they are parsed
        // as a long and narrowed, so that one becomes -1.
        try {
            return Integer.parseInt(hex, 16);
        } catch (Exception e) {
            return (int) Long.parseLong(hex, 16);
        }
    }

    static String intToHex(final int deviceId){
        // Values up to 0xFFFF are padded to four lowercase digits; larger values use eight.
        String format = "%04x";
        if(deviceId > 0xFFFF){
            format = "%08x";
        }
        return String.format(format, deviceId);
    }

    static String bytesToHex(final byte[] bytes) {
        // A null array produces the text "null" rather than an exception.
        if(bytes == null){
            return "null";
        }
        final char[] hexArray = "0123456789ABCDEF".toCharArray();
        char[] hexChars = new char[bytes.length * 2];
        int v;
        for ( int j = 0; j < bytes.length; j++ ) {
            v = bytes[j] & 0xFF;
            hexChars[j * 2] = hexArray[v >>> 4];
            hexChars[j * 2 + 1] = hexArray[v & 0x0F];
        }
        return new String(hexChars);
    }

    static String bytesToSpacedHex(final byte[] bytes) {
        int count = bytes.length;
        if( count == 0) {
            return null;
        }
        // Each byte needs two characters, plus one space between neighbours, so two bytes {0x0A,
        // 0xFF} give the 5-character string "0A FF"; an empty array returns null.
        char[] chars = new char[count * 3 - 1];
        int val;
        byte half;
        int oindex = 0;
        for(int i=0; i<count; i++) {
            if(i > 0) {
                chars[oindex++] = ' ';
            }
            // Grab the byte and convert -ve to +ve
            val = bytes[i] < 0 ? 256 + bytes[i] : bytes[i];

            // Get the nibbles
            half = (byte)(val >>> 4);

            //Add hex char
            // The following code outputs 0-9 A-F
            if(half < 0xa) {
                chars[oindex++] = (char) ('0' + half);
            } else {
                chars[oindex++] = (char) ('A' + half - 0xa);
            }

            // Get the lower nibble
            half = (byte)(val & 0xf);

            // Add hex char
            // The following code outputs 0-9 A-F
            if(half < 0xa) {
                chars[oindex++] = (char) ('0' + half) ;
            } else {
                chars[oindex++] = (char) ('A' + half - 0xa) ;
            }
        }
        return new String(chars);
    }

    static byte[] intToBytes(final int value){
        return ByteBuffer.allocate(Integer.SIZE / 8).putInt(value).array();
    }

    private static int reverse32(final int value) {
        return reverseBits(value,32);
    }
}
