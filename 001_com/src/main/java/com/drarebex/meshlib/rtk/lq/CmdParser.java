package com.drarebex.meshlib.rtk.lq;

/**
 * Parses LQ status replies: [opcode][length][parameters...]. 0x31 capacity, 0x32 version and
 * 0x43 C-status; anything else, or a frame under 9 bytes, gives null.
 */
public final class CmdParser {

    private CmdParser() {
    }

    public static LqLimits parse(byte[] data) {
        if (data == null || data.length < 9) {
            return null;
        }
        byte[] params = new byte[data.length - 2];
        System.arraycopy(data, 2, params, 0, params.length);
        switch (data[0]) {
            case 0x31:
                return new LqCapacity(params);
            case 0x32:
                return new LqVersion(params);
            case 0x43:
                return new LqCStatus(params);
            default:
                return null;
        }
    }
}
