package com.caltemex.le.mesh.meshframework;

/**
 * LqVersion Message  Ex; LQ_V1.0
 * The payload is a text of the form <type>_V<version>.
 * */
public final class LqVersion extends LqVendorClient.BaseCmd {

    private String fwVer = "Unknown";   // ex;"V1.0"
    private String type  = "Unknown";   // ex;"LQ"

    LqVersion() {
        super(true, false, null);
    }

    LqVersion(byte[] payload) {
        super(false, false, payload);
        parseVersion(payload);
    }


    @Override
    protected byte defaultOpcode() {
        return 50;
    }

    /**
     * Parsing the Lq Version and type
     * Ex: LQ_V1.0
     * */
    private void parseVersion(byte[] payload) {
        if ((payload == null) || (payload.length < 17)) {
            return;
        }
        String str = new String(payload);
        // To find the a index of "_V"
        int posIndx = str.toUpperCase().indexOf("_V");
        // Default...
        if (posIndx <= 0) {
            posIndx = 12;
        }
        type = str.substring(0, posIndx);
        // Starting at posIndx + 1 keeps the leading 'V'; trim() strips the padding after it.
        fwVer = str.substring(posIndx + 1).trim();
    }

    public String getFwVer() {
        return fwVer;
    }

    public String getType() {
        return type;
    }

    @Override public String toString() {
        return "Version{" +
                "fwVer='" + fwVer + '\'' +
                ", type='" + type + '\'' +
                '}';
    }
}
