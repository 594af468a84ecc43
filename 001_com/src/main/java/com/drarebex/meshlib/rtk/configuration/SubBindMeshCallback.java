package com.drarebex.meshlib.rtk.configuration;

import com.realsil.sdk.mesh.callback.CoreMeshCallback;

/**
 * Scheduler replies while SubBindClient pushes a group's schedulers to a node: each reply from
 * that node sends the next scheduler.
 */
public class SubBindMeshCallback extends CoreMeshCallback {
    private static final int BIND = 1;
    private static final int UNBIND = 2;

    private final SubBindClient client;

    public SubBindMeshCallback(SubBindClient client) {
        this.client = client;
    }

    // the stack passes the source address first; see CoreMeshAdapter.meshSchedulerStateAction
    @Override
    public void meshSchedulerStateAction(short src, short index, short year, short month, short day, short hour,
                                         short minute, short second, short week, short action,
                                         short transition, short sceneNumber, int unassigned) {
        client.handler.post(() -> {
            if (client.node == null || client.node.getUnicastAddress() != (src & 0xFFFF)) return;
            if (!client.pendingModelIds.isEmpty()) return;
            if (client.operationType == BIND) client.advanceSubBind();
            else if (client.operationType == UNBIND) client.continueRemoveFromGroup();
        });
    }
}
