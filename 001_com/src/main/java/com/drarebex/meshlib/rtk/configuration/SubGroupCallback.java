/*
 * Moves a group add or remove along one node at a time, driven by replies from SubBindClient. Both
 * methods read and change state owned by GenericClient: the queue of nodes still to send, the
 * success and failure lists, and the target group. That state must therefore be filled in before
 * the first node is sent. Each reply is recorded before the queue is checked, so the last node is
 * already in the lists when they are reported.
 */
package com.drarebex.meshlib.rtk.configuration;

import com.drarebex.meshlib.rtk.data.MeshGroup;
import com.drarebex.meshlib.rtk.data.ProvisionedNode;

/**
 * Walks GenericClient's node queue: each finished node goes to the success or failure list, and
 * the next one is sent until the queue is empty.
 */
public class SubGroupCallback implements SubBindClient.NodeSubGroupCallback {
    private final GenericClient client;

    public SubGroupCallback(GenericClient client) {
        this.client = client;
    }

    @Override
    public void onNodeAddToGroup(ProvisionedNode node, MeshGroup group, int result) {
        (result == SubBindClient.RESULT_OK ? client.successNodes : client.failedNodes).add(node);
        if (client.nodeQueue.isEmpty()) {
            if (client.addToGroupCallback != null) {
                client.addToGroupCallback.onNodesAddToGroup(client.successNodes, client.failedNodes, client.group);
            }
            return;
        }
        client.subBindClient.addNodeToGroup(client.nodeQueue.remove(), client.group);
    }

    @Override
    public void onNodeRemoveFromGroup(ProvisionedNode node, MeshGroup group, int result) {
        (result == SubBindClient.RESULT_OK ? client.successNodes : client.failedNodes).add(node);
        if (client.nodeQueue.isEmpty()) {
            if (client.removeFromGroupCallback != null) {
                client.removeFromGroupCallback.onNodesRemoveFromGroup(client.successNodes, client.failedNodes, client.group);
            }
            return;
        }
        client.subBindClient.removeNodeFromGroup(client.nodeQueue.remove(), client.group);
    }
}
