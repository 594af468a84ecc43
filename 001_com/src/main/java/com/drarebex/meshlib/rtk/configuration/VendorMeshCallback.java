package com.drarebex.meshlib.rtk.configuration;

import com.realsil.sdk.mesh.callback.CoreMeshCallback;

/**
 * Hands vendor model messages from the stack to VendorClient, keyed by their source address.
 */
public class VendorMeshCallback extends CoreMeshCallback {
    private final VendorClient client;

    public VendorMeshCallback(VendorClient client) {
        this.client = client;
    }

    // The stack reports (modelId, dst, src, elementIndex, ttl, rssi, seq, ivIndex, appKeyIndex,
    // netKeyIndex, opcode, data); see CoreMeshAdapter.onVendorModelData.
    @Override
    public void onVendorModelData(int modelId, int dst, int src, int elementIndex, int ttl, int rssi,
                                  int seq, int ivIndex, int appKeyIndex, int netKeyIndex, int opcode, byte[] data) {
        client.onVendorDataReceived(src, data);
    }
}
