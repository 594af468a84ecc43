/*
 * Represents a group in a named mesh network. A group with parentId 0 is top level and can create
 * child groups through createChildGroup; a child group gets null there. Member devices, child
 * groups and parent-only nodes are not stored here; each is requested from the shared
 * MeshNetworkManager2 registry on every call. equals and hashCode both use id, network name and
 * name.
 */
package com.caltemex.le.mesh.meshframework;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Class presenting BLE mesh group
 */
public class BLEMeshGroup {
    private String name;
    private int id;
    private String netName;
    /**
     * Shared by all groups and obtained when the class loads.
     */
    private static MeshNetworkManager2 registry = MeshNetworkManager2.getInstance();
    int parentId;
    private static MeshService meshService;

    BLEMeshGroup(String name, int id, String netName, int parentId) {
        this.name = name;
        this.id = id;
        this.netName = netName;
        this.parentId = parentId;
        meshService = BLEMeshManager.getMeshService();
    }

    String getNetName() {
        return netName;
    }

    void setName(String name) {
        this.name = name;
    }

    /**
     * Scans the registry's device list for this group and matches by node id.
     * containsNode(BLEMeshDevice) instead relies on BLEMeshDevice.equals, which compares BLE
     * address and id.
     */
    public boolean containsNode(int nodeId) {
        for (BLEMeshDevice device : this.getAllDevices()) {
            if (device.getId() == nodeId) {
                return true;
            }
        }
        return false;
    }

    public boolean containsNode(BLEMeshDevice device) {
        return this.getAllDevices().contains(device);
    }

    /**
     * Returns null for a child group; otherwise asks the registry to create a group whose parent
     * is this group's id.
     */
    public BLEMeshGroup createChildGroup(String name) {
        if (this.isChildGroup()) {
            return null;
        } else {
            return registry.createGroup(this.netName, name, this.id);
        }
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass())
            return false;
        BLEMeshGroup group = (BLEMeshGroup) o;
        return id == group.id && Objects.equals(netName, group.netName) && Objects.equals(name, group.name);
    }

    public List<BLEMeshDevice> getAllDevices() {
        return registry.getDevicesById(this.netName, this.id);
    }

    public List<BLEMeshGroup> getChildGroups() {
        return registry.getGroupsByIndex(this.netName, this.id);
    }

    public int getId() {
        return this.id;
    }

    public String getName() {
        return this.name;
    }

    /**
     * Empty for a child group. For a top-level group, returns the registry's devices not in a
     * group for this network and id.
     */
    public List<BLEMeshDevice> getOnlyInParentNodes() {
        if (this.isChildGroup()) {
            return new ArrayList<>();
        } else {
            return registry.getDevicesNotInGroup(this.netName, this.id);
        }
    }

    public int getParentId() {
        return this.parentId;
    }

    @Override
    public int hashCode() {
        return Objects.hash(netName, id, name);
    }

    /**
     * A parentId of 0 marks a top-level group; any other value marks a child.
     */
    public boolean isChildGroup() {
        return this.parentId != 0;
    }

    /**
     * Returns false when the name is unchanged; otherwise returns the registry's result. The name
     * field is not changed here.
     */
    public boolean rename(String newName) {
        if (this.name.equals(newName)) {
            return false;
        } else {
            return registry.updateGroup(this.netName, this, newName);
        }
    }

    @Override
    public String toString() {
        return "Group id:" + this.id + " ,name:" + this.name + ", net:" + this.netName + " ,parent = " + this.parentId;
    }

    final static class Builder {
        String name;
        int id;
        /**
         * Starts as an empty string rather than null.
         */
        String netName = "";
        int parentId;

        public Builder withId(int id) {
            this.id = id;
            return this;
        }

        public Builder withNetName(String netName) {
            this.netName = netName;
            return this;
        }

        BLEMeshGroup build() {
            return new BLEMeshGroup(netName, id, name, parentId);
        }

        public Builder withParentId(int parentId) {
            this.parentId = parentId;
            return this;
        }

        public Builder withName(String name) {
            this.name = name;
            return this;
        }
    }


}
