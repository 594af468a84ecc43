/*
 * Adapts the provisioning state machine's listener to the batch client. Each state change reports
 * progress, and the final result goes to the client's per-device handler.
 */
package com.drarebex.meshlib.rtk.provision;

import com.drarebex.meshlib.rtk.data.ProvisionedNode;

import provisioner.ProvisionStateMachine;

/**
 * Passes the state machine's steps on as progress and its result to BatchProvisionClient.
 */
public class ProvisionListener implements ProvisionStateMachine.Listener {
    private final BatchProvisionClient client;

    public ProvisionListener(BatchProvisionClient client) {
        this.client = client;
    }

    @Override
    public void onProvisionStateChanged(int state, ProvisionedNode node) {
        if (client.callback != null) {
            // The total is recomputed each time as the processed count plus the queue size; with 3
            // processed and 2 queued it reports 3 of 5.
            client.callback.onProvisionProgress(client.currentDevice, client.processedCount,
                    client.processedCount + client.pendingDevices.size());
        }
    }

    @Override
    public void onProvisionResult(boolean success, ProvisionedNode node) {
        // node must not be null here, since its unicast address is read.
        client.onDeviceProvisioned(success, node.getUnicastAddress(), node);
    }
}
