/*
 * Keeps an in-memory index of one mesh network: its devices, elements, models, groups, scenes,
 * schedulers, vendor schedulers, applications, provisioner keys and sequence state. Adding a
 * device also indexes its elements and models. Removing a device or a group cascades into the
 * schedulers, vendor schedulers and scenes that refer to it, and any scene left with no groups and
 * no devices is dropped. List getters copy the SparseArray values into a new list in ascending key
 * order, so callers can change that list without changing the record. Equality and hash code
 * depend only on the wrapped network, and JSON output is delegated to the NetworkStore singleton.
 */
package com.caltemex.le.mesh.meshframework;

import android.util.SparseArray;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

class MeshNetworkRecord {
    /**
     * Provisioners keyed by their index field; adding a second provisioner with the same index
     * replaces the first.
     */
    private final SparseArray<NetworkStore.Provisioner> netKeys = new SparseArray();
    private final SparseArray<BLEMeshGroup> groups = new SparseArray();
    private final SparseArray<BLEMeshDevice> devices = new SparseArray();
    private final SparseArray<BLEMeshApplication> applications = new SparseArray();
    private final SparseArray<BLEMeshElement> elements = new SparseArray();
    /**
     * Models are keyed by an "elementAddress-modelType" string rather than an int, so the models
     * of one element can be found by key prefix in getModelsByElement.
     */
    private final HashMap<String, BLEMeshModel> models = new HashMap<>();
    private final SparseArray<BleVendorScheduler> vendorSchedulers = new SparseArray();
    private final SparseArray<BleMeshScene> scenes = new SparseArray();
    private final SparseArray<BleMeshScheduler> schedulers = new SparseArray();
    private SequenceState sequenceState;

    private BLEMeshNetwork network;

    MeshNetworkRecord(final BLEMeshNetwork network) { this.network = network; }

    /**
     * Both ints are formatted in decimal, so element 5 with model type 4096 gives the key
     * "5-4096".
     */
    private String modelKey(final int elementAddress, final int modelType){
        return String.format("%s-%s", elementAddress, modelType);
    }

    /**
     * A device counts as ready only when it reports ready, is not enabled and is not a gateway, so
     * gateways never pass this test.
     */
    private boolean isReady(BLEMeshDevice bleMeshDevice){
        return bleMeshDevice.isReady() && !bleMeshDevice.isEnabled() && !bleMeshDevice.isGatewayType();
    }

    /**
     * Clears the device's elements and models from the indexes using the same keys addDevice used;
     * the caller removes the device entry itself.
     */
    private void removeDeviceEntries(final BLEMeshDevice bleMeshDevice) {
        for(BLEMeshElement bleMeshElement : bleMeshDevice.getAllElements()){
            elements.remove(bleMeshElement.getId());
        }
        for(BLEMeshModel meshModel : bleMeshDevice.getModels()){
            final String key = modelKey(meshModel.getElementAddress(), meshModel.getModelType());
            models.remove(key);
        }
    }

    /**
     * getSchedulers returns a separate list, so removing entries from the SparseArray inside this
     * loop does not disturb the iteration.
     */
    private void removeSchedulers(final String netName, final int address) {
        final List<BleMeshScheduler> bleMeshSchedulers = getSchedulers(netName, address);
        for(BleMeshScheduler bleMeshScheduler : bleMeshSchedulers){
            removeScheduler(bleMeshScheduler);
        }
    }

    /**
     * Empty scene ids are collected and removed after the loop, because removing inside the loop
     * would shift the valueAt indexes and skip scenes.
     */
    private void removeDeviceFromScenes(BLEMeshDevice bleMeshDevice) {
        if( scenes.size() == 0 ) return;
        List<Integer> emptySceneList = new ArrayList<>();
        for(int i=0; i < scenes.size(); i++){
            BleMeshScene scene = scenes.valueAt(i);
            scene.removeNode(bleMeshDevice.getId());
            List<BLEMeshGroup> groupList = scene.getGroups();
            List<BLEMeshDevice> deviceList = scene.getDevices();
            if (groupList.size() + deviceList.size() == 0 )
                emptySceneList.add(scene.getId());
        }
        for (int sceneId: emptySceneList){
            scenes.remove(sceneId);
        }
    }

