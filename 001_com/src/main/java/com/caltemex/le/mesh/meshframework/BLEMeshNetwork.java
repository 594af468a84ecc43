package com.caltemex.le.mesh.meshframework;

import android.text.TextUtils;
import android.util.Log;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Handle for one named mesh network. Queries go straight to networkHelper by name. Actions that
 * need the bound service return false or null, or do nothing, when it is missing.
 */
public class BLEMeshNetwork {

    /**
     * Open network status: success
     */
    public static final int STATUS_OPEN_SUCCESS = 0;
    /**
     * Open network status: fail
     */
    public static final int STATUS_OPEN_FAIL = 1;


    /**
     * meshService is static, so all network instances share the last value read from
     * BLEMeshManager.
     */
    private static MeshNetworkManager2 networkHelper = MeshNetworkManager2.getInstance();
    private static MeshService meshService;
    private BLEMeshApplication application;

    private BLEMeshDevice provisioner;
    private List<NetworkStore.Provisioner> items;
    private int index;
    private String uuid;
    private String name;
    private byte[] networkKey;
    private long proxySearchMills = 0;
    /**
     * Passed to connectToProxyDevice together with proxySearchMills until setProxySearchTimeout
     * changes it.
     */
    private long proxySearchTimeout = 10000;
    private int state;


    private BLEMeshNetwork(String name, int index,
                           byte[] networkKey, String uuid
    ) {
        this.name = name;
        // Null if the network is built before the service binds. isServiceConnected refreshes it
        // before each use.
        meshService = BLEMeshManager.getMeshService();
        this.index = index;
        this.networkKey = networkKey;
        this.uuid = uuid;
    }


    private void logError(String msg) {
        Log.e("BLEMeshNetwork", msg);
    }


    private void logInfo(String message) {
        Log.i("BLEMeshNetwork", message);
    }


    private boolean isServiceConnected() {
        if ((meshService = BLEMeshManager.getMeshService()) != null) {
            return true;
        }
        logError("Mesh Service Disconnected!!");
        return false;
    }

    /**
     * Gets the network key in hex value
     *
     * @return network key hex string
     */
    public String getNetKeyHex() {
        return MeshUtils.bytesToSpacedHex(networkKey);
    }


    /**
     * Returns an instance of {@link BleMeshTimeSceneClient} to perform schedule specific high level client operations
     *
     * @param callback time scene callback
     * @return time scene client
     */
    public BleMeshTimeSceneClient getTimeSceneInstance(IBleMeshTimeSceneCallback callback) {
        return BleMeshTimeSceneClient.getInstance(callback);
    }

    /**
     * Returns an instance of {@link BleMeshVendorClient} to perform vendor specific high level client operations
     *
     * @param callback vendor callback
     * @return vendor client
     */
    public BleMeshVendorClient getVendorInstance(IBleVendorCallback callback) {
        return BleMeshVendorClient.getInstance(callback);
    }

    /**
     * Returns an instance of {@link BLEMeshConfigurationClient} to perform configuration specific high level client operations
     *
     * @param callback configuration callback to handle the configure client commands
     * @return configuration client
     */
    public BLEMeshConfigurationClient getInstance(IBLEMeshConfigurationCallback callback) {
        // The getInstance overloads differ only by callback type, so a bare null argument does not
        // compile. Cast it to the wanted callback interface.
        return BLEMeshConfigurationClient.withCallback(callback);
    }


    /**
     * Returns an instance of {@link BLEMeshLightHSLClient} to perform hsl specific high level client operations
     *
     * @param callback network callback which handles hsl client commands
     * @return BleMeshLightHSLClient instance
     */
    public BLEMeshLightHSLClient getInstance(IBLEMeshLightHSLCallback callback) {
        return BLEMeshLightHSLClient.getInstance(callback);

    }


    /**
     * Returns an instance of {@link BLEMeshProvisionClient} to perform provisioning specific high level client operations
     *
     * @param callback ProvisionCallback which handles provisioning client commands
     * @return ProvisionClient instance
     */
    public BLEMeshProvisionClient getInstance(IBLEProvisionCallback callback) {
        return BLEMeshProvisionClient.getInstance(callback);
    }


    public BLEMeshGenericLevelClient getInstance(IBLEMeshGenericLevelCallback callback) {
        return BLEMeshGenericLevelClient.withCallback(callback);
    }


