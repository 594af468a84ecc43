// Stand-in for wandersnail commons' StringUtils (cn.wandersnail.commons.util): bytes as hex text.
package cn.wandersnail.commons.util;

public final class StringUtils {
    private StringUtils() {
    }

    /** Each byte as two upper-case hex digits, the separator between them: {1, 0xAB} -> "01 AB". */
    public static String toHex(byte[] bytes, String separator) {
        if (bytes == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < bytes.length; i++) {
            if (i > 0 && separator != null) {
                sb.append(separator);
            }
            sb.append(String.format("%02X", bytes[i] & 0xff));
        }
        return sb.toString();
    }
}
