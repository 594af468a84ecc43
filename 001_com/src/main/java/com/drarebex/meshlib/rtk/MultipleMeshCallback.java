/*
 * Mirrors the stack's sequence-number and IV-index reports into the network that MeshManager
 * currently has loaded, and saves that network through MeshDataStore after each report. When no
 * network is loaded, only the sequence is still recorded, in the process-wide SequenceHolder.
 */
package com.drarebex.meshlib.rtk;

import com.drarebex.meshlib.rtk.data.MeshDataStore;
import com.drarebex.meshlib.rtk.data.MeshNetwork;
import com.drarebex.meshlib.rtk.sequence.SequenceHolder;
import com.realsil.sdk.core.logger.ZLogger;
import com.realsil.sdk.mesh.callback.CoreMeshCallback;

/**
 * Stack-wide notifications for the loaded network: the sequence number and IV index the stack
 * reaches are stored, so a reload starts from them.
 */
public class MultipleMeshCallback extends CoreMeshCallback {
    private final MeshManager meshManager;

    public MultipleMeshCallback(MeshManager meshManager) {
        this.meshManager = meshManager;
    }

    @Override
    public void seqNumberNotification(int seq) {
        // Set before the null check, so the holder keeps tracking the stack's sequence even when
        // no network is loaded.
        SequenceHolder.sSequenceHolder.sequence = seq;
        MeshNetwork network = meshManager.getCurrentMeshNetwork();
        if (network != null) {
            network.setSeq(seq);
            MeshDataStore.getInstance().saveNetwork(network);
        }
    }

    @Override
    public void ivUpdateFlagNotification(int ivIndex) {
        ZLogger.i("iv index " + ivIndex);
        MeshNetwork network = meshManager.getCurrentMeshNetwork();
        if (network != null) {
            network.setIvIndex(ivIndex);
            MeshDataStore.getInstance().saveNetwork(network);
        }
    }
}
