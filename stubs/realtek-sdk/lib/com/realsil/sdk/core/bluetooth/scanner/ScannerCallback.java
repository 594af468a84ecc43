// Stand-in for the Realtek Bluetooth SDK's scan listener (com.realsil.sdk.core.bluetooth.scanner.ScannerCallback).
package com.realsil.sdk.core.bluetooth.scanner;

public class ScannerCallback {
    public void onNewDevice(ExtendedBluetoothDevice device) {
    }

    /** ScannerPresenter.STATE_IDLE or STATE_DISCOVERY_STARTED. */
    public void onScanStateChanged(int state) {
    }

    public void onAutoScanTrigger() {
    }
}
