/*
 * Models one provisioned node in a named network: its BLE address, id, device key, elements,
 * models and groups. Elements are derived rather than stored: the constructor and setElementCount
 * rebuild them from id and elementCount. addGroup, addModel and removeGroup change only the local
 * lists, while addToGroup and removeFromGroup send requests through the shared MeshService and
 * rename goes through NetworkStore. Equality uses the BLE address plus id, and hashCode uses the
 * address alone, which stays consistent with equals.
 */
package com.caltemex.le.mesh.meshframework;

import android.util.Log;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Mesh node representation
 */
public class BLEMeshDevice {

    private String bleAddress;
    private byte[] deviceKey;
    private String name;
    private int id;
    private String netName;
    private List<BLEMeshElement> elements = new ArrayList<>();
    private int elementCount;
    private boolean ready;
    private boolean enabled;
    private List<BLEMeshModel> models = new ArrayList<>();
    private List<BLEMeshGroup> groups = new ArrayList<>();
    private String uuid;
    /**
     * Static and shared by all devices. ensureMeshService overwrites it from BLEMeshManager before
     * each request.
     */
    private static MeshService meshService;

    private BLEMeshDevice(String name, int id, byte[] deviceKey, int elementCount, String networkName, String bleAddress, String uuid) {
        this.bleAddress = bleAddress;
        this.name = name;
        this.id = id;
        this.deviceKey = deviceKey;
        this.elementCount = elementCount;
        this.netName = networkName;
        this.uuid = uuid;
        ready = false;
        enabled = true;
        rebuildElements();
    }

    /**
     * Element i gets address id + i. For example, id 16 with elementCount 3 yields elements 16, 17
     * and 18. A count of zero or less leaves the list empty.
     */
    private void rebuildElements() {
        elements.clear();
        for (int i = 0; i < elementCount; i++) {
            elements.add(new BLEMeshElement(netName, id, i, id + i));
        }

    }

    private void logError(String msg) {
        Log.e("BLEMeshDevice", msg);
    }

    private void logInfo(String msg) {
        Log.i("BLEMeshDevice", msg);
    }

    private boolean ensureMeshService() {
        meshService = BLEMeshManager.getMeshService();
        if (meshService != null) {
            return true;
        }
        logError("Mesh Service Disconnected!!");
        return false;
    }

    /**
     * Linear scan that returns the first model whose element address and model type both match, or
     * null when none does.
     */
    BLEMeshModel findModel(int elementId, int modelId) {
        for (BLEMeshModel model : this.getModels()) {
            if (model.getElementAddress() == elementId && model.getModelType() == modelId) {
                return model;
            }
        }

        return null;
    }

    void addGroup(BLEMeshGroup group) {
        if (group == null) {
            logInfo("add null group !");
            return;
        }
        // Removing before adding leaves a single copy when an equal group was already present and
        // moves it to the end. BLEMeshGroup equality compares id, network name and name.
        groups.remove(group);
        groups.add(group);
    }

    void addModel(BLEMeshModel model) {
        if (null == model) return;
        // Same remove-then-add pattern as addGroup, relying on BLEMeshModel's equals.
        models.remove(model);
        models.add(model);
    }

    void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    void setDeviceKey(byte[] deviceKey) {
        this.deviceKey = deviceKey;
    }

    boolean hasGroup(int groupId) {
        for (BLEMeshGroup group : groups) {
            if (group.getId() == groupId) {
                return true;
            }
        }

        return false;
    }

    public boolean addToGroup(BLEMeshGroup group) {
        if (group == null) {
            logError("add to group null");
            return false;
        }
        // Returns false when no service is available; otherwise returns the service's answer. The
        // local groups list is not changed here.
        return ensureMeshService() && meshService.addNodeToGroupRequest(netName, group.getId(), id);
    }

    int getElementCount() {
        return elementCount;
    }

    /**
     * Changing the count discards the old element objects and builds new ones.
     */
    void setElementCount(int elementCount) {
        this.elementCount = elementCount;
        rebuildElements();
    }

    void removeGroup(BLEMeshGroup group) {

        if (group == null) {
            logError("remove null group");
            return;
        }

        // Groups from another network are ignored.
        if (!netName.equals(group.getNetName())) {
            return;
        }

        // Each model drops its subscription to the group id before the group leaves the list.
        for (BLEMeshModel model : models) {
            model.removeSubscription(group.getId());
        }

        // hasGroup matches on id alone, but the removal itself uses equals, which also compares
        // name and network.
        if (this.hasGroup(group.getId())) {
            groups.remove(group);
        }

    }

    void setReady(boolean ready) {
        this.ready = ready;
    }

