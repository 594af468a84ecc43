/*
 * Decodes a fast-provisioning result record into the device MAC, kept both as raw bytes and as a
 * string made by BluetoothHelper.convertMac. parse skips a one-byte leading field and copies the
 * next six bytes. toString shows the MAC as hex beside its string form.
 */
package com.realsil.sdk.mesh.provision;

import com.realsil.sdk.core.bluetooth.utils.BluetoothHelper;
import com.realsil.sdk.core.utility.DataConverter;

import java.util.Locale;

public class FastProvisionResult {
    public byte[] macAddress;
    public String formatedMacAddress;

    public FastProvisionResult(byte[] macAddress, String formatedMacAddress) {
        this.macAddress = macAddress;
        this.formatedMacAddress = formatedMacAddress;
    }

    public static FastProvisionResult parse(byte[] data){
        int index = 0;
        byte rep = 0;
        byte[] macAddress = null;
        String formatedMacAddress = "";
        // A null array or one under 7 bytes gives null. For a 10-byte input only bytes 1 to 6 are
        // used, and the last three are ignored.
        if (data != null && data.length >= 7) {
            rep = data[index++];
            macAddress = new byte[6];
            System.arraycopy(data, index, macAddress, 0, 6);
            index += 6;
            formatedMacAddress = BluetoothHelper.convertMac(macAddress);
            return new FastProvisionResult(macAddress, formatedMacAddress);
        }

        return null;
    }

    public String getFormatedMacAddress() {
        return formatedMacAddress;
    }

    public byte[] getMacAddress() {
        return macAddress;
    }

    @Override
    public String toString() {
        return "FastProvisionResult{" +
                String.format(Locale.US, "\n\tmac=%s(%s)",
                        DataConverter.bytes2Hex(macAddress),
                        formatedMacAddress) +
                "\n}";
    }
}
