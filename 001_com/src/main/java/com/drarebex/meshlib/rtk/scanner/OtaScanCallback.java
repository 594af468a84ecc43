/*
 * Receives raw mesh devices found by the OTA scan, besides scan state changes.
 */
package com.drarebex.meshlib.rtk.scanner;

import com.realsil.sdk.core.bluetooth.scanner.ExtendedBluetoothDevice;

public interface OtaScanCallback extends BaseScanCallback {

    void onDeviceFound(ExtendedBluetoothDevice device);
}
