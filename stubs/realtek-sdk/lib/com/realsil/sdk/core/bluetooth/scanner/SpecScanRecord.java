// Stand-in for the Realtek Bluetooth SDK's advertisement parser
// (com.realsil.sdk.core.bluetooth.scanner.SpecScanRecord): splits raw advertising data into its
// AD structures (service UUIDs, service data, name, manufacturer data).
package com.realsil.sdk.core.bluetooth.scanner;

import android.os.ParcelUuid;
import android.util.SparseArray;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class SpecScanRecord {
    private static final String BASE_UUID_TAIL = "-0000-1000-8000-00805f9b34fb";

    private final int advertiseFlags;
    private final List<ParcelUuid> serviceUuids;
    private final SparseArray<byte[]> manufacturerSpecificData;
    private final Map<ParcelUuid, byte[]> serviceData;
    private final int txPowerLevel;
    private final String deviceName;
    private final byte[] bytes;

    private SpecScanRecord(List<ParcelUuid> serviceUuids, SparseArray<byte[]> manufacturerData,
                           Map<ParcelUuid, byte[]> serviceData, int advertiseFlags, int txPowerLevel,
                           String deviceName, byte[] bytes) {
        this.serviceUuids = serviceUuids;
        this.manufacturerSpecificData = manufacturerData;
        this.serviceData = serviceData;
        this.advertiseFlags = advertiseFlags;
        this.txPowerLevel = txPowerLevel;
        this.deviceName = deviceName;
        this.bytes = bytes;
    }

    public int getAdvertiseFlags() { return advertiseFlags; }

    /** Null when the record carries no service UUID list. */
    public List<ParcelUuid> getServiceUuids() { return serviceUuids; }

    public SparseArray<byte[]> getManufacturerSpecificData() { return manufacturerSpecificData; }

    public byte[] getManufacturerSpecificData(int manufacturerId) { return manufacturerSpecificData.get(manufacturerId); }

    public Map<ParcelUuid, byte[]> getServiceData() { return serviceData; }

    public byte[] getServiceData(ParcelUuid uuid) {
        return uuid == null ? null : serviceData.get(uuid);
    }

    public int getTxPowerLevel() { return txPowerLevel; }

    public String getDeviceName() { return deviceName; }

    public byte[] getBytes() { return bytes; }

    private static ParcelUuid uuidFrom(byte[] data, int offset, int length) {
        if (length == 16) {
            long lsb = 0, msb = 0;
            for (int i = 7; i >= 0; i--) lsb = (lsb << 8) | (data[offset + i] & 0xFF);
            for (int i = 15; i >= 8; i--) msb = (msb << 8) | (data[offset + i] & 0xFF);
            return new ParcelUuid(new UUID(msb, lsb));
        }
        long value = 0;
        for (int i = length - 1; i >= 0; i--) value = (value << 8) | (data[offset + i] & 0xFF);
        return ParcelUuid.fromString(String.format("%08x", value) + BASE_UUID_TAIL);
    }

    /** Returns null for null input or a malformed record. */
    public static SpecScanRecord parseFromBytes(byte[] scanRecord) {
        if (scanRecord == null) return null;
        int pos = 0;
        int flags = -1;
        int txPower = Integer.MIN_VALUE;
        String name = null;
        List<ParcelUuid> uuids = new ArrayList<>();
        SparseArray<byte[]> manufacturer = new SparseArray<>();
        Map<ParcelUuid, byte[]> data = new LinkedHashMap<>();
        try {
            while (pos < scanRecord.length) {
                int length = scanRecord[pos++] & 0xFF;
                if (length == 0) break;
                int dataLength = length - 1;
                int type = scanRecord[pos++] & 0xFF;
                switch (type) {
                    case 0x01:
                        flags = scanRecord[pos] & 0xFF;
                        break;
                    case 0x02: case 0x03:
                        for (int i = 0; i + 2 <= dataLength; i += 2) uuids.add(uuidFrom(scanRecord, pos + i, 2));
                        break;
                    case 0x04: case 0x05:
                        for (int i = 0; i + 4 <= dataLength; i += 4) uuids.add(uuidFrom(scanRecord, pos + i, 4));
                        break;
                    case 0x06: case 0x07:
                        for (int i = 0; i + 16 <= dataLength; i += 16) uuids.add(uuidFrom(scanRecord, pos + i, 16));
                        break;
                    case 0x08: case 0x09:
                        name = new String(scanRecord, pos, dataLength);
                        break;
                    case 0x0A:
                        txPower = scanRecord[pos];
                        break;
                    case 0x16: case 0x20: case 0x21: {
                        int uuidLength = type == 0x16 ? 2 : type == 0x20 ? 4 : 16;
                        ParcelUuid uuid = uuidFrom(scanRecord, pos, uuidLength);
                        byte[] value = new byte[dataLength - uuidLength];
                        System.arraycopy(scanRecord, pos + uuidLength, value, 0, value.length);
                        data.put(uuid, value);
                        break;
                    }
                    case 0xFF: {
                        int id = ((scanRecord[pos + 1] & 0xFF) << 8) + (scanRecord[pos] & 0xFF);
                        byte[] value = new byte[dataLength - 2];
                        System.arraycopy(scanRecord, pos + 2, value, 0, value.length);
                        manufacturer.put(id, value);
                        break;
                    }
                    default:
                        break;
                }
                pos += dataLength;
            }
        } catch (RuntimeException e) {
            return null;
        }
        return new SpecScanRecord(uuids.isEmpty() ? null : uuids, manufacturer, data, flags, txPower, name, scanRecord);
    }
}