    private void removeVendorSchedulers(final String netName, final int address) {
        final List<BleVendorScheduler> bleMeshVendorSchedulers = getVendorSchedulers(netName, address);
        for(BleVendorScheduler bleVendorScheduler : bleMeshVendorSchedulers){
            removeVendorScheduler(bleVendorScheduler);
        }
    }

    /**
     * Same two-pass pattern as removeDeviceFromScenes, here dropping a group; an empty scene map
     * makes the loop a no-op.
     */
    private void removeGroupFromScenes(final int groupId) {
        List<Integer> emptySceneList = new ArrayList<>();
        for(int i=0; i < scenes.size(); i++){
            BleMeshScene scene = scenes.valueAt(i);
            scene.removeGroup(groupId);
            List<BLEMeshGroup> groupList = scene.getGroups();
            List<BLEMeshDevice> deviceList = scene.getDevices();
            if (groupList.size() + deviceList.size() == 0 )
                emptySceneList.add(scene.getId());
        }
        for (int sceneId: emptySceneList){
            scenes.remove(sceneId);
        }
    }

    /**
     * This method searches through the list of BLEMeshDevices to find a device with a matching BLE address.
     * @param bleAddress the BLE address of the device.
     * @return null if no device is found for this address.
     */
    BLEMeshDevice getDeviceByBleAddress(final String bleAddress) {
        // The loop scans from the highest key down and does not break, so if several devices share
        // the address, the one with the smallest id is returned.
        BLEMeshDevice bleMeshDevice = null;
        for (int i = devices.size() - 1; i >= 0; i--) {
            final BLEMeshDevice meshDevice = devices.valueAt(i);
            if(meshDevice.getBleAddress().equals(bleAddress)){
                bleMeshDevice = meshDevice;
            }
        }
        return bleMeshDevice;
    }

    /**
     * Returns null when no model is stored under the key built from the element address and the
     * second argument, which is matched as a model type.
     */
    BLEMeshModel getModel(final int elementAddress, final int modelIdentifier) {
        BLEMeshModel bleMeshModel;
        final String key = modelKey(elementAddress, modelIdentifier);
        bleMeshModel = models.get(key);
        return bleMeshModel;
    }

    List<BLEMeshApplication> getAllApplications() {
        final List<BLEMeshApplication> bleMeshApplicationList = new ArrayList<>();
        for (int i = 0; i < applications.size(); i++) {
            bleMeshApplicationList.add(applications.valueAt(i));
        }
        return bleMeshApplicationList;
    }

    List<BLEMeshModel> getModelsByElement(final int elementUnicastAddress) {
        final List<BLEMeshModel> modelList = new ArrayList<>();
        // The trailing hyphen stops element 1 from matching models of element 12, because
        // "12-4096" does not start with "1-".
        final String elementPrefix = String.format("%s-", elementUnicastAddress);
        for(String modelKey : models.keySet()){
            final BLEMeshModel model = models.get(modelKey);
            if( modelKey.startsWith(elementPrefix) ) {
                modelList.add(model);
            }
        }
        return modelList;
    }

    /**
     * A scheduler matches only when both the network name and the target address agree; a device
     * id or a group id can serve as the address.
     */
    List<BleMeshScheduler> getSchedulers(final String netName, final int address) {
        final List<BleMeshScheduler> bleMeshSchedulerList = new ArrayList<>();
        for (int i = 0; i < schedulers.size(); i++) {
            final BleMeshScheduler bleMeshScheduler = schedulers.valueAt(i);
            if( bleMeshScheduler.getNetName().equals(netName) && bleMeshScheduler.getAddress() == address) {
                bleMeshSchedulerList.add(bleMeshScheduler);
            }
        }
        return bleMeshSchedulerList;

    }

    /**
     * With false every device is returned; with true only devices passing isReady are kept, which
     * excludes gateways.
     */
    List<BLEMeshDevice> getDevices(final boolean isReady) {
        final List<BLEMeshDevice> bleMeshDeviceList = new ArrayList<>();
        for (int i = 0; i < devices.size(); i++) {
            final BLEMeshDevice bleMeshDevice = devices.valueAt(i);
            if( !isReady || isReady(bleMeshDevice)){
                bleMeshDeviceList.add(bleMeshDevice);
            }
        }
        return bleMeshDeviceList;
    }

    void addApplication(final BLEMeshApplication application) {
        applications.put(application.getId(), application);
    }

