/*
 * Singleton client that starts or stops mesh device scanning through the mesh service. Each call
 * first re-reads the service from BLEMeshManager into a shared static field.
 */
package com.caltemex.le.mesh.meshframework;

import android.util.Log;

public class BLEMeshProvisionClient {
    public static final int STATUS_SUCCESS = 0;
    public static final int STATUS_CONNECT_TIMEOUT = 256;
    public static final int STATUS_PROVISION_TIMEOUT = 257;

    private static MeshService meshService;

    private static BLEMeshProvisionClient instance = new BLEMeshProvisionClient();

    private BLEMeshProvisionClient() {
    }

    static BLEMeshProvisionClient getInstance(IBLEProvisionCallback callback) {
        meshService = BLEMeshManager.getMeshService();
        // When no service is bound the callback is not registered, yet the instance is still
        // returned, so getInstance must be called again after binding.
        if (isServiceAvailable()) {
            meshService.setProvisionCallback(callback);
        }
        return instance;
    }

    private static void logError(String message) {
        Log.e("BLEMeshProvisionClient", message);
    }

    private static boolean isServiceAvailable() {
        meshService = BLEMeshManager.getMeshService();
        if (meshService != null)
            return true;
        else
            logError("Mesh Service Disconnected!!");

        return false;
    }


    /**
     * scan devices
     * @param isScanning scan flag
     * @return true: success; false: fail
     */
    public boolean scanMeshDevices(boolean isScanning) {
        // Returns false without a service; otherwise returns what startMeshScan reports.
        if (isServiceAvailable())
            return meshService.startMeshScan(isScanning);

        return false;
    }
}
