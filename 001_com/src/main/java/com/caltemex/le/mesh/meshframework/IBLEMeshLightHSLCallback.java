/*
 * Receives Light HSL reports from MeshService on the main thread: overall status plus hue,
 * saturation, default and range replies.
 */
package com.caltemex.le.mesh.meshframework;

/**
 * Light HSL status replies.
 */
public interface IBLEMeshLightHSLCallback {
    void lightHslStatus(int presentLight, int targetLight, int presentHslLightness, int targetHslLightness, int state);

    void lightHueStatus(int presentHue, int targetHue, int remainingTime, int extra);

    void lightSaturationStatus(int presentSat, int targetSat, int remainingTime, int extra);

    /**
     * MeshService fills this from the core's default status event.
     */
    void lightDefaultStatus(int defaultLightness, int defaultHue, int defaultSaturation, int extra);

    void lightRangeStatus(byte status, int minHue, int maxHue, int minHslSaturation, int maxHslSaturation, int extra);
}
