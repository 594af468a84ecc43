/*
 * Wraps the platform UsbManager as a process-wide singleton and lists attached USB devices,
 * optionally filtered by vendor and product id. getInstance builds the one instance from the
 * application context on the first call, and later calls return it. getDeviceList walks the
 * system's device map and keeps devices that match every filter not set to its wildcard.
 * parseClass turns a USB class code into a readable label.
 */
package com.realsil.sdk.support.usb

import android.content.Context
import android.hardware.usb.UsbDevice
import android.hardware.usb.UsbManager
import com.realsil.sdk.core.logger.ZLogger
import kotlin.jvm.JvmStatic

class RtkUsbManager private constructor(context: Context) {
    private val usbManager: UsbManager
    private var context: Context

    init {
        this.context = context
        usbManager = context.getSystemService(Context.USB_SERVICE) as UsbManager
    }

    /**
     * Unfiltered listing: both filters are wildcards, so every attached device is returned.
     */
    fun getDeviceList(): List<UsbDevice> {
        return getDeviceList(VENDOR_NA, PRODUCT_NA)
    }

    fun getDeviceList(vendorId: Int = VENDOR_NA, productId: Int = PRODUCT_NA): ArrayList<UsbDevice> {
        val devices = ArrayList<UsbDevice>()

        val deviceList = usbManager.deviceList
        for (name in deviceList.keys) {
            val device = deviceList[name] ?: continue

            // A filter equal to VENDOR_NA skips this check. For example, with vendorId 0xBDA a
            // device reporting 0xBDA is kept and any other vendor is skipped. The device is logged
            // in either case.
            if (vendorId != VENDOR_NA && device.vendorId != vendorId) {
                ZLogger.v(device.toString())
                continue
            }

            if (productId != PRODUCT_NA && device.productId != productId) {
                ZLogger.v(device.toString())
                continue
            }
            ZLogger.v(device.toString())
            devices.add(device)
        }

        return devices
    }

    companion object {
        @Volatile
        private var instance: RtkUsbManager? = null


        /**
         * Wildcard for the vendor filter. USB vendor ids are 16-bit and never negative, so -1
         * means no filtering.
         */
        const val VENDOR_NA: Int = -1

        /**
         * Realtek USB vendor ID.
         */
        const val VENDOR_ID_REALTEK: Int = 0xBDA

        /**
         * Wildcard for the product filter; it follows the same rule as VENDOR_NA.
         */
        const val PRODUCT_NA: Int = -1

        @JvmStatic
        fun parseClass(usbClass: Int): String {
            // Codes not listed fall back to a label holding the raw number, so 4 gives "Unknown
            // devices(4)".
            return when (usbClass) {
                0 -> "determined on a per-interface basis"
                1 -> "audio devices"
                2 -> "communication devices"
                3 -> "human interface devices (for example, mice and keyboards)."
                5 -> "physical devices"
                6 -> "still image devices (digital cameras)."
                7 -> "printers"
                8 -> "mass storage devices"
                9 -> "USB hubs"
                10 -> "CDC devices"
                11 -> "content smart card devices"
                13 -> "content security devices"
                14 -> "video devices"
                224 -> " wireless controller devices"
                239 -> "wireless miscellaneous devices"
                254 -> "Application specific USB devices"
                255 -> "Vendor specific USB devices"
                else -> "Unknown devices($usbClass)"
            }
        }

        @JvmStatic
        fun getInstance(context: Context): RtkUsbManager {
            // Double-checked locking. The outer check avoids the lock once the instance exists,
            // and the inner check stops two racing callers from both constructing one. After the
            // first call, the context argument is ignored.
            if (instance == null) {
                synchronized(RtkUsbManager::class.java) {
                    if (instance == null) {
                        // Hold the application context to avoid leaking an activity.
                        val appContext = context.applicationContext
                        instance =
                            RtkUsbManager(appContext)
                    }
                }
            }
            return instance!!
        }
    }
}
