package com.caltemex.le.mesh.meshframework;

import android.util.Log;

public class BLEMeshGenericLevelClient {

    /**
     * One instance is built at class load. The static service field is shared and refreshed before
     * each request.
     */
    private static BLEMeshGenericLevelClient instance;
    private static MeshService meshService;

    static {
        instance = new BLEMeshGenericLevelClient();
    }

    /**
     * Get a generic level mesh client
     *
     * @param callback Callback to receive the response for generic level operations
     * @return Generic level client
     */
    static BLEMeshGenericLevelClient withCallback(IBLEMeshGenericLevelCallback callback) {
        meshService = BLEMeshManager.getMeshService();
        if (isServiceConnected()) {
            meshService.setGenericLevelCallback(callback);
        }
        return instance;
    }

    private static void logError(String msg) {
        Log.e("BLEMeshLevelClient", msg);
    }

    private static boolean isServiceConnected() {
        meshService = BLEMeshManager.getMeshService();
        if (meshService != null) {
            return true;
        }
        logError("Mesh Service Disconnected!!");
        return false;
    }

    /**
     * Set the generic level delta
     *
     * @param destinationAddress The address of the model to set the delta
     * @param acknowledged       True to require a response
     * @param appKeyIndex        The index of the application key in the network key list of the model
     * @param ttl                Time to live for the message. A hop will decrease the ttl by one
     * @param transitionTime     The duration to perform the transition
     * @param delayMillis        The delay of operation to perform
     * @param delta              The delta which adds to the current level to find the target level
     */
    public void setDelta(int destinationAddress, boolean acknowledged, int appKeyIndex, int ttl, int transitionTime, int delayMillis, byte delta) {
        // The service takes the arguments in a different order: acknowledged, ttl, transition,
        // delay, destination, delta, then appKeyIndex. Keep the mapping aligned when editing.
        if (isServiceConnected()) {
            meshService.setLevelDelta(acknowledged, ttl, transitionTime, delayMillis, destinationAddress, delta, appKeyIndex);
        }
    }

    /**
     * Set the generic level value
     *
     * @param destinationAddress The address of the model to set the Level
     * @param acknowledged       True to require a response
     * @param appKeyIndex        The index of the application key in the network key list of the model
     * @param ttl                Time to live for the message. A hop will decrease the ttl by one
     * @param transitionTime     The duration to perform the transition
     * @param delayMillis        The delay of operation to perform
     */
    public void setLevel(int destinationAddress, boolean acknowledged, int appKeyIndex, int ttl, int transitionTime, int delayMillis) {
        // No target level is passed, only timing and addressing. Requests are silently dropped if
        // the service is absent.
        if (isServiceConnected()) {
            meshService.setLevelSet(acknowledged, ttl, transitionTime, delayMillis, destinationAddress, appKeyIndex);
        }
    }

    /**
     * Set the generic level lightness (only for light models)
     *
     * @param destinationAddress The address of the model to set the Lightness
     * @param acknowledged       True to require a response
     * @param appKeyIndex        The index of the application key in the network key list of the model
     * @param ttl                Time to live for the message. A hop will decrease the ttl by one
     * @param transitionTime     The duration to perform the transition
     * @param delayMillis        The delay of operation to perform
     */
    public void setLightness(int destinationAddress, boolean acknowledged, int appKeyIndex, int ttl, int transitionTime, int delayMillis) {
        // Uses the service's lightness call, not the level set.
        if (isServiceConnected()) {
            meshService.setLightness(acknowledged, ttl, transitionTime, delayMillis, destinationAddress, appKeyIndex);
        }
    }

    /**
     * Start to increase or decrease the level at the given speed
     *
     * @param destinationAddress The address of the model to set the Move
     * @param acknowledged       True to require a response
     * @param appKeyIndex        The index of the application key in the network key list of the model
     * @param ttl                Time to live for the message. A hop will decrease the ttl by one
     * @param transitionTime     The duration to perform the transition
     * @param delayMillis        The delay of operation to perform
     */
    public void setMove(int destinationAddress, boolean acknowledged, int appKeyIndex, int ttl, int transitionTime, int delayMillis) {
        // The move speed comes only from transitionTime and delayMillis, since no step value is
        // passed.
        if (isServiceConnected()) {
            meshService.setLevelMove(acknowledged, ttl, transitionTime, delayMillis, destinationAddress, appKeyIndex);
        }
    }


}
