/*
 * Scheduler and scene client that sends requests through the bound MeshService and reads stored
 * entries from MeshNetworkManager2. Each request looks the service up again and is skipped when it
 * is unbound. Lookups by id or number need no service.
 */
package com.caltemex.le.mesh.meshframework;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * Scheduler and scene client. Replies reach the callback given to getInstance.
 */
public class BleMeshTimeSceneClient {
    private static final BleMeshTimeSceneClient instance = new BleMeshTimeSceneClient();
    /**
     * Refreshed by each isServiceConnected call, so it follows BLEMeshManager's current service.
     */
    private static MeshService meshService;

    private BleMeshTimeSceneClient() {
    }

    static BleMeshTimeSceneClient getInstance(IBleMeshTimeSceneCallback callback) {
        // The callback is set only while the service is bound; the instance is returned either
        // way.
        if (isServiceConnected()) {
            meshService.setTimeSceneCallback(callback);
        }
        return instance;
    }

    private static boolean isServiceConnected() {
        meshService = BLEMeshManager.getMeshService();
        if (meshService != null) {
            return true;
        }
        Log.e("BleMeshTimeSceneClient", "Mesh Service Disconnected!!");
        return false;
    }

    public List<BLEMeshDevice> getNodesInSchedule(BleMeshScheduler scheduler) {
        // A null scheduler gives a new empty list instead of a lookup.
        return scheduler == null ? new ArrayList<>() : MeshNetworkManager2.getInstance().getDevicesForScheduler(scheduler);
    }

    public List<BLEMeshGroup> getGroupsInSchedule(BleMeshScheduler scheduler) {
        return scheduler == null ? new ArrayList<>() : MeshNetworkManager2.getInstance().getGroupsForScheduler(scheduler);
    }

    public void deleteSchedule(int appKeyIndex, BleMeshScheduler scheduler, boolean isAck) {
        if (isServiceConnected()) {
            meshService.deleteTimeScheduler(appKeyIndex, scheduler, isAck);
        }
    }

    public void getScheduleStatus(int dest, int appKeyIndex) {
        if (isServiceConnected()) {
            meshService.getScheduleStatus(dest, appKeyIndex);
        }
    }

    public BleMeshScheduler updateSchedule(BleMeshScheduler scheduler, String name, short number, short sceneNumber, short year,
                                           short month, short day, short second, short minute, short hour, long week, short action,
                                           int reserve, int appKeyIndex) {
        // Returns null when the service is unbound, the same result as when no network is open or
        // the store rejects the entry.
        if (isServiceConnected()) {
            return meshService.updateSchedule(scheduler, name, number, sceneNumber, year, month, day, second, minute, hour, week,
                    action, reserve, appKeyIndex);
        }
        return null;
    }

    /**
     * Reads the stored entry only; nothing is sent to the mesh.
     */
    public BleMeshScheduler getScheduleById(int id) {
        return MeshNetworkManager2.getInstance().getScheduler(id);
    }

    public BleMeshScene getSceneByNumber(int number) {
        return MeshNetworkManager2.getInstance().getScene(number);
    }
}
