/*
 * Maps a scanned Bluetooth device, or a bare BluetoothClass, to an icon resource id, and turns an
 * RSSI reading into a rough percentage. Both getDeviceTypeResId overloads first switch on the
 * major device class. They then fall back to asking BluetoothClassCompat.doesClassMatch about the
 * headset, A2DP and HID profiles in that order, so the first match wins. Only the device overload
 * also takes Matter support into account. The object holds no state, so every call is independent.
 */
package com.realsil.sdk.support.scanner

import android.bluetooth.BluetoothClass

import com.realsil.sdk.core.bluetooth.compat.BluetoothClassCompat
import com.realsil.sdk.core.bluetooth.scanner.ExtendedBluetoothDevice
import com.realsil.sdk.support.R

object ScannerUtils {
    /**
     * @return R.mipmap.device_type_xx or R.drawable.ic_bt_xx
     */
    fun getDeviceTypeResId(extendedBluetoothDevice: ExtendedBluetoothDevice): Int {
        // The class can be null for a scanned device; then no profile can be tested, and Matter
        // support alone decides between the Matter and unknown icons.
        val cod = extendedBluetoothDevice.device.bluetoothClass
        if (null == cod) {
            return if (extendedBluetoothDevice.isMatterSupported) {
                R.mipmap.device_type_matter
            } else {
                R.mipmap.device_type_unknown
            }
        }
        when (cod.majorDeviceClass) {
            BluetoothClass.Device.Major.COMPUTER -> return R.mipmap.device_type_computer
            BluetoothClass.Device.Major.PHONE -> return R.mipmap.device_type_phone
            BluetoothClass.Device.Major.NETWORKING -> return R.mipmap.device_type_network
            BluetoothClass.Device.Major.AUDIO_VIDEO -> return R.mipmap.device_type_av
            BluetoothClass.Device.Major.IMAGING -> return R.mipmap.device_type_imaging
            BluetoothClass.Device.Major.WEARABLE -> return R.mipmap.device_type_wear
            BluetoothClass.Device.Major.TOY -> return R.mipmap.device_type_toy
            BluetoothClass.Device.Major.PERIPHERAL -> return R.drawable.ic_bt_misc_hid
            BluetoothClass.Device.Major.HEALTH -> return R.mipmap.device_type_health
            // Uncategorized devices are resolved here and never reach the shared fallback below;
            // unlike that fallback, a HID match gives way to the Matter icon when Matter is
            // supported.
            BluetoothClass.Device.Major.UNCATEGORIZED -> {
                // profiles: 0 = headset, 1 = a2dp, 3 = hid
                return when {
                    BluetoothClassCompat.doesClassMatch(
                        extendedBluetoothDevice.device,
                        0,
                        true
                    ) -> R.drawable.ic_bt_headset_hfp
                    BluetoothClassCompat.doesClassMatch(
                        extendedBluetoothDevice.device,
                        1,
                        true
                    ) -> R.drawable.ic_bt_headphones_a2dp
                    BluetoothClassCompat.doesClassMatch(
                        extendedBluetoothDevice.device,
                        3,
                        true
                    ) -> {
                        if (extendedBluetoothDevice.isMatterSupported) {
                            R.mipmap.device_type_matter
                        } else {
                            R.drawable.ic_bt_misc_hid
                        }
                    }
                    extendedBluetoothDevice.isMatterSupported -> R.mipmap.device_type_matter
                    else -> R.mipmap.device_type_unknown
                }
            }
        }
        // Reached only for major classes not named above; a HID match here always yields the HID
        // icon, and Matter is checked only after all three profile tests fail.
        return when {
            BluetoothClassCompat.doesClassMatch(
                extendedBluetoothDevice.device,
                0,
                true
            ) -> R.drawable.ic_bt_headset_hfp
            BluetoothClassCompat.doesClassMatch(
                extendedBluetoothDevice.device,
                1,
                true
            ) -> R.drawable.ic_bt_headphones_a2dp
            BluetoothClassCompat.doesClassMatch(
                extendedBluetoothDevice.device,
                3,
                true
            ) -> R.drawable.ic_bt_misc_hid
            extendedBluetoothDevice.isMatterSupported -> R.mipmap.device_type_matter
            else -> R.mipmap.device_type_unknown
        }
    }

    /**
     * @return R.mipmap.device_type_xx or R.drawable.ic_bt_xx
     */
    fun getDeviceTypeResId(btClass: BluetoothClass): Int {
        // Without the scanned device there is no Matter flag and no null check: uncategorized and
        // unlisted major classes fall through to the profile checks, ending in the unknown icon.
        when (btClass.majorDeviceClass) {
            BluetoothClass.Device.Major.COMPUTER -> return R.mipmap.device_type_computer
            BluetoothClass.Device.Major.PHONE -> return R.mipmap.device_type_phone
            BluetoothClass.Device.Major.NETWORKING -> return R.mipmap.device_type_network
            BluetoothClass.Device.Major.AUDIO_VIDEO -> return R.mipmap.device_type_av
            BluetoothClass.Device.Major.IMAGING -> return R.mipmap.device_type_imaging
            BluetoothClass.Device.Major.WEARABLE -> return R.mipmap.device_type_wear
            BluetoothClass.Device.Major.TOY -> return R.mipmap.device_type_toy
            BluetoothClass.Device.Major.PERIPHERAL -> return R.drawable.ic_bt_misc_hid
            BluetoothClass.Device.Major.HEALTH -> return R.mipmap.device_type_health
        }
        // profiles: 0 = headset, 1 = a2dp, 3 = hid
        return if (BluetoothClassCompat.doesClassMatch(
                btClass,
                0, true
            )
        ) {
            R.drawable.ic_bt_headset_hfp
        } else if (BluetoothClassCompat.doesClassMatch(
                btClass,
                1,
                true
            )
        ) {
            R.drawable.ic_bt_headphones_a2dp
        } else if (BluetoothClassCompat.doesClassMatch(
                btClass,
                3,
                true
            )
        ) {
            R.drawable.ic_bt_misc_hid
        } else {
            R.mipmap.device_type_unknown
        }
    }

    /**
     * Maps -127 to 0 and 20 to 100 linearly; for example -60 gives (127 - 60) * 100 / 147 = 45.6,
     * truncated by toInt to 45. Readings outside -127..20 land outside 0..100.
     */
    fun rssiToPercent(rssi: Int): Int {
        return ((127.0f + rssi) * 100 / 147).toInt()
    }

}
