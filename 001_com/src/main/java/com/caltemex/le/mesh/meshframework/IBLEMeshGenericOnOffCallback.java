/*
 * Receives on/off status reports that MeshService forwards from the mesh core.
 */
package com.caltemex.le.mesh.meshframework;

/**
 * Generic OnOff status replies.
 */
public interface IBLEMeshGenericOnOffCallback {
    void genericOnOffStatus(byte presentOnOff, byte targetOnOff, int remainingTime, int nodeId);
}
