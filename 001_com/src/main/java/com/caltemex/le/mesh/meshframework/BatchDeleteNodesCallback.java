package com.caltemex.le.mesh.meshframework;

import java.util.List;

/**
 * Result of a batch node reset: the nodes that were removed.
 */
public interface BatchDeleteNodesCallback {
    void onDeleteDone(List<BLEMeshDevice> deviceList);
}
