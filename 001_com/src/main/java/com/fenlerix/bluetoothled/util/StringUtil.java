package com.fenlerix.bluetoothled.util;

import java.util.List;

/**
 * 字符串工具
 */
public class StringUtil {

    /**
     * True for null, "" and strings of white space only.
     */
    public static boolean isBlank(String str) {
        return str == null || str.trim().length() == 0;
    }

    /**
     * True when any element of the list contains the given text.
     */
    public static boolean arrayIsContains(List<String> list, String text) {
        if (list == null || text == null) {
            return false;
        }
        for (String item : list) {
            if (item != null && item.contains(text)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Cuts the text to at most maxLength characters and appends the suffix when it was cut.
     */
    public static String getTextLimitLength(String text, int maxLength, String suffix) {
        if (text == null) {
            return "";
        }
        if (text.length() <= maxLength) {
            return text;
        }
        return text.substring(0, maxLength) + (suffix == null ? "" : suffix);
    }
}
