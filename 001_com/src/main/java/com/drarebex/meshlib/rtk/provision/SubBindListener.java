package com.drarebex.meshlib.rtk.provision;

import com.drarebex.meshlib.rtk.configuration.SubBindClient;
import com.drarebex.meshlib.rtk.data.MeshGroup;
import com.drarebex.meshlib.rtk.data.ProvisionedNode;

/**
 * After a provisioned node has joined (or failed to join) the batch's group it counts as
 * provisioned, and the next device is taken.
 */
public class SubBindListener implements SubBindClient.NodeSubGroupCallback {
    private final BatchProvisionClient client;

    public SubBindListener(BatchProvisionClient client) {
        this.client = client;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onNodeAddToGroup(ProvisionedNode node, MeshGroup group, int result) {
        if (!client.provisionedDevices.contains(node)) client.provisionedDevices.add(node);
        client.provisionNext();
    }

    @Override
    public void onNodeRemoveFromGroup(ProvisionedNode node, MeshGroup group, int result) {
    }
}
