package com.caltemex.le.mesh.meshframework;

import java.util.List;

/**
 * Progress and result of a batch provision and configuration.
 */
public interface IBleBatchCallback {
    void onBatchConfigurationProgress(int progress, String stage);

    void onSingleNodeResult(BLEMeshDevice device, boolean success);

    void onBatchConfigurationComplete(List<BLEMeshDevice> failedList, List<BLEMeshDevice> successList, BLEMeshDevice proxyNode);
}