    List<BLEMeshElement> getElements() {
        return elements;
    }

    void setBleAddress(String bleAddress) {
        this.bleAddress = bleAddress;
    }

    String getNetName() {
        return netName;
    }

    void setName(String name) {
        this.name = name;
    }

    boolean isEnabled() {
        return enabled;
    }

    @Override
    public boolean equals(Object o) {
        // Two devices are equal only when both the BLE address and the id match.
        return o instanceof BLEMeshDevice && this.bleAddress.equals(((BLEMeshDevice) o).getBleAddress()) && this.id == ((BLEMeshDevice) o).getId();
    }

    boolean isReady() {
        return ready;
    }

    /**
     * These are the ids of the form k * 256 + 1 for k from 0 to 9; for example, 1281 = 5 * 256 +
     * 1.
     */
    boolean isGatewayType() {
        // ids 0x001, 0x101, ..., 0x901
        return id == 1 || id == 257 || id == 513 || id == 769 || id == 1025 || id == 1281 || id == 1537
                || id == 1793 || id == 2049 || id == 2305;
    }

    /**
     * Collects each element's address in list order, giving [16, 17, 18] for id 16 with three
     * elements.
     */
    public List<Integer> getAllElementAddr() {
        List<Integer> result = new ArrayList<>();
        for (BLEMeshElement e : elements) {
            result.add(e.getId());
        }
        return result;
    }

    /**
     * Returns the live list, so a caller's changes affect this device. getModels and getAllGroups
     * behave the same way.
     */
    public List<BLEMeshElement> getAllElements() {
        return this.elements;
    }

    public List<BLEMeshGroup> getAllGroups() {
        return this.groups;
    }

    public String getBleAddress() {
        return this.bleAddress;
    }

    /**
     * Returns a copy, so the stored key cannot be changed through the result.
     */
    public byte[] getDeviceKey() {
        return Arrays.copyOf(this.deviceKey, this.deviceKey.length);
    }

    public String getDeviceKeyHex() {
        return MeshUtils.bytesToSpacedHex(this.deviceKey);
    }

    public int getId() {
        return this.id;
    }

    public List<BLEMeshModel> getModels() {
        return this.models;
    }

    public String getName() {
        return this.name;
    }

    public String getUuid() {
        return this.uuid;
    }

    @Override
    public int hashCode() {
        return this.bleAddress.hashCode();
    }

    /**
     * Both removeFromGroup overloads call configureNodeForGroup with the network name, the group
     * id and this node's id, and return false when no service is available. The BLEMeshGroup
     * overload also returns false for null.
     */
    public boolean removeFromGroup(int nGroupIndex) {
        return ensureMeshService() && meshService.configureNodeForGroup(this.netName, nGroupIndex, this.id);
    }

    public boolean removeFromGroup(BLEMeshGroup group) {
        return ensureMeshService() && group != null && meshService.configureNodeForGroup(this.netName, group.getId(), this.id);
    }

    /**
     * Returns false when the name is unchanged; otherwise returns the outcome of
     * NetworkStore.setNodeName, which is passed this device. The name field itself is not set
     * here.
     */
    public boolean rename(String newName) {
        if (newName.equals(this.name)) {
            return false;
        } else {
            return NetworkStore.getInstance().setNodeName(this.netName, this, newName);
        }
    }

    @Override
    public String toString() {
        return "[" + id + "] " + name + " ,mac:" + bleAddress;
    }

    /**
     * Fields left unset keep Java defaults: null strings and key, and zero id and element count.
     */
    final static class Builder {
        private String bleAddress;
        private String name;
        private int id;
        private byte[] deviceKey;
        private int elementCount;
        private String netName;
        private String uuid;

        public Builder withElementCount(int elementCount) {
            this.elementCount = elementCount;
            return this;
        }

        public Builder withBleAddress(String bleAddress) {
            this.bleAddress = bleAddress;
            return this;
        }

        public Builder withDeviceKey(byte[] deviceKey) {
            this.deviceKey = deviceKey;
            return this;
        }

        /**
         * The element list is built during construction, so withElementCount, withId and
         * withNetName must be called before build.
         */
        public BLEMeshDevice build() {
            return new BLEMeshDevice(name, id, deviceKey, elementCount, netName, bleAddress, uuid);
        }

        public Builder withId(int id) {
            this.id = id;
            return this;
        }

        public Builder withNetName(String netName) {
            this.netName = netName;
            return this;
        }

        public Builder withName(String name) {
            this.name = name;
            return this;
        }

        public Builder withUuid(String uuid) {
            this.uuid = uuid;
            return this;
        }
    }

}