    public BLEMeshGenericOnOffClient getInstance(IBLEMeshGenericOnOffCallback callback) {
        return BLEMeshGenericOnOffClient.withCallback(callback);
    }


    /**
     * Returns the generated network key
     *
     * @return network key
     */
    public byte[] getNetworkKey() {
        // Returns a copy, so callers cannot change the stored key. Throws NullPointerException if
        // the builder was given a null key.
        return Arrays.copyOf(this.networkKey, this.networkKey.length);
    }

    /**
     * Returns the generated provisioner keys in hex format
     *
     * @return provisioner hex string
     */
    public String getProvisionerKeyHex() {
        // Returns the text "null", not a null reference, when no provisioner is set.
        if (provisioner == null)
            return "null";

        return provisioner.getDeviceKeyHex();
    }

    /**
     * Opens the network
     *
     * @return true if the network was opened
     */
    public boolean open(final IBLEMeshNetworkCallback callback) {
        // True only when the service returned a network object.
        if (isServiceConnected())
            return meshService.openNetwork(name, callback) != null;

        return false;
    }

    /**
     * Closes the network
     *
     * @return true if the network was closed
     */
    public boolean close() {
        boolean closeResult = false;
        if (isServiceConnected())
            closeResult = meshService.closeNetwork(name);
        return closeResult;
    }

    /**
     * Deletes a group
     *
     * @param group group instance {@link BLEMeshGroup}
     */
    public boolean deleteGroup(BLEMeshGroup group) {
        boolean isDeleteSuccess = false;
        // A null group reports false without contacting the service.
        if (isServiceConnected() && group != null)
            isDeleteSuccess = meshService.deleteGroup(name, group);
        return isDeleteSuccess;
    }

    /**
     * Forces a group delete from DB, ignoring the devices.
     *
     * @param group group for deletion
     * @return returns true if group was deleted
     */
    public boolean forceDeleteGroupIgnoreDevice(BLEMeshGroup group) {
        // Logs before calling the helper, so a null group is printed as "null".
        Log.i("lfm", "force delete group " + group);
        return networkHelper.deleteGroupTree(name, group);
    }

    /**
     * Permanently deletes the list of group from DB, ignoring the devices.
     *
     * @param groups if groups for deletion
     * @return returns true if groups were deleted
     */
    public boolean forceDeleteGroupsIgnoreDevice(List<BLEMeshGroup> groups) {
        return networkHelper.deleteGroups(name, groups);
    }


    /**
     * Gets a group by address
     *
     * @param address address of the group
     * @return group instance {@link BLEMeshGroup}
     */
    public BLEMeshGroup getGroupById(int address) {
        return networkHelper.getGroup(name, address);
    }


    /**
     * Deletes a device
     *
     * @param node Node for deletion
     * @return returns true if the node was deleted
     */
    public boolean deleteDevice(BLEMeshDevice node) {
        boolean isNodeDeleted = false;
        // A null node reports false without contacting the service.
        if (isServiceConnected() && node != null)
            isNodeDeleted = meshService.resetNodeRequest(name, node);
        return isNodeDeleted;
    }

    /**
     * Returns all applications belonging to this network
     *
     * @return list of applications
     */
    public List<BLEMeshApplication> getAllApplications() {
        return networkHelper.getApplications(name);
    }

    /**
     * Returns the application linked with this network
     *
     * @return application
     */
    public BLEMeshApplication getApplication() {
        return application;
    }


    /**
     * Returns the device with the given mesh address in the mesh network
     *
     * @return device
     */
    public BLEMeshDevice getNodeByDst(int address) {
        return networkHelper.getDevice(name, address);
    }


    /**
     * Returns a list of all devices in the mesh network
     *
     * @return the list of nodes
     */
    public List<BLEMeshDevice> getAllDevices() {
        return networkHelper.getDevices(name);
    }

    /**
     * Returns the list of nodes part of a group
     */
    public List<BLEMeshDevice> getAllNodesInGroup(int groupId) {
        return networkHelper.getDevicesById(name, groupId);
    }

    /**
     * Returns the list of all groups
     *
     * @return list of all groups
     */
    public List<BLEMeshGroup> getAllGroups() {
        return networkHelper.getGroups(name);
    }

    /**
     * Returns the list of parent groups
     *
     * @return list of all groups
     */
    public List<BLEMeshGroup> getAllParentGroups() {
        return networkHelper.getTopLevelGroups(name);
    }


