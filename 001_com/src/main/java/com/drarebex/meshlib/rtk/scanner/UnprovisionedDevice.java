/*
 * Represents a device found by the unprovisioned scan: the BLE device, the UUID bytes, and a
 * display name derived from the UUID that callers can overwrite.
 */
package com.drarebex.meshlib.rtk.scanner;

import com.realsil.sdk.core.bluetooth.scanner.ExtendedBluetoothDevice;

import java.util.Objects;

/**
 * 未配网设备DTO
 */
public class UnprovisionedDevice {

    public final ExtendedBluetoothDevice device;
    public final byte[] uuid;

    // 存储默认名称（可初始化后修改）
    public String defaultName;

    // 构造函数：初始化时计算默认名称
    public UnprovisionedDevice(ExtendedBluetoothDevice device, byte[] uuid) {
        this.device = device;
        this.uuid = uuid;

        // Index of the first byte outside printable ASCII, or -1 if every byte is printable.
        int endIndex = -1;
        for (int i = 0; i < uuid.length; i++) {
            byte b = uuid[i];
            // Java bytes are signed, so 0x80–0xFF are negative and count as non-printable.
            if ((b < 0x20) || b > 0x7E) { // 非ASCII可打印字符
                endIndex = i;
                break;
            }
        }


        String name;
        // Example: UUID bytes 'L','a','m','p',0x00,… give endIndex 4 and the name "Lamp". A
        // non-printable first byte gives endIndex 0 and an empty name.
        if (endIndex != -1) {
            byte[] subBytes = new byte[endIndex];
            System.arraycopy(uuid, 0, subBytes, 0, endIndex);
            name = new String(subBytes);
        } else if (uuid.length > 0) {
            name = new String(uuid);
        } else {
            // Only for an empty UUID: the BLE name plus the last six hex digits of the MAC with
            // colons removed, so the final three octets appear in parentheses.
            String mac = getMac().replace(":", "");
            name = device.getName() + "(" + mac.substring(6, 12) + ")";
        }
        this.defaultName = name;
    }

    // BLE获取的名称
    public String getBleName() {
        return device.getName();
    }

    // 广播内容解析的名称
    public String getBroadcastName() {
        return device.getSpecScanRecord().getDeviceName();
    }

    public ExtendedBluetoothDevice getDevice() {
        return device;
    }

    public byte[] getUuid() {
        return uuid;
    }

    public String getDefaultName() {
        return defaultName;
    }

    public void setDefaultName(String name) {
        // 提供修改默认名称的能力
        this.defaultName = name;
    }

    public String getMac() {
        return device.getDevice().getAddress();
    }

    public int getRssi() {
        return device.getRssi();
    }

    public byte[] getScanRecord() {
        return device.getScanRecord();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        UnprovisionedDevice that = (UnprovisionedDevice) o;
        // Two instances are equal when they wrap an equal BLE device, whatever their UUID or name.
        return device.equals(that.device);
    }

    @Override
    public int hashCode() {
        return Objects.hash(device);
    }
}
