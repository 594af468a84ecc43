/*
 * Static, stateless helpers for building device commands. They reverse hex byte order, parse and
 * format hex, map text to hex digits and back, and fit byte arrays to fixed 150- or 64-byte
 * frames. They also pack an int as four little-endian bytes. No method calls another, so each can
 * be used on its own.
 */
package com.fenlerix.bluetoothled.util;

public class CommandHexUtil {

    /**
     * 按字节反转十六进制字符串
     * @param hex 字符串形式的16进制数
     */
    public static String getHexByteSwap(String hex) {
        // Each pair of digits is one byte, so null or odd length is rejected; "A1B2C3" becomes
        // "C3B2A1".
        if (hex == null || hex.length() % 2 != 0) {
            throw new IllegalArgumentException("Hex string length must be even");
        }

        StringBuilder swappedHex = new StringBuilder();
        for (int i = hex.length() - 2; i >= 0; i -= 2) {
            swappedHex.append(hex, i, i + 2);
        }

        return swappedHex.toString();
    }

    /**
     * 十六进制转10进制
     *
     * @param hexString 十六进制数
     */
    public static int getHexToDecimal(String hexString) {
        // Values must fit a signed int: "FF" gives 255, while "80000000" exceeds Integer.MAX_VALUE
        // and throws NumberFormatException.
        return Integer.parseInt(hexString, 16);
    }

    /**
     * 十六进制数字转字符
     *
     * @param str 十六进制数字
     */
    public static String getHexToString(String str) {
        StringBuilder output = new StringBuilder();
        // Reads two digits per character, so the input must have even length or substring throws
        // on the last pair; "4869" gives "Hi".
        for (int i = 0; i < str.length(); i += 2) {
            String hexStr = str.substring(i, i + 2);
            // 将16进制的字符串转换为ASCII码，即为对应的字符
            int decimal = Integer.parseInt(hexStr, 16);
            output.append((char) decimal);
        }
        return output.toString();
    }

    /**
     * 字符转十六进制数字
     *
     * @param str 字符
     */
    public static String getStringToHex(String str) {
        StringBuilder hex = new StringBuilder();
        char[] chars = str.toCharArray();
        for (char ch : chars) {
            // Each char becomes at least two lowercase digits and chars above 0xFF give more, so
            // only text up to 0xFF round-trips with getHexToString; "Hi" gives "4869".
            hex.append(String.format("%02x", (int) ch));
        }
        return hex.toString();
    }

    /**
     * int 值转十六进制字符
     */
    public static String getDecimalToHexString(int value) {
        // Pads to an even digit count so the result is whole bytes: 10 gives "0A", 255 "FF", 256
        // "0100"; -1 gives "FFFFFFFF" from two's complement.
        String result = Integer.toHexString(value);
        if (result.length() % 2 != 0) {
            result = '0' + result;
        }
        return result.toUpperCase();
    }

    /**
     * 将指令转换为目标长度为 150 字节
     * @param output 原始字节数组
     * @return 调整长度后的字节数组
     */
    public static byte[] getCommandByteToByteLength150(byte[] output) {
        // 目标长度为 150 字节
        final int TARGET_LENGTH = 150;
        // At most 150 bytes are copied, so longer input is truncated; shorter input leaves the
        // rest of the new array at zero.
        byte[] adjustedOutput = new byte[TARGET_LENGTH];

        // 将 output 复制到 adjustedOutput 中
        System.arraycopy(output, 0, adjustedOutput, 0, Math.min(output.length, TARGET_LENGTH));

        // 如果原始字节数组长度小于目标长度，填充剩余部分为 0
        for (int i = output.length; i < TARGET_LENGTH; i++) {
            adjustedOutput[i] = 0;
        }

        // 返回调整后的字节数组
        return adjustedOutput;
    }

    /**
     * Same behaviour with a 64-byte frame: 70 input bytes keep the first 64, while 10 input bytes
     * are followed by 54 zeros.
     */
    public static byte[] getCommandByteToByteLength64(byte[] output) {
        // 目标长度为 64 字节
        final int TARGET_LENGTH = 64;
        byte[] adjustedOutput = new byte[TARGET_LENGTH];

        // 将 output 复制到 adjustedOutput 中
        System.arraycopy(output, 0, adjustedOutput, 0, Math.min(output.length, TARGET_LENGTH));

        // 如果原始字节数组长度小于目标长度，填充剩余部分为 0
        for (int i = output.length; i < TARGET_LENGTH; i++) {
            adjustedOutput[i] = 0;
        }

        // 返回调整后的字节数组
        return adjustedOutput;
    }

    /**
     * int值转byte[] 4字节,并反转数组
     * @param value int值
     * @return 反转后的byte[]
     */
    public static byte[] intToBytesLength4Array(int value) {
        byte[] bytes = new byte[4];
        for (int i = 0; i < 4; i++) {
            // Bytes are filled most significant first, and the reversal below makes the result
            // little-endian: 0x12345678 becomes {0x78, 0x56, 0x34, 0x12}.
            bytes[i] = (byte) (value >> (24 - i * 8));
        }
        byte[] reversedBytes = new byte[4];
        reversedBytes[3] = bytes[0];
        reversedBytes[2] = bytes[1];
        reversedBytes[1] = bytes[2];
        reversedBytes[0] = bytes[3];

        return reversedBytes;
    }

}
