/*
 * Forwards OTA firmware update requests to the MeshService fetched once from BLEMeshManager when
 * the client is built; if that service was null then, every call is silently skipped. Delay,
 * timeout and the BLE flag are read only when startOta runs, so setters must be called before it
 * to take effect.
 */
package com.caltemex.le.mesh.meshframework;

import java.io.InputStream;

public class OtaClient {
    public static final int OTA_STATE_PRE_INIT 	    = 0;
    public static final int OTA_STATE_INIT          = 5;
    public static final int OTA_STATE_WRITE_HEX_DATA = 6;
    public static final int OTA_STATE_DATA_VERIFY   = 7;
    public static final int OTA_STATE_UPGRADE_SUCCESS = 8;
    public static final int OTA_STATE_UPGRADE_FAILURE = 9;
    public static final int OTA_STATE_ABORT = 10;

    public static final int CONNECTING = 1;
    public static final int CONNECT_ERROR = 2;
    public static final int CONNECTED = 3;
    public static final int DISCONNECTED = 4;

    private long timeout = 20*1000;
    private long delay;
    private MeshService meshService = BLEMeshManager.getMeshService();
    private boolean isOta;

    public OtaClient(boolean isOtaBle) {
        isOta = isOtaBle;
        // Delay defaults to 0 for BLE OTA and 120 otherwise; setOtaBle later does not change it.
        delay = isOta ? 0 : 120;
    }
    private boolean hasService() {
        return meshService != null;
    }
    public void abortOta() {
        if (hasService()) {
            meshService.releaseOtaUpdater();
        }
    }
    public boolean isOtaBle() {
        return isOta;
    }
    public void setDelay(long _delay) {
        delay = _delay;
    }
    public void setOtaBle(boolean ble) {
        isOta = ble;
    }
    public void setTimeout(long _timeout) {
        timeout = _timeout;
    }
    
    /**
     * Both overloads pass the same current flag, delay and timeout; progress and results come back
     * through the callback.
     */
    public void startOta(String addr, InputStream inputStream, int prevFirmwareTypes, IOtaCallback callback) {
        if (hasService()) {
            meshService.startOtaStream(addr, inputStream, prevFirmwareTypes, callback, isOta, delay, timeout);
        }
    }
    public void startOta(String addr, String filepath, int prevFirmwareTypes, IOtaCallback callback) {
        if (hasService()) {
            meshService.startOtaFile(addr, filepath, prevFirmwareTypes, callback, isOta, delay, timeout);
        }
    }
}