    /**
     * SparseArray.put and HashMap.put replace any entry with the same key, so re-adding a device
     * overwrites its device, element and model entries by id and key.
     */
    void addDevice(final BLEMeshDevice bleMeshDevice) {
        devices.put(bleMeshDevice.getId(), bleMeshDevice);
        for (BLEMeshElement bleMeshElement : bleMeshDevice.getAllElements()) {
            addElement(bleMeshElement);
        }
        for (BLEMeshModel bleMeshModel : bleMeshDevice.getModels()) {
            addModel(bleMeshModel);
        }
    }

    /**
     * Index entries are always cleared; passing false stops before the scheduler and scene
     * cascade. The device id is used as the scheduler address when finding schedulers to remove.
     */
    void removeDevice(final BLEMeshDevice bleMeshDevice, final boolean removeFromScene) {
        removeDeviceEntries(bleMeshDevice);
        devices.remove(bleMeshDevice.getId());
        if(!removeFromScene) return;
        removeVendorSchedulers(bleMeshDevice.getNetName(), bleMeshDevice.getId());
        removeSchedulers(bleMeshDevice.getNetName(), bleMeshDevice.getId());
        removeDeviceFromScenes(bleMeshDevice);
    }

    void addElement(final BLEMeshElement element) {
        elements.put(element.getId(), element);
    }

    void addGroup(final BLEMeshGroup bleMeshGroup) {
        groups.put(bleMeshGroup.getId(), bleMeshGroup);
    }

    void addModel(final BLEMeshModel bleMeshModel) {
        final String key = modelKey(bleMeshModel.getElementAddress(), bleMeshModel.getModelType());
        models.put(key, bleMeshModel);
    }

    void addScene(final BleMeshScene scene) {
        scenes.put(scene.getId(), scene);
    }

    void addScheduler(final BleMeshScheduler scheduler) {
        schedulers.put(scheduler.getId(), scheduler);
    }

    void addVendorScheduler(final BleVendorScheduler scheduler) {
        vendorSchedulers.put(scheduler.getId(), scheduler);
    }

    void addNetKey(final NetworkStore.Provisioner provisioner){
        netKeys.put(provisioner.index, provisioner);
    }

    void setSequenceState(SequenceState state){
        sequenceState = state;
    }

    boolean hasModel(final BLEMeshElement bleMeshElement, final int modelType) {
        // The element id is used as its unicast address to select that element's models by key
        // prefix.
        final List<BLEMeshModel> modelList = getModelsByElement(bleMeshElement.getId());
        for( BLEMeshModel meshModel : modelList) {
            if(meshModel.getModelType() == modelType) return true;
        }
        return false;
    }

    List<BLEMeshDevice> getNonGatewayDevices() {
        // getReachableDevices holds gateways plus ready non-gateways, so dropping the gateways
        // leaves the same set that getDevices(true) returns.
        final List<BLEMeshDevice> meshDevices = getReachableDevices();
        final List<BLEMeshDevice> nonGatewayMeshDevices = new ArrayList<>();
        for(BLEMeshDevice meshDevice : meshDevices){
            if(!meshDevice.isGatewayType()){
                nonGatewayMeshDevices.add(meshDevice);
            }
        }
        return nonGatewayMeshDevices;
    }

    List<BLEMeshDevice> getDevicesByAddress(final int address) {
        final List<BLEMeshDevice> bleMeshDeviceList = getDevices(true);
        // The address 0xC000 acts as a wildcard and returns every ready device; any other address
        // keeps only the ready devices that report membership in that group.
        if(address == 0xC000) {
            return bleMeshDeviceList;
        }
        else {
            final List<BLEMeshDevice> bleMeshDeviceFilterList = new ArrayList<>();
            for (BLEMeshDevice device : bleMeshDeviceList) {
                if (device.hasGroup(address)) {
                    bleMeshDeviceFilterList.add(device);
                }
            }
            return bleMeshDeviceFilterList;
        }
    }

    List<BLEMeshGroup> getGroupsForScheduler(final BleMeshScheduler scheduler) {
        final List<BLEMeshGroup> meshGroups = new ArrayList<>();
        // Addresses at or above 0xC000 are treated as group addresses. If no group is stored
        // there, getGroup returns null and the list holds that null.
        if (scheduler.getAddress() >= 0xC000 ) {
            meshGroups.add(getGroup(scheduler.getAddress()));
        }
        return meshGroups;
    }

