/*
 * Serves both as the version request command and as the parsed version reply. The no-argument
 * constructor builds a request with no params. The byte constructor splits a reply string into a
 * type and a firmware version.
 */
package com.drarebex.meshlib.rtk.lq;

/**
 * 灯版本信息
 */
public final class LqVersion extends LqVendorClient.BaseCmd {

    /**
     * 50 is the opcode dispatchResponse matches to route version replies.
     */
    @Override
    public final byte getOpCode() { return 50; }

    /**
     * Stays "Unknown" when the reply is null or shorter than 17 bytes.
     */
    public String fwVer = "Unknown";
    public String type = "Unknown";

    public String getFwVer() {
        return fwVer;
    }

    public String getType() {
        return type;
    }

    public LqVersion() {
        super(true, false, null);
    }

    public LqVersion(byte[] data) {
        super(false, false, data);

        if (data == null || data.length < 17) return;

        String ver = new String(data);

        // The "_V" search ignores case. When it is absent or at index 0, the split falls back to
        // index 12. For example, "LAMPTYPE01_V1.0.23" gives type "LAMPTYPE01" and fwVer "V1.0.23",
        // since the character at the split index is skipped.
        int vIdx = ver.toUpperCase().indexOf("_V");
        if (vIdx <= 0) vIdx = 12;

        type = ver.substring(0, vIdx);
        fwVer = ver.substring(vIdx + 1).trim();
    }

    @Override
    public String toString() {
        return "Version{" +
                "fwVer='" + fwVer + '\'' +
                ", type='" + type + '\'' +
                '}';
    }
}
