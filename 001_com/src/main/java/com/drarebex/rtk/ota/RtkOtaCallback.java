package com.drarebex.rtk.ota;

/**
 * OTA progress of RtkOta: state changes, percent done and the error that ended an update.
 */
public interface RtkOtaCallback {
    void onOtaState(RtkOta.OtaState state);

    void onOtaProgress(int progress);

    void onOtaError(RtkOta.OtaState state);
}
