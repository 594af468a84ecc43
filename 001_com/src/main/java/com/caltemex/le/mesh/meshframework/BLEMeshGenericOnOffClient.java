package com.caltemex.le.mesh.meshframework;

import android.util.Log;

/**
 * Support the generic on/off model per mesh specification
 */
public class BLEMeshGenericOnOffClient {

    /**
     * Single instance created at class load. Each call re-reads the service into the shared static
     * field.
     */
    private static BLEMeshGenericOnOffClient instance;
    private static MeshService meshService;

    static {
        instance = new BLEMeshGenericOnOffClient();
    }

    /**
     * Get a generic on/off mesh client
     *
     * @param callback Callback to receive the response for generic on/off operations
     * @return Generic on/off client
     */
    static BLEMeshGenericOnOffClient withCallback(IBLEMeshGenericOnOffCallback callback) {
        meshService = BLEMeshManager.getMeshService();
        if (isServiceConnected()) {
            meshService.setGenericOnOffCallback(callback);
        }
        return instance;
    }

    private static void logError(String msg) {
        Log.e("BLEMeshOnOffClient", msg);
    }

    private static boolean isServiceConnected() {
        meshService = BLEMeshManager.getMeshService();
        if (meshService != null) {
            return true;
        }
        logError("Mesh Service Disconnected!!");
        return false;
    }

    private BLEMeshGenericOnOffClient() {
    }

    /**
     * Read the on/off state of the given model address
     *
     * @param destinationAddress The address of the model to query the on/off state
     * @param appKeyIndex        The index of the application key in the network key list of the model
     */
    public void getOnOff(int destinationAddress, int appKeyIndex) {
        // The address is cut to 16 bits, with higher bits dropped: 0x1C001 becomes 0xC001, passed
        // as -16383.
        if (isServiceConnected()) {
            meshService.getOnOffState((short) destinationAddress, appKeyIndex);
        }
    }

    /**
     * Read the gatt relay information
     *
     * @param gattProxyAddress The address of the device used as the gatt proxy
     */
    public void getRelay(int gattProxyAddress) {
        if (isServiceConnected()) {
            meshService.getGattRelay(gattProxyAddress);
        }
    }

    /**
     * Set the on/off state of the device
     *
     * @param destinationAddress The address of the model to set on/off state
     * @param state              On or off
     * @param appKeyIndex        The index of the application key in the network key list of the model
     * @param acknowledged       True to require a response
     * @param transitionTimeMs   The duration to perform the transition
     * @param delayMs            The delay of operation to perform
     */
    public void setOnOff(int destinationAddress, boolean state, int appKeyIndex, boolean acknowledged, int transitionTimeMs, int delayMs) {
        if (isServiceConnected()) {
            // Argument order differs from this method: destination, appKeyIndex, state,
            // acknowledged, then timing.
            meshService.setGenericOnOff(destinationAddress, appKeyIndex, state, acknowledged, transitionTimeMs, delayMs);
        }
    }

    /**
     * Set the gatt proxy relay state which allows the device to send packets to the Gatt proxy client
     *
     * @param gattProxyAddress  The address of the device used as the gatt proxy
     * @param relayState        On or off
     * @param transmitCount     Number of times to broadcast
     * @param transitionTimeMs  The duration to perform the transition
     */
    public void setRelay(int gattProxyAddress, int relayState, int transmitCount, int transitionTimeMs) {
        if (isServiceConnected()) {
            meshService.setGattRelay(gattProxyAddress, relayState, transmitCount, transitionTimeMs);
        }
    }

}
