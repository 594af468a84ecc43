/*
 * Extension helpers that age out scan results after ten seconds and refresh a cached device from a
 * newer scan.
 */
@file:JvmName("ScannerUtilsKt")

package com.realsil.sdk.support.scanner

import com.realsil.sdk.core.bluetooth.scanner.ExtendedBluetoothDevice

import java.util.Arrays
import java.util.Calendar

val ExtendedBluetoothDevice.isExpired: Boolean
    get() {
        val current: Long = Calendar.getInstance().timeInMillis
        // A future timestamp counts as fresh; otherwise 10000 ms old is still fresh and 10001 ms
        // is expired.
        return if (current < updateTime) {
            // update time lies ahead of the current time
            false
        } else current - updateTime > 10 * 1000
    }

fun ExtendedBluetoothDevice.updateDeviceInfo(device: ExtendedBluetoothDevice) {
    // Arrays.equals compares contents, so an unchanged name and record leave even rssi untouched.
    if (this.name != device.name || !Arrays.equals(this.scanRecord, device.scanRecord)) {
        this.name = device.name
        this.rssi = device.rssi
        setDevice(device.device)
        scanRecord = device.scanRecord
    }
}
