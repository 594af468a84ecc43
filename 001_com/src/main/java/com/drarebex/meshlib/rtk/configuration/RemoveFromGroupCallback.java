/*
 * Receives the result of removing nodes from a group; GenericClient reports every node as failed
 * for group address 0xC000.
 */
package com.drarebex.meshlib.rtk.configuration;

import com.drarebex.meshlib.rtk.data.MeshGroup;
import com.drarebex.meshlib.rtk.data.ProvisionedNode;

import java.util.List;

public interface RemoveFromGroupCallback {
    void onNodesRemoveFromGroup(List<ProvisionedNode> successNodes, List<ProvisionedNode> failedNodes,
                                MeshGroup group);
}
