// Stand-in for the Realtek DFU SDK's target description (com.realsil.sdk.dfu.model.OtaDeviceInfo).
package com.realsil.sdk.dfu.model;

public class OtaDeviceInfo {
    private final String address;
    private final int protocolType;
    private final int mtu;

    public OtaDeviceInfo(String address, int protocolType, int mtu) {
        this.address = address;
        this.protocolType = protocolType;
        this.mtu = mtu;
    }

    public String getAddress() { return address; }
    public int getProtocolType() { return protocolType; }
    public int getMtu() { return mtu; }

    @Override
    public String toString() {
        return "OtaDeviceInfo{address=" + address + ", protocolType=" + protocolType + ", mtu=" + mtu + "}";
    }
}
