/*
 * Receives unprovisioned devices found by MeshScanner, besides scan state changes.
 */
package com.drarebex.meshlib.rtk.scanner;

public interface UnprovisionedScanCallback extends BaseScanCallback {

    void onUnprovDevFound(UnprovisionedDevice unProvisionDevice);
}
