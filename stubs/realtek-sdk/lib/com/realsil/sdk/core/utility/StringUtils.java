// Stand-in for the Realtek Bluetooth SDK's string helper (com.realsil.sdk.core.utility.StringUtils).
package com.realsil.sdk.core.utility;

public class StringUtils {
    public static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }
}
