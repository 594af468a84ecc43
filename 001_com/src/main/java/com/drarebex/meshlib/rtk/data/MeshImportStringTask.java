package com.drarebex.meshlib.rtk.data;

import com.realsil.sdk.core.logger.ZLogger;

/**
 * Parses a configuration-database JSON document. A network whose uuid is already stored is
 * handed back through onSameMeshExists and not written; any other is stored and reported through
 * onMeshImport. Unreadable JSON reports nothing.
 */
final class MeshImportStringTask implements Runnable {
    private final ExportImportMesh owner;
    private final String json;
    private final MeshImportCallback callback;

    MeshImportStringTask(ExportImportMesh owner, String json, MeshImportCallback callback) {
        this.owner = owner;
        this.json = json;
        this.callback = callback;
    }

    @Override
    public void run() {
        importJson(json, callback);
    }

    static void importJson(String json, MeshImportCallback callback) {
        MeshNetwork network;
        try {
            network = NodeInfo.GSON.fromJson(json, MeshNetwork.class);
        } catch (RuntimeException e) {
            ZLogger.e("import mesh: " + e);
            return;
        }
        if (network == null) return;
        MeshDataStore store = MeshDataStore.getInstance();
        for (MeshNetwork stored : store.getAllNetworks()) {
            if (stored.equals(network)) {
                if (callback != null) callback.onSameMeshExists(network);
                return;
            }
        }
        try {
            MeshDb.executor.submit(() -> MeshDataStore.insertAll(store.meshDb, network)).get();
        } catch (Exception e) {
            ZLogger.e("import mesh: " + e);
            return;
        }
        if (callback != null) callback.onMeshImport(network);
    }
}
