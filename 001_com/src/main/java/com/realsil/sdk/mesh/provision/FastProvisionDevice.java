/*
 * Holds one fast-provisioning device record, which parse decodes from raw bytes. The record holds
 * a leading byte that parse reads but does not keep, then a 6-byte MAC, an element count and a
 * 4-byte pid. The MAC is kept both raw and as a string made by BluetoothHelper.convertMac.
 * toString prints the MAC and pid as hex.
 */
package com.realsil.sdk.mesh.provision;

import com.realsil.sdk.core.bluetooth.utils.BluetoothHelper;
import com.realsil.sdk.core.utility.DataConverter;

import java.util.Locale;

public class FastProvisionDevice {
    public byte[] macAddress;
    public String formatedMacAddress;
    public int elementNumber;
    public byte[] pid;

    public FastProvisionDevice(byte[] macAddress, String formatedMacAddress, int elementNumber, byte[] pid) {
        this.macAddress = macAddress;
        this.formatedMacAddress = formatedMacAddress;
        this.elementNumber = elementNumber;
        this.pid = pid;
    }

    public static FastProvisionDevice parse(byte[] data){
        int index = 0;
        byte rep = 0;
        byte[] macAddress = null;
        String formatedMacAddress = "";
        int elementNumber = 0;
        byte[] pid = null;
        // 1 byte rep + 6 bytes mac + 1 byte element number + 4 bytes pid
        if (data != null && data.length >= 12) {
            rep = data[index++];
            macAddress = new byte[6];
            System.arraycopy(data, index, macAddress, 0, 6);
            index += 6;
            formatedMacAddress = BluetoothHelper.convertMac(macAddress);
            // Masking reads the count unsigned, so a byte of 0x80 gives 128 rather than -128.
            elementNumber = (data[index++] & 0xff);
            pid = new byte[4];
            System.arraycopy(data, index, pid, 0, 4);
            return new FastProvisionDevice(macAddress, formatedMacAddress, elementNumber, pid);
        }

        return null;
    }

    public int getElementNumber() {
        return elementNumber;
    }

    public String getFormatedMacAddress() {
        return formatedMacAddress;
    }

    public byte[] getMacAddress() {
        return macAddress;
    }

    public byte[] getPid() {
        return pid;
    }

    @Override
    public String toString() {
        return "FastProvisionDevice{" +
                String.format(Locale.US, "\n\tmac=%s(%s), elementNumber=%d, pid=%s",
                        DataConverter.bytes2Hex(macAddress),
                        formatedMacAddress,
                        elementNumber,
                        DataConverter.bytes2Hex(pid)) +
                "\n}";
    }
}
