/*
 * Holds a scene's id, its scene number on the lights, its name, its network name and its member
 * groups and nodes. The member lists are copies of the constructor arguments. The getters return
 * them live, and removeGroup and removeNode edit them in place.
 */
package com.caltemex.le.mesh.meshframework;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * A stored scene: its number on the lights, and the groups and nodes it recalls.
 */
public class BleMeshScene {
    private final int id;
    /**
     * The number the lights know the scene by, as opposed to id; MeshService sends it in every
     * store, delete and recall message.
     */
    private final int sceneNumber;
    private final String name;
    private final List<BLEMeshGroup> groups;
    private final List<BLEMeshDevice> devices;
    private final String netName;

    public BleMeshScene(int id, int sceneNumber, String name, List<BLEMeshGroup> groups, List<BLEMeshDevice> devices, String netName) {
        this.id = id;
        this.sceneNumber = sceneNumber;
        this.name = name;
        // Null lists become empty, so later loops need no null check, and the caller's list is not
        // shared.
        this.groups = groups == null ? new ArrayList<>() : new ArrayList<>(groups);
        this.devices = devices == null ? new ArrayList<>() : new ArrayList<>(devices);
        this.netName = netName;
    }

    public int getId() {
        return id;
    }

    public int getSceneNumber() {
        return sceneNumber;
    }

    public String getName() {
        return name;
    }

    public List<BLEMeshGroup> getGroups() {
        return groups;
    }

    public List<BLEMeshDevice> getDevices() {
        return devices;
    }

    public String getNetName() {
        return netName;
    }

    void removeGroup(int groupId) {
        Iterator<BLEMeshGroup> it = groups.iterator();
        while (it.hasNext()) {
            BLEMeshGroup group = it.next();
            // Removes every group with that id and skips null entries; an unknown id changes
            // nothing.
            if (group != null && group.getId() == groupId) {
                it.remove();
            }
        }
    }

    void removeNode(int nodeId) {
        Iterator<BLEMeshDevice> it = devices.iterator();
        while (it.hasNext()) {
            BLEMeshDevice device = it.next();
            if (device != null && device.getId() == nodeId) {
                it.remove();
            }
        }
    }

    @Override
    public String toString() {
        // Shows the number, then the name, e.g. [3] Evening.
        return "[" + sceneNumber + "] " + name;
    }
}
