// Stand-in for the Realtek Bluetooth SDK's scan filter (com.realsil.sdk.core.bluetooth.scanner.compat.CompatScanFilter).
package com.realsil.sdk.core.bluetooth.scanner.compat;

import android.bluetooth.le.ScanFilter;
import android.os.ParcelUuid;

public final class CompatScanFilter {
    private final String deviceName;
    private final String deviceAddress;
    private final ParcelUuid serviceUuid;

    private CompatScanFilter(String deviceName, String deviceAddress, ParcelUuid serviceUuid) {
        this.deviceName = deviceName;
        this.deviceAddress = deviceAddress;
        this.serviceUuid = serviceUuid;
    }

    public String getDeviceName() { return deviceName; }
    public String getDeviceAddress() { return deviceAddress; }
    public ParcelUuid getServiceUuid() { return serviceUuid; }

    /** The same filter for Android's LE scanner. */
    public ScanFilter toScanFilter() {
        ScanFilter.Builder builder = new ScanFilter.Builder();
        if (deviceName != null) builder.setDeviceName(deviceName);
        if (deviceAddress != null) builder.setDeviceAddress(deviceAddress);
        if (serviceUuid != null) builder.setServiceUuid(serviceUuid);
        return builder.build();
    }

    public static final class Builder {
        private String deviceName;
        private String deviceAddress;
        private ParcelUuid serviceUuid;

        public Builder setDeviceName(String deviceName) { this.deviceName = deviceName; return this; }
        public Builder setDeviceAddress(String deviceAddress) { this.deviceAddress = deviceAddress; return this; }
        public Builder setServiceUuid(ParcelUuid serviceUuid) { this.serviceUuid = serviceUuid; return this; }
        public CompatScanFilter build() { return new CompatScanFilter(deviceName, deviceAddress, serviceUuid); }
    }
}