    /**
     * Returns an instance of {@link BLEMeshGroup}
     *
     * @param name name of the group
     * @return group {@link BLEMeshGroup}
     */
    public BLEMeshGroup createGroup(String name) {
        return networkHelper.createGroup(this.name, name);
    }

    /**
     * Gets scene by scene number.
     *
     * @param sceneId id of the scene
     * @return group instance {@link BleMeshScene}
     */
    public BleMeshScene getSceneById(int sceneId) {
        return networkHelper.findScene(name, sceneId);
    }

    /**
     * Returns the list of scene
     *
     * @return list of all scene
     */
    public List<BleMeshScene> getAllScenes() {
        return networkHelper.getScenes(name);
    }


    /**
     * Creates a scene in the mesh network
     *
     * @param sceneName   scene name
     * @param groups      List of groups
     * @param deviceNodes List of nodes
     * @return the created scene
     */
    public BleMeshScene createScene(String sceneName, List<BLEMeshGroup> groups, List<BLEMeshDevice> deviceNodes) {
        // Returns null when the service is not bound.
        if (isServiceConnected())
            return meshService.createScene(this.name, sceneName, groups, deviceNodes);
        return null;
    }

    /**
     * Updates a scene in the mesh network
     *
     * @param sceneId     scene id
     * @param sceneName   scene name
     * @param groups      List of groups
     * @param deviceNodes List of nodes
     * @return the updated scene
     */
    public BleMeshScene updateScene(int sceneId, String sceneName, List<BLEMeshGroup> groups, List<BLEMeshDevice> deviceNodes) {
        if (isServiceConnected())
            return meshService.updateScene(this.name, sceneId, sceneName, groups, deviceNodes);
        return null;
    }

    /**
     * Deletes a scene in the mesh network
     *
     * @param schedulerId scheduler id
     * @param scene       {@link BleMeshScene}
     */
    public void deleteScene(int schedulerId, BleMeshScene scene) {
        if (isServiceConnected())
            meshService.deleteSceneMembers(schedulerId, scene);
    }

    /**
     * Recall a scene in a mesh network
     *
     * @param sceneId     scene id
     * @param scene       {@link BleMeshScene}
     */
    public void recallScene(int sceneId, BleMeshScene scene) {
        if (isServiceConnected())
            meshService.recallSceneMembers(sceneId, scene);
    }


    /**
     * Deletes or updates a scheduler
     *
     * @param schedulerId  scheduler id
     * @param scheduler    {@link BleMeshScheduler}
     * @param schedulerAct scheduler action flag
     */
    public void deleteSchedule(int schedulerId, BleMeshScheduler scheduler, boolean schedulerAct) {
        if (isServiceConnected())
            meshService.deleteTimeScheduler(schedulerId, scheduler, schedulerAct);
    }


    /**
     * Returns the list of scheduler
     */
    public List<BleMeshScheduler> getAllSchedules() {
        return networkHelper.getSchedulers(name);
    }


    /**
     * Returns an instance of {@link BleVendorScheduler}
     *
     * @param vendorId scheduler Id
     * @return vendor scheduler({@link BleVendorScheduler})
     */
    public BleVendorScheduler getVendorSchedulerById(int vendorId) {
        return networkHelper.findVendorScheduler(name, vendorId);
    }

    /**
     * Returns the list of vendor schedulers
     */
    public List<BleVendorScheduler> getAllVendorSchedulers() {
        return networkHelper.getVendorSchedulers(name);
    }


    /**
     * 获取一个MeshDevice对应的ttl,结果通过回调返回
     *
     * @param targetDst       设备dst
     * @param ttlStateCallback ttl应用层回调
     */
    public void getTTL(int targetDst, IMeshDefaultTtlStatusCallback ttlStateCallback) {
        // The result arrives only through the callback. When the service is unbound, the callback
        // is never called.
        if (isServiceConnected())
            meshService.getDefaultTtl(targetDst, ttlStateCallback);
    }

    /**
     * 设置一个MeshDevice对应的ttl,结果通过回调返回
     *
     * @param targetDst       设备dst
     * @param ttl             设置ttl值
     * @param ttlStateCallback ttl应用层回调
     */
    public void setTTL(int targetDst, byte ttl, IMeshDefaultTtlStatusCallback ttlStateCallback) {
        // ttl is a signed byte, so a caller casting 200 passes -56.
        if (isServiceConnected())
            meshService.setDefaultTtl(targetDst, ttl, ttlStateCallback);
    }

    /**
     * get network name
     *
     * @return network name
     */
    public String getName() {
        return name;
    }


