package com.caltemex.le.mesh.meshframework;

import android.util.Log;

/**
 * Singleton facade over MeshService for Light HSL messages. Every call re-reads the service, so a
 * call made while it is unbound only logs an error and sends nothing.
 */
public class BLEMeshLightHSLClient {
    private static MeshService meshService;
    private static BLEMeshLightHSLClient instance = new BLEMeshLightHSLClient();

    private BLEMeshLightHSLClient() {}

    /**
     * Each call replaces the callback registered on the service. If the service is not bound, the
     * callback is dropped and the shared instance is still returned.
     */
    static BLEMeshLightHSLClient getInstance(IBLEMeshLightHSLCallback callback) {
        meshService = BLEMeshManager.getMeshService();
        if (isServiceAvailable()) {
            meshService.setLightHslCallback(callback);
        }
        return instance;
    }


    private static void logError(String message) {
        Log.e("lightHslClient", message);
    }


    /**
     * Refreshes the static field from BLEMeshManager before testing it, so a loss reported through
     * onServiceDisconnected is seen on the next call.
     */
    private static boolean isServiceAvailable() {
        meshService = BLEMeshManager.getMeshService();
        if (meshService != null)
            return true;
        else
            logError("Mesh Service Disconnected!!");

        return false;
    }

    /**
     * Gets default HSL state for the specified element address.
     *
     * @param address Element address
     * @param model   model
     */
    public void defaultHSLGet(int address, int model) {
        // Nothing is sent while the service is unbound, and the caller gets no return value to
        // detect that.
        if (isServiceAvailable())
            meshService.getLightHslDefault(address, model);
    }

    /**
     * Sets default HSL state for the specified element address.
     *
     * @param address    Element address
     * @param ack        acknowledged flag
     * @param hue        hue value
     * @param saturation sat value
     * @param lightness  lightness value
     * @param delay      delay value
     */
    public void defaultHSLSet(int address, boolean ack, int hue, int saturation, int lightness, int delay) {
        if (isServiceAvailable())
            meshService.setLightHslDefault(address, ack, hue, saturation, lightness, delay);
    }

    /**
     * Gets the current HSL values for the specified element address.
     *
     * @param address Element address
     * @param model   model
     */
    public void getHSL(int address, int model) {
        if (isServiceAvailable())
            meshService.getLightHsl(address, model);
    }

    /**
     * Gets the light HSL hue value for the specified element address.
     *
     * @param address Element address
     * @param model   model
     */
    public void getHue(int address, int model) {
        if (isServiceAvailable())
            meshService.getLightHslHue(address, model);
    }

    /**
     * Gets the light HSL saturation value for the specified element address.
     *
     * @param address Element address
     * @param model   model
     */
    public void getSaturation(int address, int model) {
        if (isServiceAvailable())
            meshService.getLightHslSaturation(address, model);
    }

    /**
     * Gets the light HSL range for the specified element address .
     *
     * @param address Element address
     * @param model   model
     */
    public void rangeGet(int address, int model) {
        if (isServiceAvailable())
            meshService.getLightHslRange(address, model);
    }

    /**
     * Sets the light HSL range for a specified element address.
     *
     * @param address    Element address
     * @param ack        acknowledged flag
     * @param hueRange   hue range
     * @param satRange   sat range
     * @param hueMin     hue min
     * @param hueMax     hue max
     * @param satMin     sat min
     */
    public void rangeSet(int address, boolean ack, int hueRange, int satRange, int hueMin, int hueMax, int satMin) {
        if (isServiceAvailable())
            meshService.setLightHslRange(address, ack, hueRange, satRange, hueMin, hueMax, satMin);
    }

    /**
     * Sets the light HSL state for a specified element address.
     *
     * @param address    Element address
     * @param isProgress Specify if the light should progress to the target state
     * @param scene      scene value
     * @param hue        hue value
     * @param saturation sat value
     * @param lightness  lightness value
     * @param delay      delay value
     * @param transition transition value
     */
    public void setHSL(int address, boolean isProgress, int scene, int hue, int saturation, int lightness, int delay, int transition) {
        // The service method takes the same values in a different order, with address and scene
        // last. Keep this mapping in step when either signature changes.
        if (isServiceAvailable())
            meshService.setLightHsl(isProgress, hue, saturation, lightness, delay, transition, address, scene);
    }

    /**
     * Sets the light HSL hue state for a specified element address.
     *
     * @param address    Element address
     * @param ack        acknowledged flag
     * @param hue        hue value
     * @param saturation sat value
     * @param tid        tid value
     * @param delay      delay value
     */
    public void setHue(int address, boolean ack, int hue, int saturation, int tid, int delay) {
        if (isServiceAvailable())
            meshService.setLightHslHue(address, ack, hue, saturation, tid, delay);
    }

    /**
     * Sets the light HSL saturation state for a specified element address.
     *
     * @param address    Element address
     * @param ack        acknowledged flag
     * @param hue        hue value
     * @param saturation sat value
     * @param tid        tid value
     * @param delay      delay value
     */
    public void setSaturation(int address, boolean ack, int hue, int saturation, int tid, int delay) {
        if (isServiceAvailable())
            meshService.setLightHslSaturation(address, ack, hue, saturation, tid, delay);
    }

    /**
     * Gets the light HSL target state for a specified element address.
     *
     * @param address    Element address
     * @param model      model
     */
    public void targetGet(int address, int model) {
        if (isServiceAvailable())
            meshService.getLightHslTarget(address, model);
    }
}
