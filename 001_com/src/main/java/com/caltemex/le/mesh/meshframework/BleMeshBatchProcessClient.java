package com.caltemex.le.mesh.meshframework;

import android.util.Log;

import java.util.List;

/**
 * Batch operations on nodes: provision and configure several scanned devices into a group, and
 * reset or forget several nodes.
 */
public class BleMeshBatchProcessClient {
    private static final BleMeshBatchProcessClient instance = new BleMeshBatchProcessClient();
    private static MeshService meshService;
    private IBleBatchCallback batchCallback;

    private BleMeshBatchProcessClient() {
    }

    public static BleMeshBatchProcessClient getInstance() {
        return instance;
    }

    public static BleMeshBatchProcessClient getInstance(IBleBatchCallback callback) {
        instance.batchCallback = callback;
        return instance;
    }

    private static boolean isServiceConnected() {
        meshService = BLEMeshManager.getMeshService();
        if (meshService != null) {
            return true;
        }
        Log.e("BleMeshBatchProcess", "Mesh Service Disconnected!!");
        return false;
    }

    /**
     * Returns false when the service is unbound, no network is open, the list is empty or a batch
     * is already running. Results arrive through the callback of getInstance.
     */
    public boolean batchProvisionConfigure(List<MeshBluetoothDevice> devices, BLEMeshProvisionSettings settings,
                                           BLEMeshApplication application, int groupId) {
        return isServiceConnected() && meshService.batchProvision(devices, settings, application, groupId, batchCallback);
    }

    /**
     * Resets each node over the mesh; the callback gets the nodes that answered, which have left
     * the network.
     */
    public void batchDeleteNodes(List<BLEMeshDevice> devices, BatchDeleteNodesCallback callback) {
        if (isServiceConnected()) {
            meshService.batchDeleteNodes(devices, callback);
        }
    }

    /**
     * Drops the nodes from the network without telling them (for lights that are out of reach).
     */
    public boolean forceDeleteNodesWithoutReset(List<BLEMeshDevice> devices) {
        return isServiceConnected() && meshService.forceDeleteNodes(devices);
    }
}
