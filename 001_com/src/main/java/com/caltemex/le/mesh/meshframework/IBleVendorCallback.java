/*
 * Receives the vendor model replies that MeshService.vendorStatus dispatches by opcode, plus
 * countdown, mood and scheduler events. Where a node applies, each carries the replying node's
 * 16-bit address.
 */
package com.caltemex.le.mesh.meshframework;

import java.util.UUID;

/**
 * Replies of the vendor model.
 */
public interface IBleVendorCallback {
    void onCustomDataStatus(int nodeId, byte[] data, int status);

    void onCustomFirmwareVersionGet(int nodeId, String version);

    void onVendorUUIDGet(int nodeId, UUID uuid);

    void onVendorSetCountdown(int nodeId);

    void onVendorCountdownGet(int nodeId, int count);

    void onCountdownStart(int nodeId);

    void onCountdownCanceled(int nodeId);

    void onCountdownPaused(int nodeId, int remainTime);

    /**
     * The voltage is the raw two-byte reply value divided by 1000.
     */
    void onVendorBatteryGet(int nodeId, float voltage);

    void onMoodSchedulerSet();

    void onVendorSchedulerCanceled(BleVendorScheduler scheduler);

    void onMoodSchedulerDeleted();

    void onMoodSet(int nodeId);

    void onMoodGet(int nodeId, byte moodId);

    void onHeartBeat(int nodeId, int cmd);
}
