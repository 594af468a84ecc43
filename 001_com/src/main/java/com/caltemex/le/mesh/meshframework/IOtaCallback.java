/*
 * Listener for firmware update state, block progress, revision reads, link state and errors.
 */
package com.caltemex.le.mesh.meshframework;

/**
 * Firmware update progress reported by OtaManager.
 */
public interface IOtaCallback {
    void onOtaStateChanged(int state, int message);

    void onOtaProgressChanged(int progress, int doneBlocks, int totalBlocks);

    void onFirmwareRevisionRead(String revision);

    void onBluetoothConnectState(int state);

    void otaError(String message);
}