    List<BLEMeshGroup> getGroupsForVendorScheduler(final BleVendorScheduler scheduler) {
        // A null scheduler yields an empty list; otherwise this behaves like
        // getGroupsForScheduler.
        if(scheduler == null) {
            return new ArrayList<>();
        }
        final List<BLEMeshGroup> meshGroups = new ArrayList<>();
        if (scheduler.getAddress() >= 0xC000 ) {
            meshGroups.add(getGroup(scheduler.getAddress()));
        }
        return meshGroups;
    }

    List<BleVendorScheduler> getVendorSchedulers(final String netName, final int address) {
        final List<BleVendorScheduler> vendorSchedulerList = new ArrayList<>();
        for (int i = 0; i < vendorSchedulers.size(); i++) {
            final BleVendorScheduler vendorScheduler = vendorSchedulers.valueAt(i);
            if( vendorScheduler.getNetName().equals(netName) && vendorScheduler.getAddress() == address) {
                vendorSchedulerList.add(vendorScheduler);
            }
        }
        return vendorSchedulerList;
    }

    /**
     * The group entry is removed first, then membership is stripped from ready devices only. The
     * hasGroup check matters when the id is 0xC000, because getDevicesByAddress then returns all
     * ready devices unfiltered. After that, schedulers aimed at the group are removed and the
     * group is taken out of scenes.
     */
    void removeGroup(final BLEMeshGroup bleMeshGroup) {
        final int id = bleMeshGroup.getId();
        final String netName = bleMeshGroup.getNetName();

        groups.remove(id);
        final List<BLEMeshDevice> bleMeshDeviceList = getDevicesByAddress(id);
        for(BLEMeshDevice meshDevice : bleMeshDeviceList){
            if(meshDevice.hasGroup(id))
                meshDevice.removeGroup(bleMeshGroup);
        }
        removeVendorSchedulers(netName, id);
        removeSchedulers(netName, id);
        removeGroupFromScenes(id);
    }

    void removeScene(final BleMeshScene scene) {
        scenes.remove(scene.getId());
    }

    /**
     * Iterates over a separate list from getDevices(false), so removeDevice can delete entries
     * during the loop. Every device with this BLE address is removed, with the full cascade.
     */
    void removeDeviceByAddress(final String address) {
        if(address == null) {
            return;
        }
        final List<BLEMeshDevice> bleMeshDeviceList = getDevices(false);
        for (BLEMeshDevice device : bleMeshDeviceList) {
            if (device.getBleAddress().equals(address)) {
                removeDevice(device, true);
            }
        }
    }

    List<BLEMeshGroup> getAllGroups() {
        final List<BLEMeshGroup> bleMeshGroupList = new ArrayList<>();
        for (int i = 0; i < groups.size(); i++) {
            bleMeshGroupList.add(groups.valueAt(i));
        }
        return bleMeshGroupList;
    }

    List<BLEMeshGroup> getGroupsByAddress(final int unicastAddress) {
        final List<BLEMeshGroup> bleMeshGroupList = new ArrayList<>();
        for (int i = 0; i < groups.size(); i++) {
            final BLEMeshGroup bleMeshGroup = groups.valueAt(i);
            // Groups are matched on their parentId field against the given address.
            if (bleMeshGroup.parentId == unicastAddress)
                bleMeshGroupList.add(bleMeshGroup);
        }
        return bleMeshGroupList;
    }

    List<BLEMeshDevice> getDevicesForScheduler(final BleMeshScheduler scheduler) {
        final List<BLEMeshDevice> meshDevices = new ArrayList<>();
        // Addresses below 0xC000 are treated as device ids. If no device has that id, the list
        // holds the null returned by getDevice.
        if (scheduler.getAddress() < 0xC000 ) {
            meshDevices.add(getDevice(scheduler.getAddress()));
        }
        return meshDevices;
    }

    List<BLEMeshDevice> getDevicesForVendorScheduler(final BleVendorScheduler scheduler) {
        if(scheduler == null) {
            return new ArrayList<>();
        }
        final List<BLEMeshDevice> meshDevices = new ArrayList<>();
        if (scheduler.getAddress() < 0xC000 ) {
            meshDevices.add(getDevice(scheduler.getAddress()));
        }
        return meshDevices;
    }

