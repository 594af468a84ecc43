/*
 * Holds the mesh network records the app knows, keyed by string, and answers lookups for devices,
 * groups, scenes, schedulers and applications by delegating to the matching MeshNetworkRecord. One
 * key can be marked active; lookups without a network argument, plus getSchedulers and
 * getVendorSchedulers, use that record, while the rest resolve the given key through findNetwork.
 * A missing record yields a new empty list for list queries and null for single-object queries.
 * The single instance lives in a holder class and is created on the first getInstance call.
 */
package com.caltemex.le.mesh.meshframework;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

/**
 * 本单例类中主要缓存了一下Mesh Network的基本信息
 */
final class MeshNetworkManager {

    /**
     * May name a key that was never added or has been removed; currentNetwork then returns null.
     */
    private String activeNetworkKey; // 当前被激活的网络Key
    /**
     * putNetwork never stores a null key, so a null active key finds nothing here.
     */
    private final HashMap<String, MeshNetworkRecord> networks = new HashMap<>();

    private boolean ready = true;

    private MeshNetworkManager() {
    }

    /**
     * @return 获取当前App中活跃Mesh Network单例实例
     */
    public static MeshNetworkManager getInstance() {
        // The holder class is loaded, and the instance created, on the first call.
        return InstanceHolder.instance;
    }

    List<BLEMeshDevice> getActiveDevices(int phase) {
        // No active network gives an empty list rather than null.
        final MeshNetworkRecord registry = currentNetwork();
        if (registry == null) {
            return new ArrayList<>();
        }

        return registry.getDevicesByAddress(phase);
    }

    List<BLEMeshGroup> getSchedulerGroups(BleMeshScheduler scheduler) {
        MeshNetworkRecord registry = findNetwork(scheduler.getNetworkUuid());
        if (registry == null) {
            return new ArrayList<>();
        }

        return registry.getGroupsForScheduler(scheduler);
    }

    List<BLEMeshGroup> getVendorSchedulerGroups(BleVendorScheduler vendorScheduler) {
        MeshNetworkRecord registry = findNetwork(vendorScheduler.getNetworkUuid());
        if (registry == null) {
            return new ArrayList<>();
        }

        return registry.getGroupsForVendorScheduler(vendorScheduler);
    }

    List<BLEMeshApplication> getApplications(String networkUuid) {
        MeshNetworkRecord registry = findNetwork(networkUuid);
        if (registry == null) {
            return new ArrayList<>();
        }

        return registry.getAllApplications();
    }

    List<BLEMeshModel> getModels(String networkUuid, int appKeyIndex) {
        MeshNetworkRecord registry = findNetwork(networkUuid);
        if (registry == null) {
            return new ArrayList<>();
        }

        return registry.getModelsByElement(appKeyIndex);
    }

    List<BLEMeshDevice> getDevices(String networkUuid, boolean phase) {
        MeshNetworkRecord registry = findNetwork(networkUuid);
        if (registry == null) {
            return new ArrayList<>();
        }

        return registry.getDevices(phase);
    }

    void reset() {
        // Clears the active key together with the records.
        activeNetworkKey = null;
        networks.clear();
    }

    void registerListener(SequenceState s) {
        MeshNetworkRecord registry = currentNetwork();
        if (registry != null) {
            // Without an active network the state is dropped without notice.
            registry.setSequenceState(s);
        }
    }

    void putNetwork(String key, MeshNetworkRecord net) {
        // A null key or record is ignored; an existing key has its record replaced.
        if (key != null && net != null) {
            networks.put(key, net);
        }
    }

    BleMeshScene getScene(int elementAddress) {
        MeshNetworkRecord registry = currentNetwork();
        if (registry == null) {
            return null;
        }

        return registry.getSceneByNumber(elementAddress);
    }

    List<String> getNetworkKeys() {
        // Returns a copy, so editing the list leaves the map unchanged; the order follows the
        // HashMap and is not defined.
        Set<String> set = networks.keySet();
        return new ArrayList<>(set);
    }

    List<BLEMeshDevice> getSchedulerDevices(BleMeshScheduler scheduler) {
        MeshNetworkRecord registry = findNetwork(scheduler.getNetworkUuid());
        if (registry == null) {
            return new ArrayList<>();
        }

        return registry.getDevicesForScheduler(scheduler);
    }

    List<BLEMeshDevice> getVendorSchedulerDevices(BleVendorScheduler vendorScheduler) {
        MeshNetworkRecord registry = findNetwork(vendorScheduler.getNetworkUuid());
        if (registry == null) {
            return new ArrayList<>();
        }

        return registry.getDevicesForVendorScheduler(vendorScheduler);
    }

    List<BLEMeshGroup> getGroups(String networkKey) {
        MeshNetworkRecord registry = findNetwork(networkKey);
        if (registry == null) {
            return new ArrayList<>();
        }

        return registry.getAllGroups();
    }

    List<BleMeshScheduler> getSchedulers(String networkUuid, int appKeyIndex) {
        // Uses the active record and passes networkUuid on to it, unlike the list getters that
        // resolve networkUuid first.
        MeshNetworkRecord registry = currentNetwork();
        if (registry == null) {
            return new ArrayList<>();
        }

        return registry.getSchedulers(networkUuid, appKeyIndex);
    }

    BLEMeshNetwork getNetwork() {
        MeshNetworkRecord registry = currentNetwork();
        if (registry == null) {
            return null;
        }

        return registry.getNetwork();
    }

