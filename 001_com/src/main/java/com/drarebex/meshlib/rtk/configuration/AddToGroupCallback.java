/*
 * Receives the result of adding nodes to a group, split into nodes that succeeded and nodes that
 * failed.
 */
package com.drarebex.meshlib.rtk.configuration;

import com.drarebex.meshlib.rtk.data.MeshGroup;
import com.drarebex.meshlib.rtk.data.ProvisionedNode;

import java.util.List;

public interface AddToGroupCallback {
    void onNodesAddToGroup(List<ProvisionedNode> successNodes, List<ProvisionedNode> failedNodes,
                           MeshGroup group);
}