    BLEMeshGroup getGroup(final int groupUnicastAddress ) {
        return groups.get(groupUnicastAddress);
    }

    List<BLEMeshDevice> getReachableDevices() {
        final List<BLEMeshDevice> bleMeshDeviceList = new ArrayList<>();
        for(int i=0; i < devices.size(); i++){
            final BLEMeshDevice bleMeshDevice = devices.valueAt(i);
            // Gateways are included regardless of state; other devices must pass isReady.
            if(bleMeshDevice.isGatewayType()) {
                bleMeshDeviceList.add(bleMeshDevice);
            }
            else {
                if(isReady(bleMeshDevice)) {
                    bleMeshDeviceList.add(bleMeshDevice);
                }
            }
        }
        return bleMeshDeviceList;
    }

    void removeScheduler(final BleMeshScheduler scheduler) {
        schedulers.remove(scheduler.getId());
    }

    void removeVendorScheduler(final BleVendorScheduler vendorScheduler) {
        vendorSchedulers.remove(vendorScheduler.getId());
    }

    BLEMeshDevice getDevice(final int deviceId) {
        return devices.get(deviceId);
    }

    List<BleMeshScene> getAllScenes() {
        final List<BleMeshScene> scenesList =  new ArrayList<>();
        for(int i = 0; i < scenes.size(); i++) {
            scenesList.add(scenes.valueAt(i));
        }
        return scenesList;
    }

    @Override
    public boolean equals(Object o) {
        // Two records are equal when their networks are equal; for any other type the call falls
        // back to Object identity. hashCode uses the same network, so the two stay consistent.
        if( o instanceof MeshNetworkRecord ){
            return  ((MeshNetworkRecord) o).network.equals(network);
        }
        return super.equals(o);
    }

    BleMeshScene getScene(final int sceneId) {
        return scenes.get(sceneId);
    }

    List<BleMeshScheduler> getAllSchedulers() {
        final List<BleMeshScheduler> schedulerList = new ArrayList<>();
        for(int i = 0; i < schedulers.size(); i++) {
            schedulerList.add(schedulers.valueAt(i));
        }
        return schedulerList;
    }

    /**
     * Returns the first scene in ascending id order whose scene number matches, or null when none
     * does.
     */
    BleMeshScene getSceneByNumber(final int sceneNumber) {
        for(int i = 0; i < scenes.size(); i++) {
            BleMeshScene scene = scenes.valueAt(i);
            if( scene.getSceneNumber() == sceneNumber ){
                return scene;
            }
        }
        return null;
    }

    List<BleVendorScheduler> getAllVendorSchedulers() {
        final List<BleVendorScheduler> vendorSchedulerList = new ArrayList<>();
        for (int i = 0; i < vendorSchedulers.size(); i++) {
            vendorSchedulerList.add(vendorSchedulers.valueAt(i));
        }
        return vendorSchedulerList;
    }

    /**
     * SparseArray keeps its keys sorted, so this is the application with the lowest id, or null
     * when none are stored.
     */
    protected BLEMeshApplication getFirstApplication(){
        final List<BLEMeshApplication> meshCloudApplicationList = getAllApplications();
        if( !meshCloudApplicationList.isEmpty() ) {
            return meshCloudApplicationList.get(0);
        }
        return null;
    }

    BleMeshScheduler getScheduler(final int schedulerId) { return schedulers.get(schedulerId); }

    @Override
    public int hashCode() {
        return network.hashCode();
    }

    BLEMeshNetwork getNetwork() {
        return network;
    }

    BleVendorScheduler getVendorScheduler(final int vendorSchedulerId) { return vendorSchedulers.get(vendorSchedulerId); }

    String getNetworkName(){
        // Falls back to an empty string when no network is set; getNetworkUuid does the same.
        String networkName = "";
        if (network != null){
            networkName = network.getName();
        }
        return networkName;
    }

    SequenceState getSequenceState() {
        return sequenceState;
    }

    String getNetworkUuid(){
        String uuid = "";
        if (network != null){
            uuid = network.getUuid();
        }
        return uuid;
    }

    protected JSONObject toJson(){
        // The serialization format lives in NetworkStore, which reads this record's state.
        return NetworkStore.getInstance().networkStateToJson(this);
    }

}
