/*
 * Receives a list of mesh devices through a single callback method.
 */
package com.caltemex.le.mesh.meshframework;

import java.util.List;

public interface BatchOnlineCallback {
    void onlineNodes(List<BLEMeshDevice> devices);
}
