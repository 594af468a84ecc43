// Stand-in for the Realtek Bluetooth SDK's scan result (com.realsil.sdk.core.bluetooth.scanner.ExtendedBluetoothDevice).
package com.realsil.sdk.core.bluetooth.scanner;

import android.bluetooth.BluetoothDevice;

import java.util.Objects;

public class ExtendedBluetoothDevice {
    public BluetoothDevice device;
    public SpecScanRecord specScanRecord;
    public String name;
    public int rssi;
    public byte[] scanRecord;
    public boolean isBonded;
    public long updateTime;

    public ExtendedBluetoothDevice(BluetoothDevice device, String name, int rssi, boolean isBonded, byte[] scanRecord) {
        this.device = device;
        this.name = name;
        this.rssi = rssi;
        this.isBonded = isBonded;
        setScanRecord(scanRecord);
        this.updateTime = System.currentTimeMillis();
    }

    public BluetoothDevice getDevice() { return device; }
    public void setDevice(BluetoothDevice device) { this.device = device; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public int getRssi() { return rssi; }
    public void setRssi(int rssi) { this.rssi = rssi; }
    public boolean isBonded() { return isBonded; }
    public long getUpdateTime() { return updateTime; }
    public void setUpdateTime(long updateTime) { this.updateTime = updateTime; }
    public byte[] getScanRecord() { return scanRecord; }
    public SpecScanRecord getSpecScanRecord() { return specScanRecord; }

    /** Keeps the parsed form in step with the raw bytes. */
    public void setScanRecord(byte[] scanRecord) {
        this.scanRecord = scanRecord;
        this.specScanRecord = SpecScanRecord.parseFromBytes(scanRecord);
    }

    /** Matter commissionable devices advertise service data under 0xFFF6. */
    public boolean isMatterSupported() {
        return specScanRecord != null && specScanRecord.getServiceData(
                android.os.ParcelUuid.fromString("0000fff6-0000-1000-8000-00805f9b34fb")) != null;
    }

    /** Same device when the addresses match. */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof ExtendedBluetoothDevice)) return false;
        ExtendedBluetoothDevice that = (ExtendedBluetoothDevice) o;
        return device != null && that.device != null && Objects.equals(device.getAddress(), that.device.getAddress());
    }

    @Override
    public int hashCode() {
        return device == null ? 0 : Objects.hashCode(device.getAddress());
    }

    @Override
    public String toString() {
        return "ExtendedBluetoothDevice{" + (device == null ? null : device.getAddress()) + ", name=" + name + ", rssi=" + rssi + "}";
    }
}
