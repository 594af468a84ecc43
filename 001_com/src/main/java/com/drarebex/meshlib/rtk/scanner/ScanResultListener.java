/*
 * Forwards RtkMeshScanner's results to the callback that matches the MeshScanner's current scan
 * type. A result of another type, or one with no callback set, is dropped.
 */
package com.drarebex.meshlib.rtk.scanner;

import com.realsil.sdk.core.bluetooth.scanner.ExtendedBluetoothDevice;
import com.realsil.sdk.mesh.scan.MeshScanCallback;

/**
 * Turns RtkMeshScanner's results into the callbacks of MeshScanner's current scan.
 */
public class ScanResultListener extends MeshScanCallback {
    private final MeshScanner scanner;

    public ScanResultListener(MeshScanner scanner) {
        this.scanner = scanner;
    }

    @Override
    public void onProvDeviceFound(ExtendedBluetoothDevice device, byte[] deviceUuid) {
        // Scan type 1 reports unprovisioned devices, wrapped together with their device UUID.
        if (scanner.scanType == 1 && scanner.unprovisionedCallback != null) {
            scanner.unprovisionedCallback.onUnprovDevFound(new UnprovisionedDevice(device, deviceUuid));
        }
    }

    @Override
    public void onProxyDeviceFound(ExtendedBluetoothDevice device, byte[] networkId) {
        // Type 2 reports proxy nodes together with their network id.
        if (scanner.scanType == 2 && scanner.proxyCallback != null) {
            scanner.proxyCallback.onProxyFound(new ProxyDevice(device, networkId));
        }
    }

    @Override
    public void onBroadcastDeviceFound(ExtendedBluetoothDevice device) {
        // Type 3 passes the plain device to the OTA callback.
        if (scanner.scanType == 3 && scanner.otaCallback != null) {
            scanner.otaCallback.onDeviceFound(device);
        }
    }

    @Override
    public void onScanStateChanged(boolean isScanning) {
        // Scan state changes are forwarded whatever the scan type.
        scanner.notifyScanState(isScanning);
    }
}
