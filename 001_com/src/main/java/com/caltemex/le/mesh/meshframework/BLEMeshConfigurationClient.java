/*
 * Forwards subscription configuration requests (add, delete, query) for a model on an element to
 * the mesh service that BLEMeshManager holds. A single shared instance is created when the class
 * loads. withCallback registers the configuration callback on the current service and returns that
 * instance. Each request fetches the service again first, so a service that appears later is
 * picked up; when the service is absent, the request is dropped with only a log line.
 */
package com.caltemex.le.mesh.meshframework;

import android.util.Log;

/**
 * Mesh Configuration Client
 */
public class BLEMeshConfigurationClient {
    private static BLEMeshConfigurationClient instance;
    /**
     * Static, so all callers share the last service fetched. It is refreshed before each use
     * rather than trusted from earlier.
     */
    private static MeshService meshService;

    static {
        instance = new BLEMeshConfigurationClient();
    }

    private BLEMeshConfigurationClient() {
    }

    /**
     * If the service is missing, the callback is stored nowhere and the instance is still
     * returned. withCallback has to be called again after the service appears.
     */
    static BLEMeshConfigurationClient withCallback(IBLEMeshConfigurationCallback callback) {
        meshService = BLEMeshManager.getMeshService();
        if (isServiceConnected()) {
            meshService.setConfigurationCallback(callback);
        }
        return instance;
    }

    private void logDebug(String msg) {
        Log.d("ConfigClient", msg);
    }

    private static boolean isServiceConnected() {
        meshService = BLEMeshManager.getMeshService();
        if (meshService != null) {
            return true;
        }
        logError("Mesh Service Disconnected!!");
        return false;
    }

    private static void logError(String msg) {
        Log.e("ConfigClient", msg);
    }

    public void addSubscription(int elementAddress, int companyIdentifier, int modelIdentifier, int groupAddress) {
        if (isServiceConnected()) {
            meshService.addModelSubscription(elementAddress, companyIdentifier, modelIdentifier, groupAddress);
        } else {
            logDebug("setSubscription service not connected");
        }
    }

    public void deleteSubscription(int elementAddress, int companyIdentifier, int modelIdentifier, int groupAddress) {
        if (isServiceConnected()) {
            meshService.removeModelSubscription(elementAddress, companyIdentifier, modelIdentifier, groupAddress);
        } else {
            logDebug("setSubscription service not connected");
        }
    }

    public void getSubscription(short elementAddress, short companyIdentifier, int modelIdentifier) {
        if (isServiceConnected()) {
            meshService.getModelSubscription(elementAddress, companyIdentifier, modelIdentifier);
        } else {
            logDebug("getSubscription service not connected");
        }
    }
}
