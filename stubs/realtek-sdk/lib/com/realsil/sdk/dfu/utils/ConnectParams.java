// Stand-in for the Realtek DFU SDK's connect settings (com.realsil.sdk.dfu.utils.ConnectParams).
package com.realsil.sdk.dfu.utils;

import java.util.UUID;

public class ConnectParams {
    public final String address;
    public final boolean hid;
    public final int reconnectTimes;
    public final String localName;
    public final UUID otaServiceUuid;

    ConnectParams(Builder b) {
        address = b.address;
        hid = b.hid;
        reconnectTimes = b.reconnectTimes;
        localName = b.localName;
        otaServiceUuid = b.otaServiceUuid;
    }

    public static class Builder {
        private String address;
        private boolean hid;
        private int reconnectTimes;
        private String localName;
        private UUID otaServiceUuid;

        public Builder address(String address) { this.address = address; return this; }
        public Builder hid(boolean hid) { this.hid = hid; return this; }
        public Builder reconnectTimes(int times) { this.reconnectTimes = times; return this; }
        public Builder localName(String name) { this.localName = name; return this; }
        public Builder otaServiceUuid(UUID uuid) { this.otaServiceUuid = uuid; return this; }
        public ConnectParams build() { return new ConnectParams(this); }
    }
}
