// Stand-in for the Realtek Bluetooth SDK's class-of-device matching
// (com.realsil.sdk.core.bluetooth.compat.BluetoothClassCompat).
package com.realsil.sdk.core.bluetooth.compat;

import android.bluetooth.BluetoothClass;
import android.bluetooth.BluetoothDevice;

public class BluetoothClassCompat {
    public static final int PROFILE_HEADSET = 0;
    public static final int PROFILE_A2DP = 1;
    public static final int PROFILE_HID = 3;

    /**
     * Whether the device's class of device suggests the profile. With checkUuids false a missing
     * class never matches; with true a device without a class is judged by its type alone (LE
     * devices count as HID).
     */
    public static boolean doesClassMatch(BluetoothDevice device, int profile, boolean checkUuids) {
        BluetoothClass cod = device == null ? null : device.getBluetoothClass();
        if (cod == null) {
            return checkUuids && profile == PROFILE_HID && device != null
                    && device.getType() == BluetoothDevice.DEVICE_TYPE_LE;
        }
        return doesClassMatch(cod, profile, checkUuids);
    }

    /** The same test on a class of device alone. */
    public static boolean doesClassMatch(BluetoothClass cod, int profile, boolean checkUuids) {
        if (cod == null) return false;
        int major = cod.getMajorDeviceClass();
        int dev = cod.getDeviceClass();
        switch (profile) {
            case PROFILE_HEADSET:
                if (cod.hasService(BluetoothClass.Service.AUDIO) && dev != BluetoothClass.Device.AUDIO_VIDEO_HEADPHONES) {
                    return dev == BluetoothClass.Device.AUDIO_VIDEO_WEARABLE_HEADSET
                            || dev == BluetoothClass.Device.AUDIO_VIDEO_HANDSFREE
                            || dev == BluetoothClass.Device.AUDIO_VIDEO_CAR_AUDIO;
                }
                return false;
            case PROFILE_A2DP:
                if (cod.hasService(BluetoothClass.Service.RENDER)) return true;
                return dev == BluetoothClass.Device.AUDIO_VIDEO_HIFI_AUDIO
                        || dev == BluetoothClass.Device.AUDIO_VIDEO_HEADPHONES
                        || dev == BluetoothClass.Device.AUDIO_VIDEO_LOUDSPEAKER
                        || dev == BluetoothClass.Device.AUDIO_VIDEO_CAR_AUDIO;
            case PROFILE_HID:
                return major == BluetoothClass.Device.Major.PERIPHERAL;
            default:
                return false;
        }
    }
}