    BleMeshScheduler getSchedulerById(int appKeyIndex) {
        MeshNetworkRecord registry = currentNetwork();
        if (registry == null) {
            return null;
        }

        return registry.getScheduler(appKeyIndex);
    }

    List<BleMeshScene> getScenes(String networkUuid) {
        MeshNetworkRecord registry = findNetwork(networkUuid);
        if (registry == null) {
            return new ArrayList<>();
        }

        return registry.getAllScenes();
    }

    List<BleVendorScheduler> getVendorSchedulers(String networkUuid, int appKeyIndex) {
        MeshNetworkRecord registry = currentNetwork();
        if (registry == null) {
            return new ArrayList<>();
        }

        return registry.getVendorSchedulers(networkUuid, appKeyIndex);
    }

    /**
     * A plain map lookup by the active key, with no empty-string check as findNetwork has.
     */
    MeshNetworkRecord currentNetwork() {
        // The current active mesh network
        return networks.get(activeNetworkKey);
    }

    List<BleMeshScheduler> getSchedulerList(String networkUuid) {
        MeshNetworkRecord networkRegistry = findNetwork(networkUuid);
        if (networkRegistry == null) {
            return new ArrayList<>();
        }

        return networkRegistry.getAllSchedulers();
    }

    List<BLEMeshGroup> getGroupsByAddress(String networkUuid, int address) {
        MeshNetworkRecord networkRegistry = findNetwork(networkUuid);
        List<BLEMeshGroup> list = new ArrayList<>();
        if (networkRegistry == null) {
            return list;
        }

        return networkRegistry.getGroupsByAddress(address);
    }

    BLEMeshGroup getGroup(String networkUuid, int i) {
        MeshNetworkRecord net = findNetwork(networkUuid);
        if (net == null) {
            return null;
        }

        return net.getGroup(i);
    }

    List<BleVendorScheduler> getVendorSchedulerList(String networkUuid) {
        MeshNetworkRecord networkRegistry = findNetwork(networkUuid);
        if (networkRegistry == null) {
            return new ArrayList<>();
        }

        return networkRegistry.getAllVendorSchedulers();
    }

    BLEMeshDevice getDevice(String networkUuid, int unicastAddr) {
        MeshNetworkRecord networkRegistry = findNetwork(networkUuid);
        if (networkRegistry == null) {
            return null;
        }

        return networkRegistry.getDevice(unicastAddr);
    }

    public BLEMeshNetwork getNetworkByKey(String UUID) {
        MeshNetworkRecord networkRegistry = findNetwork(UUID);
        if (networkRegistry == null) {
            return null;
        }

        return networkRegistry.getNetwork();
    }

    /**
     * Uses the record's getScene, while getSceneById and getScene use getSceneByNumber, so the two
     * lookups are not interchangeable.
     */
    BleMeshScene getSceneByIndex(String networkUuid, int sceneIndex) {
        MeshNetworkRecord networkRegistry = findNetwork(networkUuid);
        if (networkRegistry == null) {
            return null;
        }

        return networkRegistry.getScene(sceneIndex);
    }

    MeshNetworkRecord findNetwork(String networkUuid) {
        // Null or empty keys return null without touching the map.
        if (TextUtils.isEmpty(networkUuid)) {
            return null;
        }

        return networks.get(networkUuid);
    }

    BleMeshScene getSceneById(String networkUuid, int sceneIndex) {
        MeshNetworkRecord networkRegistry = findNetwork(networkUuid);
        if (networkRegistry == null) {
            return null;
        }

        return networkRegistry.getSceneByNumber(sceneIndex);
    }

    public String getNetworkUuid(String UUID) {
        // Reads the map directly instead of through findNetwork; a missing record or network gives
        // an empty string rather than null.
        MeshNetworkRecord registry = networks.get(UUID);
        if (registry == null) {
            return "";
        }

        BLEMeshNetwork network = registry.getNetwork();
        if (network == null) {
            return "";
        }

        return network.getUuid();
    }

    BleMeshScheduler getScheduler(String networkUuid, int schedulerId) {
        MeshNetworkRecord registry = findNetwork(networkUuid);
        if (registry == null) {
            return null;
        }

        return registry.getScheduler(schedulerId);
    }

    boolean isSingleDeviceNetwork(String networkUuid) {
        // An unknown key or a record without a network counts as single-device; otherwise a
        // network with zero or one device does too.
        MeshNetworkRecord registry = networks.get(networkUuid);
        if (registry == null) {
            return true;
        }

        BLEMeshNetwork network = registry.getNetwork();
        if (network == null) {
            return true;
        }

        return network.getAllDevices().size() <= 1;
    }

    BleVendorScheduler getVendorScheduler(String networkUuid, int lightnessColor) {
        MeshNetworkRecord registry = findNetwork(networkUuid);
        if (registry == null) {
            return null;
        }

        return registry.getVendorScheduler(lightnessColor);
    }

    void removeNetwork(String networkUuid) {
        // Removing the active network leaves activeNetworkKey set, so currentNetwork returns null
        // until a record with that key is added again.
        networks.remove(networkUuid);
    }

    void setActiveKey(String networkUuid) {
        // Not checked against the map, so a key whose record is added later is accepted.
        activeNetworkKey = networkUuid;
    }

    private static final class InstanceHolder {
        private static final MeshNetworkManager instance = new MeshNetworkManager();
    }
}
