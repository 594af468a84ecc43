/*
 * Receives level status reports that MeshService forwards on the main thread.
 */
package com.caltemex.le.mesh.meshframework;

/**
 * Generic Level status replies.
 */
public interface IBLEMeshGenericLevelCallback {
    void genericLevelStatus(int currentLevel, int nodeId, int targetLevel, int remTime);
}
