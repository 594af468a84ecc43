package com.drarebex.meshlib.rtk.data;

/**
 * Replaces the stored network of the same uuid with an imported one.
 */
final class MeshCoverImportTask implements Runnable {
    private final MeshDb meshDb;
    private final MeshNetwork network;
    private final MeshImportCallback callback;

    MeshCoverImportTask(MeshDb meshDb, MeshNetwork network, MeshImportCallback callback) {
        this.meshDb = meshDb;
        this.network = network;
        this.callback = callback;
    }

    @Override
    public void run() {
        // the cascade drops the old network's keys, nodes and the rest
        meshDb.removeNetwork(network);
        MeshDataStore.insertAll(meshDb, network);
        if (callback != null) callback.onMeshImport(network);
    }
}
