/*
 * Feeds HeartBeatTask's round by recording reply sources into the manager's shared
 * pendingOnlineStates map.
 */
package com.drarebex.meshlib.rtk.configuration;

import com.realsil.sdk.mesh.callback.CoreMeshCallback;

/**
 * Any vendor message from a node during a heartbeat round marks it online.
 */
public class HeartBeatCallbackAdapter extends CoreMeshCallback {
    private final HeartBeatManager manager;

    public HeartBeatCallbackAdapter(HeartBeatManager manager) {
        this.manager = manager;
    }

    @Override
    public void onVendorModelData(int modelId, int dst, int src, int elementIndex, int ttl, int rssi,
                                  int seq, int ivIndex, int appKeyIndex, int netKeyIndex, int opcode, byte[] data) {
        // Posted so that map writes share the handler thread with HeartBeatTask's clear and swap.
        // Replies that arrive after running goes false are dropped.
        manager.handler.post(() -> {
            if (manager.running) manager.pendingOnlineStates.put(src, true);
        });
    }
}
