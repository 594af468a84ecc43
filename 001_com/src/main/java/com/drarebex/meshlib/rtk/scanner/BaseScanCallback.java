/*
 * Reports when a MeshScanner scan starts or stops for its listener.
 */
package com.drarebex.meshlib.rtk.scanner;

public interface BaseScanCallback {
    void onScanStateChanged(boolean isScanning);
}
