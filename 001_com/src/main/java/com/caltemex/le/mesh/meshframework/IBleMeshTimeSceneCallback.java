/*
 * Receives scheduler replies from MeshService after create, update, delete or status queries.
 */
package com.caltemex.le.mesh.meshframework;

/**
 * Scheduler replies.
 */
public interface IBleMeshTimeSceneCallback {
    void onScheduleCreated();

    void onScheduleUpdated();

    void onScheduleDeleted();

    void onScheduleStatusGet(int src, short sceneId, byte weeklyOccurrence, int scheduleId);
}
