/*
 * Singleton front for reading and changing stored mesh network data. Most calls pass straight to
 * the MeshNetworkManager instance captured when the singleton is first built. Group creation,
 * renaming, deletion and JSON import go to the NetworkStore singleton instead. Its own logic is
 * limited to reading an import stream into a string and to filtering group and device lists.
 */
package com.caltemex.le.mesh.meshframework;

import android.text.TextUtils;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

class MeshNetworkManager2 {
    private static MeshNetworkManager2 instance;
    /**
     * Static, but assigned only in the private constructor, so it is set when getInstance first
     * creates the instance.
     */
    private static MeshNetworkManager networkStore;

    private MeshNetworkManager2() {
        networkStore = MeshNetworkManager.getInstance();
    }

    /**
     * Reads in 1024-byte chunks until read returns -1 and decodes the bytes with the platform
     * default charset. Any exception yields null, which importNetworkJson treats as an empty
     * input.
     */
    private String readStream(InputStream in) {
        String result = null;
        try {
            int size = 0;
            byte[] buffer = new byte[1024];
            ByteArrayOutputStream sb = new ByteArrayOutputStream();
            while (true) {
                size = in.read(buffer);
                if (size <= 0) {
                    break;
                } else {
                    sb.write(buffer, 0, size);
                }
            }
            result = sb.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Returns true when none of the device's groups has a parentId equal to address; a device with
     * no groups is always free.
     */
    private boolean isGroupIdFree(BLEMeshDevice device, int address) {
        for (BLEMeshGroup group : device.getAllGroups()) {
            if (group.parentId == address) {
                return false;
            }
        }
        return true;
    }

    /**
     * Builds the instance on first call and returns the same one afterwards.
     */
    public static MeshNetworkManager2 getInstance() {
        if (instance == null) {
            instance = new MeshNetworkManager2();
        }
        return instance;
    }

    BLEMeshGroup createGroup(String networkKey, String groupName) {
        return NetworkStore.getInstance().createGroup(networkKey, groupName);
    }

    /**
     * The explicit group address goes to NetworkStore's validating variant, so the result depends
     * on that check.
     */
    BLEMeshGroup createGroup(String networkKey, String groupName, int groupAddress) {
        return NetworkStore.getInstance().createGroupIfAddressValid(networkKey, groupName, groupAddress);
    }

    BLEMeshNetwork getNetwork() {
        return networkStore.getNetwork();
    }

    BleMeshScene getScene(int sceneId) {
        return networkStore.getScene(sceneId);
    }

    /**
     * Wraps the found record in a new MeshNetworkData, or returns null when no network matches the
     * key.
     */
    MeshNetworkData getNetworkData(String str) {
        MeshNetworkRecord findNetwork = networkStore.findNetwork(str);
        return findNetwork == null ? null : new MeshNetworkData(findNetwork);
    }

    List<BLEMeshGroup> getGroupsForScheduler(BleMeshScheduler sch) {
        return networkStore.getSchedulerGroups(sch);
    }

    List<BLEMeshGroup> getGroupsForVendorScheduler(BleVendorScheduler sch) {
        return networkStore.getVendorSchedulerGroups(sch);
    }

    List<BLEMeshModel> getModels(String networkKey, int elementIndex) {
        return networkStore.getModels(networkKey, elementIndex);
    }

    boolean deleteGroupTree(String networkKey, BLEMeshGroup group) {
        return NetworkStore.getInstance().deleteGroupTree(networkKey, group);
    }

    boolean updateGroup(String networkKey, BLEMeshGroup group, String newName) {
        return NetworkStore.getInstance().renameGroup(networkKey, group, newName);
    }

    boolean deleteGroups(String networkKey, List<BLEMeshGroup> subGroups) {
        return NetworkStore.getInstance().deleteGroups(networkKey, subGroups);
    }

    BleMeshScheduler getScheduler(int id) {
        return networkStore.getSchedulerById(id);
    }

    MeshNetworkRecord getCurrentNetworkData() {
        return networkStore.currentNetwork();
    }

    List<BLEMeshDevice> getDevicesForScheduler(BleMeshScheduler scheduler) {
        return networkStore.getSchedulerDevices(scheduler);
    }

    List<BLEMeshDevice> getDevicesForVendorScheduler(BleVendorScheduler scheduler) {
        return networkStore.getVendorSchedulerDevices(scheduler);
    }

    List<BLEMeshApplication> getApplications(String networkKey) {
        return networkStore.getApplications(networkKey);

    }

    /**
     * Looks up active devices by id alone.
     */
    List<BLEMeshDevice> getDevicesById(String networkKey, int id) {
        return networkStore.getActiveDevices(id);
    }

    /**
     * The stream is read to its end before parsing, so a read failure becomes an import that
     * returns false.
     */
    boolean importNetwork(InputStream is) {
        return importNetworkJson(readStream(is));
    }

    List<BLEMeshGroup> getGroups(String networkKey) {
        return networkStore.getGroups(networkKey);
    }

    List<BLEMeshGroup> getGroupsByIndex(String networkKey, int index) {
        return networkStore.getGroupsByAddress(networkKey, index);
    }

    BLEMeshGroup getGroup(String networkKey, int groupId) {
        return networkStore.getGroup(networkKey, groupId);
    }

    List<BLEMeshDevice> getDevices(String networkKey) {
        return networkStore.getDevices(networkKey, true);
    }

    BLEMeshDevice getDevice(String networkKey, int address) {
        return networkStore.getDevice(networkKey, address);
    }

    /**
     * Drops the group whose id is 49152 and every child group; for example, groups 49152, 5 (top
     * level) and 7 (child) yield just [5].
     */
    List<BLEMeshGroup> getTopLevelGroups(String networkKey) {
        List<BLEMeshGroup> groups = getGroups(networkKey);
        List<BLEMeshGroup> allGroups = new ArrayList<>();
        for (BLEMeshGroup group : groups) {
            if (group.getId() != 49152 && !group.isChildGroup()) {
                allGroups.add(group);
            }
        }
        return allGroups;
    }

    List<BleMeshScene> getScenes(String networkKey) {
        return networkStore.getScenes(networkKey);
    }

    /**
     * Keeps the devices for which isGroupIdFree holds; for example, with devices A (a group whose
     * parentId equals id) and B (no groups), the result is [B].
     */
    List<BLEMeshDevice> getDevicesNotInGroup(String networkKey, int id) {
        List<BLEMeshDevice> devicesById = getDevicesById(networkKey, id);
        List<BLEMeshDevice> devicesNotInGroup = new ArrayList<>();
        for (BLEMeshDevice device : devicesById) {
            if (isGroupIdFree(device, id)) {
                devicesNotInGroup.add(device);
            }
        }
        return devicesNotInGroup;
    }

    List<BleMeshScheduler> getSchedulers(String networkKey) {
        return networkStore.getSchedulerList(networkKey);
    }

    BleMeshScene findScene(String networkKey, int sceneId) {
        return networkStore.getSceneByIndex(networkKey, sceneId);
    }

    List<BleVendorScheduler> getVendorSchedulers(String networkKey) {
        return networkStore.getVendorSchedulerList(networkKey);
    }

    BleMeshScene getSceneWithIndex(String networkKey, int g_sceneId) {
         return networkStore.getSceneById(networkKey, g_sceneId);
    }

    BLEMeshNetwork getNetworkByName(String networkKey) {
        return networkStore.getNetworkByKey(networkKey);
    }

    BleMeshScheduler findScheduler(String networkKey, int schedulerId) {
        return networkStore.getScheduler(networkKey, schedulerId);
    }

    String exportNetwork(String networkKey) {
        return networkStore.getNetworkUuid(networkKey);
    }

    BleVendorScheduler findVendorScheduler(String networkKey, int schedulerId) {
        return networkStore.getVendorScheduler(networkKey, schedulerId);
    }

    /**
     * Returns false for null or empty input and for malformed JSON, since JSONException is caught;
     * other exceptions from the store are not caught.
     */
    boolean importNetworkJson(String str) {
        boolean result = false;
        try {
            if (!TextUtils.isEmpty(str)) {
                JSONObject jsonObject = new JSONObject(str);
                result = NetworkStore.getInstance().importNetwork(jsonObject);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * True when getDevices, which passes true to the store, returns an empty list.
     */
    boolean isNetworkEmpty(String networkKey) {
        return getDevices(networkKey).isEmpty();
    }
}
