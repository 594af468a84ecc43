// Stand-in for the Realtek Bluetooth SDK's scan settings (com.realsil.sdk.core.bluetooth.scanner.ScannerParams).
package com.realsil.sdk.core.bluetooth.scanner;

import android.os.Parcel;
import android.os.ParcelUuid;
import android.os.Parcelable;

import com.realsil.sdk.core.bluetooth.scanner.compat.CompatScanFilter;

import java.util.ArrayList;
import java.util.List;

public class ScannerParams implements Parcelable {
    /** Scan modes: the high nibble picks LE (0x10) or classic (0x20), the low one the duty cycle. */
    public static final int SCAN_MODE_LE_LOW_POWER = 0x10;
    public static final int SCAN_MODE_LE_LOW_LATENCY = 0x11;
    public static final int SCAN_MODE_LE_BALANCED = 0x12;
    public static final int SCAN_MODE_CLASSIC = 0x20;

    private int scanMode = SCAN_MODE_LE_LOW_LATENCY;
    private long scanPeriod = 10000;
    private boolean autoDiscovery = false;
    private long autoScanDelay = 1000;
    private List<CompatScanFilter> scanFilters = new ArrayList<>();
    private boolean connectable = false;
    private int scanMechanism = 0;
    private int rssiFilter = -1000;
    private boolean nameNullable = true;
    private String nameFilter;
    private boolean nameFuzzyMatchEnable = false;
    private String addressFilter;
    private int filterProfile = 0;

    public ScannerParams() {
    }

    public ScannerParams(int scanMode) {
        this.scanMode = scanMode;
    }

    protected ScannerParams(Parcel in) {
        scanMode = in.readInt();
        scanPeriod = in.readLong();
        autoDiscovery = in.readByte() != 0;
        autoScanDelay = in.readLong();
        int n = in.readInt();
        for (int i = 0; i < n; i++) {
            CompatScanFilter.Builder b = new CompatScanFilter.Builder()
                    .setDeviceName(in.readString())
                    .setDeviceAddress(in.readString());
            String uuid = in.readString();
            if (uuid != null) b.setServiceUuid(ParcelUuid.fromString(uuid));
            scanFilters.add(b.build());
        }
        connectable = in.readByte() != 0;
        scanMechanism = in.readInt();
        rssiFilter = in.readInt();
        nameNullable = in.readByte() != 0;
        nameFilter = in.readString();
        nameFuzzyMatchEnable = in.readByte() != 0;
        addressFilter = in.readString();
        filterProfile = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(scanMode);
        dest.writeLong(scanPeriod);
        dest.writeByte((byte) (autoDiscovery ? 1 : 0));
        dest.writeLong(autoScanDelay);
        dest.writeInt(scanFilters.size());
        for (CompatScanFilter f : scanFilters) {
            dest.writeString(f.getDeviceName());
            dest.writeString(f.getDeviceAddress());
            dest.writeString(f.getServiceUuid() == null ? null : f.getServiceUuid().toString());
        }
        dest.writeByte((byte) (connectable ? 1 : 0));
        dest.writeInt(scanMechanism);
        dest.writeInt(rssiFilter);
        dest.writeByte((byte) (nameNullable ? 1 : 0));
        dest.writeString(nameFilter);
        dest.writeByte((byte) (nameFuzzyMatchEnable ? 1 : 0));
        dest.writeString(addressFilter);
        dest.writeInt(filterProfile);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ScannerParams> CREATOR = new Creator<ScannerParams>() {
        @Override
        public ScannerParams createFromParcel(Parcel in) {
            return new ScannerParams(in);
        }

        @Override
        public ScannerParams[] newArray(int size) {
            return new ScannerParams[size];
        }
    };

    public int getScanMode() { return scanMode; }
    public void setScanMode(int scanMode) { this.scanMode = scanMode; }
    public long getScanPeriod() { return scanPeriod; }
    public void setScanPeriod(long scanPeriod) { this.scanPeriod = scanPeriod; }
    public boolean isAutoDiscovery() { return autoDiscovery; }
    public void setAutoDiscovery(boolean autoDiscovery) { this.autoDiscovery = autoDiscovery; }
    public long getAutoScanDelay() { return autoScanDelay; }
    public void setAutoScanDelay(long autoScanDelay) { this.autoScanDelay = autoScanDelay; }
    public List<CompatScanFilter> getScanFilters() { return scanFilters; }
    public void setScanFilters(List<CompatScanFilter> scanFilters) {
        this.scanFilters = scanFilters == null ? new ArrayList<>() : new ArrayList<>(scanFilters);
    }
    public boolean isConnectable() { return connectable; }
    public void setConnectable(boolean connectable) { this.connectable = connectable; }
    public int getScanMechanism() { return scanMechanism; }
    public void setScanMechanism(int scanMechanism) { this.scanMechanism = scanMechanism; }
    public int getRssiFilter() { return rssiFilter; }
    public void setRssiFilter(int rssiFilter) { this.rssiFilter = rssiFilter; }
    public boolean isNameNullable() { return nameNullable; }
    public void setNameNullable(boolean nameNullable) { this.nameNullable = nameNullable; }
    public String getNameFilter() { return nameFilter; }
    public void setNameFilter(String nameFilter) { this.nameFilter = nameFilter; }
    public boolean isNameFuzzyMatchEnable() { return nameFuzzyMatchEnable; }
    public void setNameFuzzyMatchEnable(boolean enable) { this.nameFuzzyMatchEnable = enable; }
    public String getAddressFilter() { return addressFilter; }
    public void setAddressFilter(String addressFilter) { this.addressFilter = addressFilter; }
    public int getFilterProfile() { return filterProfile; }
    public void setFilterProfile(int filterProfile) { this.filterProfile = filterProfile; }

    @Override
    public String toString() {
        return "ScannerParams{mode=0x" + Integer.toHexString(scanMode) + ", period=" + scanPeriod
                + ", auto=" + autoDiscovery + ", filters=" + scanFilters.size() + "}";
    }
}
