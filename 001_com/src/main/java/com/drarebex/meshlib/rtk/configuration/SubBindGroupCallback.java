/*
 * Handles the stack's subscription-complete result for SubBindClient's current step, on the
 * client's handler thread. The shared timeoutTask is cancelled first, then operationType decides
 * which call comes next.
 */
package com.drarebex.meshlib.rtk.configuration;

import com.drarebex.meshlib.rtk.data.MeshDataStore;
import com.realsil.sdk.mesh.CoreMeshAdapter;
import com.realsil.sdk.mesh.callback.CoreMeshGroupBindCallback;

/**
 * Model subscription replies for SubBindClient: a success moves on to the next model (and, when
 * none is left, to the group's schedulers), a failure ends the operation.
 */
public class SubBindGroupCallback extends CoreMeshGroupBindCallback {
    private static final int BIND = 1;
    private static final int UNBIND = 2;

    private final SubBindClient client;

    public SubBindGroupCallback(SubBindClient client) {
        this.client = client;
    }

    @Override
    public void meshCfgBindModelToGroupComplete(boolean success) {
        client.handler.post(() -> onResult(success));
    }

    private void onResult(boolean success) {
        client.handler.removeCallbacks(client.timeoutTask);
        if (client.operationType == BIND) {
            if (success) client.sendModelSubAdd();
            else client.notifyAddToGroupDone(SubBindClient.RESULT_FAIL);
        } else if (client.operationType == UNBIND) {
            if (!success) {
                client.notifyRemoveFromGroupDone(SubBindClient.RESULT_FAIL);
            } else if (!client.pendingModelIds.isEmpty()) {
                // For removal, deletes are sent from here one model per reply. The queue head
                // becomes lastModelId, and a 3 s timeout is armed before the request goes out.
                client.lastModelId = client.pendingModelIds.remove();
                client.handler.postDelayed(client.timeoutTask, 3000);
                CoreMeshAdapter.getInstance().cfgModelSubDeleteFromGroup(
                        (short) client.node.getUnicastAddress(),
                        client.lastModelId,
                        (short) (client.currentGroup.getAddress() - 0xC000),
                        false,
                        0);
            } else {
                // When the queue is empty, the group's schedulers are reloaded from the store,
                // replacing any left over, before continueRemoveFromGroup runs.
                client.pendingSchedulers.clear();
                client.pendingSchedulers.addAll(MeshDataStore.getInstance().getSchedulersInGroup(client.currentGroup.getAddress()));
                client.continueRemoveFromGroup();
            }
        }
    }
}
