package com.drarebex.meshlib.rtk.configuration;

import com.drarebex.meshlib.rtk.MeshManager;
import com.drarebex.meshlib.rtk.data.MeshNetwork;
import com.drarebex.meshlib.rtk.data.ProvisionedNode;

import java.util.TimerTask;

/**
 * One heartbeat round: every node of the network starts offline and is asked for its voltage;
 * after the timeout the merged online states go to the callback.
 */
public class HeartBeatTask extends TimerTask {
    private final HeartBeatManager manager;

    public HeartBeatTask(HeartBeatManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        manager.handler.post(() -> {
            if (!manager.running) return;
            MeshNetwork network = MeshManager.getInstance(null).getCurrentMeshNetwork();
            if (network == null) return;
            manager.pendingOnlineStates.clear();
            for (ProvisionedNode node : network.getNodes()) {
                manager.pendingOnlineStates.put(node.getUnicastAddress(), false);
                VendorClient.getInstance().getVoltage(node.getUnicastAddress());
            }
            manager.handler.postDelayed(() -> {
                if (manager.running && manager.heartBeatCallback != null) {
                    manager.heartBeatCallback.onlineNodesUpdate(manager.swapOnlineStates());
                }
            }, manager.timeoutMs);
        });
    }
}
