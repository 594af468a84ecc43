package com.drarebex.meshlib.rtk.configuration;

import com.realsil.sdk.mesh.callback.CoreMeshCallback;

/**
 * Generic OnOff status and node reset replies for GenericClient.
 */
public class GenericMeshCallback extends CoreMeshCallback {
    private final GenericClient client;

    public GenericMeshCallback(GenericClient client) {
        this.client = client;
    }

    // the stack passes (on/off, source address)
    @Override
    public void meshLightOnOffState(byte onOff, short address) {
        if (client.onOffCallback != null) {
            client.onOffCallback.onOffState(address & 0xFFFF, onOff != 0);
        }
    }

    /**
     * Only a node still waiting for its reset is finished; a reset sent by someone else is
     * ignored.
     */
    @Override
    public void meshCfgResetNodeResult(boolean success) {
        if (client.nodeToDel == null) return;
        if (client.sucDels.contains(client.nodeToDel) || client.errDels.contains(client.nodeToDel)) return;
        client.handler.post(() -> client.finishResetNode(success));
    }
}
