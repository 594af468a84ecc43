package com.drarebex.meshlib.rtk.data.util;

import java.util.Locale;

/**
 * Mesh addresses as four upper-case hex digits, e.g. 0x0005.
 */
public final class AddressFormatter {
    private AddressFormatter() {
    }

    public static String format(int address) {
        return String.format(Locale.US, "0x%04X", address & 0xFFFF);
    }
}
