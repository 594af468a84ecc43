/*
 * Listener for OTA events on top of the SDK callback it extends: state changes, progress, error
 * states and OtaInfo details.
 */
package com.drarebex.meshlib.rtk.ota;

import com.drarebex.rtk.ota.RtkOta;

public interface RtkOtaCallback extends com.drarebex.rtk.ota.RtkOtaCallback {
    public void onOtaState(RtkOta.OtaState state);

    public void onOtaProgress(int progress);

    public void onOtaError(RtkOta.OtaState state);

    public void onOtaInfo(OtaInfo otaInfo);
}