    /**
     * rename network to newName
     *
     * @param newName new network name
     * @return true if success
     */
    public boolean rename(final String newName) {
        // TextUtils.isEmpty rejects null as well as "".
        if(TextUtils.isEmpty(newName)){
            logError("can not rename network to empty name");
            return false;
        }
        // The comparison is case-sensitive, so renaming "Home" to "home" goes ahead.
        if (newName.equals(name)) {
            logError("new name equals old name,rename is not needed");
            return false;
        }
        if (isServiceConnected()) {
            return meshService.renameNetwork(name, newName);
        }

        return false;
    }



    /**
     * Shown by toString as a prefix, e.g. "[2] Home".
     */
    int getIndex() {
        return index;
    }



    /**
     * False means either that the service is unbound or that the service itself returned false.
     */
    public boolean disconnectProxy() {
        if (isServiceConnected())
            return meshService.disconnectProxy(name);

        logInfo("disconnectProxy Service is not connected");

        return false;
    }

    public void connectToProxy(final String macAddress) {
        if (isServiceConnected()) {
            meshService.connectToProxy(name, macAddress);
        }
    }

    /**
     * Reads the current search settings at call time, so setter changes apply only to later calls.
     */
    public boolean connectToProxy(long proxyTimeOut) {
        if (isServiceConnected())
            return meshService.connectToProxyDevice(this.name, proxyTimeOut, this.proxySearchMills, this.proxySearchTimeout);

        logInfo("connectToProxy Service is not connected");

        return false;
    }

    public long getProxySearchMills() {
        return proxySearchMills;
    }

    public void setProxySearchMills(long proxySearchMills) {
        this.proxySearchMills = proxySearchMills;
    }

    public long getProxySearchTimeout() {
        return proxySearchTimeout;
    }

    public void setProxySearchTimeout(long proxySearchTimeout) {
        this.proxySearchTimeout = proxySearchTimeout;
    }

    /**
     * False both when the service is unbound and when the service reports no proxy link.
     */
    public boolean isProxyConnected() {
        if (isServiceConnected())
            return meshService.isProxyConnected(name);

        return false;
    }



    /**
     * Create an application in the mesh network
     *
     * @return application
     */
    public BLEMeshApplication createApplication() {
        if (isServiceConnected()) {
            return meshService.getOrCreateApplication(name);
        }
        return null;
    }


    /**
     * Only logs when the service is unbound; it never throws.
     */
    public void cancelConnectProxy() {
        if (isServiceConnected()) {
            meshService.cancelConnect(name);
        } else {
            logError("cancelConnectProxy Service is not connected");
        }
    }

    @Override
    public String toString() {
        return ("[" + index + "] " + getName());
    }

    public String getUuid() {
        return uuid;
    }

    void setState(int state) {
        this.state = state;
    }

    int getState() {
        return state;
    }

    /**
     * Set up the mesh network
     *
     * @param application the application of a mesh network
     */
    void setApplication(final BLEMeshApplication application) {
        this.application = application;
    }

    /**
     * Set up the mesh network
     *
     * @param node device in a mesh network
     */
    void setProvisioner(BLEMeshDevice node) {
        provisioner = node;
    }

    BLEMeshDevice getProvisioner() {
        return provisioner;
    }

    /**
     * The list is created on first access, so this never returns null. It is returned itself, so
     * callers can modify it.
     */
    List<NetworkStore.Provisioner> getItems() {
        if (items == null)
            items = new ArrayList<>();
        return items;
    }

    void addItem(final NetworkStore.Provisioner item) {
        getItems().add(item);
    }

    /**
     * Set up the mesh network
     *
     * @param name Name of a mesh network
     */
    void setName(String name) {
        this.name = name;
    }

    /**
     * Defaults are index 0, a 16-byte key array, and null for name and uuid.
     */
    static final class Builder {

        int index = 0;
        String name;
        byte[] networkKey = new byte[16];
        String uuid;


        public Builder name(String value) {
            name = value;
            return this;
        }

        public Builder uuid(String value) {
            uuid = value;
            return this;
        }

        /**
         * Stores the array as given, with no copy and no length check.
         */
        public Builder networkKey(byte[] value) {
            networkKey = value;
            return this;
        }

        public Builder index(int index) {
            this.index = index;
            return this;
        }



        public BLEMeshNetwork build() {
            return new BLEMeshNetwork(name, index, networkKey, uuid);
        }
    }
}
