/*
 * Keeps Bluetooth mesh network records on disk, one directory per network under the app's files
 * directory, and loads them back into the shared MeshNetworkManager. Each directory can hold
 * network.json (keys, provisioners, nodes with their elements and models, groups and the last
 * group address), scheduler_scene.json (vendor schedulers, scenes and schedulers) and
 * extra_info.json (IV index and sequence numbers). init must run before anything that touches
 * rootDir, and it loads every directory it finds. Loading parses network.json first and then the
 * other two files, because scenes and schedulers look up groups and devices in the record that the
 * network file produced. Mutating methods edit the in-memory record and then rewrite whichever
 * JSON file holds the changed data.
 */
package com.caltemex.le.mesh.meshframework;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Package-private class whose single instance comes from getInstance; its only state is rootDir
 * plus the manager reference, so all callers share one view of the stored networks.
 */
class NetworkStore {

    private static final String TAG = "g";

    /**
     * Taken from the manager singleton when the store is constructed; this class registers, looks
     * up, removes and activates records only through it.
     */
    private MeshNetworkManager database = MeshNetworkManager.getInstance();

    /**
     * Null until init runs; loadAllNetworks, listNetworkNames, deleteEmptyNetworkDir and
     * isInsideRoot call methods on it, so they throw if used before init.
     */
    private File rootDir;

    /**
     * Returns the lowest scheduler slot that is free for the target address, counting plain and
     * vendor schedulers together so the two kinds never share a number. The result is -1 for a
     * null network or when all eight slots in the range are taken. For example, a group target
     * 0xC001 whose schedulers already use 8 and 9 gets 10.
     */
    private int nextFreeAddress(BLEMeshNetwork network, int groupAddr) {
        if (network == null) {
            return -1;
        }
        // group targets use scheduler numbers 8..15, unicast targets 0..7
        int startAddr = groupAddr >= 0xC000 ? 8 : 0;
        List<Integer> numbers = new ArrayList<>();
        // Both lists come from the manager, filtered by network name and target address, so slots
        // used for other targets do not count.
        for (BleMeshScheduler sch : getSchedulers(network.getName(), groupAddr)) {
            numbers.add(sch.getNumber());
        }
        for (BleVendorScheduler sch : getVendorSchedulers(network.getName(), groupAddr)) {
            numbers.add(sch.getNumber());
        }
        // Slots are tried in ascending order, so a gap left by a deleted scheduler is reused
        // before higher numbers.
        for (int i = startAddr; i < startAddr + 8; i++) {
            if (!numbers.contains(i)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Hands out the next group address. The network state holds the last group address given out,
     * and 0 means none yet. With state 0xC003 the new group gets 0xC004 and the state becomes
     * 0xC004. The name argument goes to withNetName and the network name to withName, matching how
     * loadGroups builds groups.
     */
    private BLEMeshGroup createGroup(BLEMeshNetwork network, String name, int parentAddress) {
        BLEMeshGroup group;
        // group addresses start at 0xC000 and follow the last one handed out
        int state = network.getState();
        int address = state != 0 ? state + 1 : 0xC000;
        group = new BLEMeshGroup.Builder().withId(address).withNetName(name).withName(network.getName()).withParentId(parentAddress).build();
        // Advancing the state here is what stops the next call from reusing the address;
        // putLastGroup writes it as "lastgroup" so it survives a reload.
        network.setState(address);
        return group;
    }

    /**
     * Builds the network object from the top level of a network.json object. Any missing key
     * throws JSONException, which networkStateFromJson turns into a null record.
     */
    private BLEMeshNetwork networkFromJson(JSONObject networkObj, int netKeyIndex) throws JSONException {
        String uuid = networkObj.getString("meshUUID");
        String name = networkObj.getString("meshName");
        String lastGroupAddr = networkObj.getString("lastgroup");
        // The parsed "lastgroup" becomes the network state, so createGroup continues numbering
        // after the last group saved.
        int stateAddress = MeshUtils.hexToInt(lastGroupAddr);
        JSONArray netKeys = networkObj.getJSONArray("netKeys");
        // Only the first entry of netKeys is used, and an empty array throws.
        String netKey = netKeys.getJSONObject(0).getString("key");
        byte[] net = MeshUtils.hexToBytes(netKey);

        BLEMeshNetwork provisioningState;
        provisioningState = new BLEMeshNetwork.Builder()
                .index(netKeyIndex)
                .networkKey(net)
                .name(name)
                .uuid(uuid)
                .build();
        provisioningState.setState(stateAddress);
        return provisioningState;
    }

    /**
     * Reads one network directory into a record. A plain file or an empty directory gives null,
     * because listFiles returns null or an empty array. Files are recognised by substring of their
     * name, so any name containing "network.json" counts, and when several match, the one listed
     * last wins.
     */
    private MeshNetworkRecord loadNetworkDir(File dir) {
        File[] files = dir.listFiles();
        if (files == null || files.length == 0) {
            return null;
        }
        MeshNetworkRecord mns;
        String networkConfig = null;
        String scheduleSceneConfig = null;
        String extraInfo = null;
        for (File f : files) {
            // Every file is read, including ones that match none of the names; readTextFile gives
            // "" on an I/O error, which the loaders treat as absent.
            String jsonString = readTextFile(f);
            if (f.getName().contains("network.json")) {
                networkConfig = jsonString;
            } else if (f.getName().contains("scheduler_scene.json")) {
                scheduleSceneConfig = jsonString;
            } else if (f.getName().contains("extra_info.json")) {
                extraInfo = jsonString;
            }
        }
        // The network must be parsed before schedules and scenes, because loadSchedulesAndScenes
        // resolves group and device addresses through the record built here. The directory name,
        // not meshName, becomes the network name.
        mns = parseNetworkJson(networkConfig, dir.getName());
        loadSchedulesAndScenes(scheduleSceneConfig, mns);
        loadExtraInfo(extraInfo, mns);
        return mns;
    }

    /**
     * Returns null for empty or malformed text. The JSONException is only printed, so callers see
     * a missing file and a broken file the same way.
     */
    private MeshNetworkRecord parseNetworkJson(String networkConfig, String name) {
        if (TextUtils.isEmpty(networkConfig)) {
            return null;
        }
        try {
            JSONObject json = new JSONObject(networkConfig);
            return networkStateFromJson(json, name);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Writes a single app key entry, always named "Generic", bound to the network's key index.
     * With no application the "appKeys" key is left out entirely, and on load loadAppKeys then
     * takes its isNull branch and makes a new random key.
     */
    private void putAppKeys(BLEMeshNetwork network, JSONObject meshNetwork) throws JSONException {
        JSONArray appKeys = new JSONArray();
        JSONObject obj = new JSONObject();
        BLEMeshApplication application = network.getApplication();
        if (application != null) {
            obj.put("name", "Generic");
            obj.put("index", application.getId());
            obj.put("key", MeshUtils.bytesToHex(application.getAppKey()));
            obj.put("boundNetKey", network.getIndex());
            appKeys.put(0, obj);
            meshNetwork.put("appKeys", appKeys);
        }
    }

    /**
     * Registers a provisioner and its own local node for a new network. The provisioner index is
     * the count of provisioners already present, and the unicast range is derived from it: index 0
     * gets 1..256 plus the group range 0xC000..0xC0FF; index 1 would get 257..512 and a zero group
     * range. The local device sits at the first address of the range.
     */
    private void addProvisionerDevice(MeshNetworkRecord record) {
        BLEMeshNetwork network = record.getNetwork();
        int key = network.getItems().size();
        int unicastLow = key * 256 + 1;
        int unicastHigh = key * 256 + 256;
        int groupLow = key == 0 ? 0xC000 : 0;
        int groupHigh = key == 0 ? 0xC0FF : 0;
        // The same UUID is given to the provisioner and to its local device, which ties the two
        // entries together in the saved file.
        String uuid = generateUuid();
        Provisioner provisioner;
        provisioner = new Provisioner(key, "ExampleMeshProvisioner", unicastLow, unicastHigh, groupLow, groupHigh);
        provisioner.setUuid(uuid);
        record.addNetKey(provisioner);
        network.addItem(provisioner);
        // Each local device gets a new random 16-byte device key from SecureRandom.
        byte[] randomByte = new byte[16];
        new SecureRandom().nextBytes(randomByte);
        BLEMeshDevice localDevice = new BLEMeshDevice.Builder().withUuid(uuid).withElementCount(1).withName(provisioner.name).withDeviceKey(randomByte).withId(unicastLow).withBleAddress("DC:2C:26:00:00:01")
                .build();
        // putNodes writes isEnabled as "blacklisted", and networkStateFromJson restores setEnabled
        // from that field, so this false round-trips as "blacklisted": false.
        localDevice.setEnabled(false);
        record.addDevice(localDevice);
        // saveNetworkFiles reads this back through getProvisioner to write the only node of a new
        // network.
        network.setProvisioner(localDevice);
    }

    /**
     * Removes every non-gateway device whose BLE address equals the given one; gateway devices are
     * never matched, and the match is exact and case-sensitive.
     */
    private void removeDeviceByAddress(MeshNetworkRecord record, String address) {
        for (BLEMeshDevice device : record.getNonGatewayDevices()) {
            if (device.getBleAddress().equals(address)) {
                logInfo("remove same node");
                record.removeDevice(device, true);
            }
        }
    }

    /**
     * Turns each given device into a node object in the layout that networkStateFromJson reads
     * back. Common fields are written for every node; composition and configuration fields are
     * added only for non-gateway devices.
     */
    private void putNodes(MeshNetworkRecord record, List<BLEMeshDevice> devices, JSONObject meshNetwork) throws JSONException {
        BLEMeshNetwork network = record.getNetwork();
        BLEMeshApplication application = network.getApplication();
        JSONArray nodes = new JSONArray();
        for (BLEMeshDevice device : devices) {
            JSONObject node = new JSONObject();
            node.put("UUID", device.getUuid());
            String mac = device.getBleAddress();
            // Colons are stripped and letters uppercased, so "aa:bb:cc:dd:ee:ff" is stored as
            // "AABBCCDDEEFF"; formatMacAddress puts the colons back on load.
            node.put("MAC", mac.replace(":", "").toUpperCase());
            node.put("unicastAddress", MeshUtils.intToHex(device.getId()));
            node.put("deviceKey", MeshUtils.bytesToHex(device.getDeviceKey()));
            node.put("security", "high");
            JSONArray netKeysArray = new JSONArray();
            JSONObject keyObj = new JSONObject();
            // The node refers to the network key by its index, not by the key bytes, which appear
            // only in the top-level netKeys.
            keyObj.put("key", network.getIndex());
            keyObj.put("phase", 0);
            netKeysArray.put(keyObj);
            node.put("netKeys", netKeysArray);
            node.put("configComplete", device.isReady());
            node.put("name", device.getName());
            // Gateway nodes skip this block, so they are saved with no composition fields,
            // features or app key reference.
            if (!device.isGatewayType()) {
                node.put("cid", "0131");
                node.put("pid", "0001");
                node.put("vid", "3006");
                node.put("crpl", "c800");
                JSONObject features = new JSONObject();
                features.put("relay", 1);
                features.put("proxy", 1);
                features.put("lowPower", 2);
                features.put("friend", 2);
                node.put("features", features);
                node.put("secureNetworkBeacon", true);
                node.put("defaultTTL", 0x3F);
                JSONObject networkTransmit = new JSONObject();
                networkTransmit.put("count", 3);
                networkTransmit.put("interval", 100);
                node.put("networkTransmit", networkTransmit);
                JSONArray appKeys = new JSONArray();
                JSONObject appKey = new JSONObject();
                appKey.put("key", application.getId());
                appKey.put("phase", 0);
                appKeys.put(0, appKey);
                node.put("appKeys", appKeys);
            }
            // Models are grouped under elements by matching each model's element address to the
            // element's id. With elements 0x0005 and 0x0006, a model with element address 0x0006
            // lands only in the second element's list; a model matching no element is not written.
            JSONArray elementsArray = new JSONArray();
            List<BLEMeshElement> elements = device.getElements();
            List<BLEMeshModel> models = device.getModels();
            for (BLEMeshElement element : elements) {
                JSONObject elementObj = new JSONObject();
                // The value written as "index" is read back in networkStateFromJson as an offset
                // added to the node's unicast address to rebuild the element address.
                elementObj.put("index", element.getParentId());
                elementObj.put("location", device.isGatewayType() ? "0106" : "0000");
                JSONArray modelsArray = new JSONArray();
                for (BLEMeshModel model : models) {
                    if (model.getElementAddress() != element.getId()) {
                        continue;
                    }
                    JSONObject modelObj = new JSONObject();
                    modelObj.put("modelId", MeshUtils.intToHex(model.getModelType()));
                    List<Integer> subscriptions = model.getSubscriptions();
                    // An empty or null subscription list writes no "subscribe" key, which loads
                    // back as no subscriptions set.
                    if (subscriptions != null && subscriptions.size() > 0) {
                        JSONArray subscribeArr = new JSONArray();
                        for (Integer sub : subscriptions) {
                            subscribeArr.put(MeshUtils.intToHex(sub));
                        }
                        modelObj.put("subscribe", subscribeArr);
                    }
                    // "bind" is written only for enabled models, and on load its presence alone
                    // sets the model enabled again.
                    if (model.isEnabled()) {
                        JSONArray bindingIndex = new JSONArray();
                        bindingIndex.put(0, application.getId());
                        modelObj.put("bind", bindingIndex);
                    }
                    int pubAddr = model.getPublish();
                    // Only publish targets at or above 0xC000 are written, so a model publishing
                    // to a unicast address has no "publish" entry and none is set after reload.
                    if (pubAddr >= 0xC000) {
                        JSONObject pubObj = new JSONObject();
                        pubObj.put("address", MeshUtils.intToHex(pubAddr));
                        pubObj.put("index", application.getId());
                        pubObj.put("ttl", 63);
                        pubObj.put("period", 0);
                        JSONObject retransmit = new JSONObject();
                        retransmit.put("count", 0);
                        retransmit.put("interval", 500);
                        pubObj.put("retransmit", retransmit);
                        pubObj.put("credentials", 0);
                        modelObj.put("publish", pubObj);
                    }
                    modelsArray.put(modelObj);
                }
                elementObj.put("models", modelsArray);
                // Element names combine the device name and the element address in hex; gateway
                // elements carry no name.
                if (!device.isGatewayType()) {
                    elementObj.put("name", String.format("%s (%s)", device.getName(), MeshUtils.intToHex(element.getId())));
                }
                elementsArray.put(elementObj);
            }
            node.put("elements", elementsArray);
            // The flag is written from isEnabled and restored with setEnabled, so the value
            // round-trips unchanged.
            node.put("blacklisted", device.isEnabled());
            nodes.put(node);
        }
        meshNetwork.put("nodes", nodes);
    }

    /**
     * With no extra_info.json text the record keeps whatever sequence state it had; malformed text
     * is only printed.
     */
    private void loadExtraInfo(String jsonStr, MeshNetworkRecord record) {
        if (TextUtils.isEmpty(jsonStr)) {
            return;
        }
        try {
            JSONObject obj = new JSONObject(jsonStr);
            loadIvIndex(obj, record);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * The scenes array in network.json is always empty; scenes are kept in scheduler_scene.json by
     * exportSchedules.
     */
    private void putScenes(JSONObject obj) throws JSONException {
        obj.put("scenes", new JSONArray());
    }

    /**
     * Sets the record's application from the first appKeys entry, or, when the key is absent or
     * null, from getOrCreateApplication, which returns the network's existing application or a new
     * random one with index 0.
     */
    private void loadAppKeys(JSONObject json, MeshNetworkRecord record) throws JSONException {
        BLEMeshApplication application;
        if (json.isNull("appKeys")) {
            application = getOrCreateApplication(record.getNetwork());
        } else {
            JSONArray appKeys = json.getJSONArray("appKeys");
            JSONObject keyObj = appKeys.getJSONObject(0);
            int index = keyObj.getInt("index");
            String key = keyObj.getString("key");
            byte[] keyArray = MeshUtils.hexToBytes(key);
            application = new BLEMeshApplication(index, keyArray, record.getNetworkName());
        }
        // The same object is set on the network and added to the record, so putAppKeys and
        // putNodes read the key that was loaded here.
        record.getNetwork().setApplication(application);
        record.addApplication(application);
    }

    /**
     * Writes every given group with its address in hex. Group 0xC000 always gets parent "0000";
     * any other group writes its parentId field.
     */
    private void putGroups(JSONObject meshNetwork, List<BLEMeshGroup> groups) throws JSONException {
        JSONArray groupsArray = new JSONArray();
        for (BLEMeshGroup group : groups) {
            JSONObject groupObj = new JSONObject();
            groupObj.put("name", group.getName());
            groupObj.put("address", MeshUtils.intToHex(group.getId()));
            groupObj.put("parentAddress", group.getId() == 0xC000 ? "0000" : MeshUtils.intToHex(group.parentId));
            groupsArray.put(groupObj);
        }
        meshNetwork.put("groups", groupsArray);
    }

    /**
     * Writes the first network.json for a new network. Its node list holds only the provisioner's
     * local device, and an "ALL" group with parent 0 is created on the way. The group is made
     * before putLastGroup runs, so "lastgroup" already holds its address; on a fresh network with
     * state 0 that is 0xC000.
     */
    private boolean saveNetworkFiles(MeshNetworkRecord record, File dir) {
        try {
            BLEMeshNetwork network = record.getNetwork();
            JSONObject meshNetwork = networkToJson(network);
            putProvisioners(network, meshNetwork);
            putNetKeys(network, meshNetwork);
            putAppKeys(network, meshNetwork);
            BLEMeshDevice local = network.getProvisioner();
            List<BLEMeshDevice> devices = new ArrayList<>(1);
            devices.add(local);
            putNodes(record, devices, meshNetwork);
            BLEMeshGroup group = createGroup(network, "ALL", 0);
            network.setState(group.getId());
            record.addGroup(group);
            List<BLEMeshGroup> groups = new ArrayList<>(1);
            groups.add(group);
            putGroups(meshNetwork, groups);
            putLastGroup(network, meshNetwork);
            putScenes(meshNetwork);
            // Indented by two spaces, like every other JSON file written here.
            String json = meshNetwork.toString(2);
            File config = new File(dir, "network.json");
            return writeTextFile(config, json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Checks the groups returned for the given address for an exact, case-sensitive name match.
     * createGroupIfAbsent passes the address it then uses as the new group's parent, and
     * renameGroup passes the group's parent id.
     */
    private boolean hasGroupNamed(MeshNetworkRecord record, String name, int groupAddress) {
        List<BLEMeshGroup> groups = record.getGroupsByAddress(groupAddress);
        for (BLEMeshGroup group : groups) {
            if (group.getName().equals(name)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Replaces the file's contents with the string's bytes in the platform default charset. Empty
     * text returns false without touching the file, so callers that produce "" on error leave the
     * old file in place.
     */
    private boolean writeTextFile(File config, String s) {
        if (TextUtils.isEmpty(s)) {
            return false;
        }
        try {
            // The file is created first when missing; if creation fails the write is skipped and
            // false is returned.
            if (!config.exists() && !config.createNewFile()) {
                return false;
            }
            // FileOutputStream opened without append truncates the file, so the whole content is
            // replaced.
            FileOutputStream os = new FileOutputStream(config);
            os.write(s.getBytes());
            os.close();
            return true;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Called by createNetwork, which stops when this returns true. It returns true for an empty
     * name or an unlistable root. When an empty directory with the given name exists, it deletes
     * it and returns true only if that delete failed; otherwise it returns false. A directory that
     * still has files gives false, and createNetwork's mkdir then fails.
     */
    private boolean deleteEmptyNetworkDir(String name) {
        if (TextUtils.isEmpty(name)) {
            return true;
        }
        String[] files = rootDir.list();
        if (files == null) {
            return true;
        }
        for (String f : files) {
            if (f.equals(name)) {
                File dir = networkDir(f);
                if (dir.exists() && dir.isDirectory()) {
                    String[] children = dir.list();
                    if (children == null || children.length == 0) {
                        return !dir.delete();
                    }
                }
            }
        }
        return false;
    }

    /**
     * Gives the lowest free scene number starting at 1, provided the list is ordered by ascending
     * number. For numbers [1, 2, 4] the loop sets 2, then 3, then stops at 4 because 3 < 4, giving
     * 3. An empty list gives 1, and [1, 2, 3] gives 4.
     */
    private int nextSceneNumber(List<BleMeshScene> scenes) {
        int number = 1;
        for (BleMeshScene scene : scenes) {
            int scnNum = scene.getSceneNumber();
            if (number < scnNum) {
                break;
            }
            number = scnNum + 1;
        }
        return number;
    }

    /**
     * Returns the network's device with the highest id as reported by the manager, or null when it
     * lists none; among equal ids the first one stays.
     */
    private BLEMeshDevice findLastNode(BLEMeshNetwork network) {
        BLEMeshDevice lastDevice = null;
        List<BLEMeshDevice> devices = database.getDevices(network.getName(), false);
        for (BLEMeshDevice device : devices) {
            if (lastDevice == null) {
                lastDevice = device;
            } else if (device.getId() > lastDevice.getId()) {
                lastDevice = device;
            }
        }
        return lastDevice;
    }

    /**
     * Creates and saves a named group unless the name is blank, the network is not loaded, or
     * hasGroupNamed finds the name already taken for that address. groupId is used as the new
     * group's parent, while the group's own address comes from the network state.
     */
    private BLEMeshGroup createGroupIfAbsent(String netName, String groupName, int groupId) {
        if (TextUtils.isEmpty(groupName) || groupName.trim().isEmpty()) {
            return null;
        }
        MeshNetworkRecord record = getNetworkState(netName);
        if (record == null) {
            return null;
        }
        if (hasGroupNamed(record, groupName, groupId)) {
            return null;
        }
        BLEMeshGroup group = createGroup(record.getNetwork(), groupName, groupId);
        record.addGroup(group);
        // network.json is rewritten at once so the new group and the advanced "lastgroup" are
        // stored together.
        saveNetworkJson(record.getNetworkName());
        return group;
    }

    /**
     * Returns "" when the record or its network is missing or serialisation fails; writeTextFile
     * then refuses to write.
     */
    private String networkToJsonString(MeshNetworkRecord record) {
        try {
            JSONObject json = networkStateToJson(record);
            if (json != null) {
                return json.toString(2);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Stores the network state, the last group address handed out, which networkFromJson restores.
     */
    private void putLastGroup(BLEMeshNetwork network, JSONObject obj) throws JSONException {
        obj.put("lastgroup", MeshUtils.intToHex(network.getState()));
    }

    /**
     * Loads vendor schedulers, then scenes, then schedulers into the record. All three arrays are
     * read with getJSONArray, so a file lacking any of them throws and stops loading at that
     * point; entries already added stay in the record.
     */
    private void loadSchedulesAndScenes(String jsonStr, MeshNetworkRecord record) {
        if (TextUtils.isEmpty(jsonStr)) {
            return;
        }
        try {
            String netName = record.getNetworkName();
            JSONObject obj = new JSONObject(jsonStr);
            JSONArray vendorSchedulers = obj.getJSONArray("vendorSchedulers");
            for (int i = 0; i < vendorSchedulers.length(); i++) {
                JSONObject vs = vendorSchedulers.getJSONObject(i);
                int id = vs.getInt("id");
                String name = vs.getString("name");
                int number = vs.getInt("number");
                int startDay = vs.getInt("startDay");
                boolean isValid = vs.getBoolean("valid");
                int startHour = vs.getInt("startHour");
                int startMinute = vs.getInt("startMinute");
                int endDay = vs.getInt("endDay");
                int endHour = vs.getInt("endHour");
                int endMinute = vs.getInt("endMinute");
                int week = vs.getInt("week");
                int moodIndex = vs.getInt("moodIndex");
                int hue = vs.getInt("hue");
                int saturation = vs.getInt("saturation");
                int lightness = vs.getInt("lightness");
                int addr;
                // The target address is the first entry of "nodes", or of "groups" when there are
                // no nodes; an entry with neither is skipped. exportSchedules writes exactly one
                // of the two keys.
                if (!vs.isNull("nodes")) {
                    JSONArray nodes = vs.getJSONArray("nodes");
                    addr = MeshUtils.hexToInt(nodes.getString(0));
                } else if (!vs.isNull("groups")) {
                    JSONArray groups = vs.getJSONArray("groups");
                    addr = MeshUtils.hexToInt(groups.getString(0));
                } else {
                    continue;
                }
                BleVendorScheduler scheduler = new BleVendorScheduler(id, number, isValid, name, startDay, startHour, startMinute, endDay, endHour, endMinute, week, moodIndex, hue, saturation, lightness, addr, netName);
                record.addVendorScheduler(scheduler);
            }
            JSONArray scenes = obj.getJSONArray("scenes");
            for (int i = 0; i < scenes.length(); i++) {
                JSONObject scn = scenes.getJSONObject(i);
                int id = scn.getInt("sceneId");
                String name = scn.getString("sceneName");
                int number = scn.getInt("sceneNumber");
                // Group addresses not found in the record are dropped from the scene, while device
                // addresses are added with whatever getDevice returns.
                List<BLEMeshGroup> groups = new ArrayList<>();
                JSONArray groupArr = scn.getJSONArray("groups");
                for (int j = 0; j < groupArr.length(); j++) {
                    int addr = MeshUtils.hexToInt(groupArr.getString(j));
                    BLEMeshGroup group = record.getGroup(addr);
                    if (group != null) {
                        groups.add(group);
                    }
                }
                List<BLEMeshDevice> devices = new ArrayList<>();
                JSONArray nodeArr = scn.getJSONArray("nodes");
                for (int j = 0; j < nodeArr.length(); j++) {
                    int addr = MeshUtils.hexToInt(nodeArr.getString(j));
                    devices.add(record.getDevice(addr));
                }
                BleMeshScene scene = new BleMeshScene(id, number, name, groups, devices, netName);
                record.addScene(scene);
            }
            // Schedulers are read after scenes; their scene is referenced by sceneNumber only, not
            // by object.
            JSONArray schedulers = obj.getJSONArray("schedulers");
            for (int i = 0; i < schedulers.length(); i++) {
                JSONObject sch = schedulers.getJSONObject(i);
                int id = sch.getInt("schedulerId");
                int number = sch.getInt("schedulerNumber");
                String name = sch.getString("schedulerName");
                int year = sch.getInt("year");
                int month = sch.getInt("month");
                int day = sch.getInt("day");
                int hour = sch.getInt("hour");
                int min = sch.getInt("minute");
                int sec = sch.getInt("second");
                int week = sch.getInt("week");
                int action = sch.getInt("action");
                int sceneNumber = sch.getInt("sceneNumber");
                long trTime = sch.getLong("transition");
                boolean isValid = sch.getBoolean("valid");
                int addr;
                if (!sch.isNull("nodes")) {
                    JSONArray nodes = sch.getJSONArray("nodes");
                    addr = MeshUtils.hexToInt(nodes.getString(0));
                } else if (!sch.isNull("groups")) {
                    JSONArray groups = sch.getJSONArray("groups");
                    addr = MeshUtils.hexToInt(groups.getString(0));
                } else {
                    continue;
                }
                // All calendar and action fields are narrowed to short here, matching the
                // constructor's parameter types.
                BleMeshScheduler scheduler = new BleMeshScheduler(id, number, name, (short) year, (short) month, (short) day, (short) hour, (short) min, (short) sec, (short) week, (short) action, trTime, (short) sceneNumber, isValid, netName, addr);
                record.addScheduler(scheduler);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Rebuilds groups from network.json with the same builder calls createGroup uses. The "groups"
     * key is required; a missing key throws and the whole network load fails.
     */
    private void loadGroups(JSONObject json, MeshNetworkRecord record) throws JSONException {
        JSONArray groupArr = json.getJSONArray("groups");
        for (int i = 0; i < groupArr.length(); i++) {
            JSONObject groupObj = groupArr.getJSONObject(i);
            String groupName = groupObj.getString("name");
            String groupAddr = groupObj.getString("address");
            int groupAddress = MeshUtils.hexToInt(groupAddr);
            String parentAddr = groupObj.getString("parentAddress");
            int parentAddress = MeshUtils.hexToInt(parentAddr);
            BLEMeshGroup group = new BLEMeshGroup.Builder()
                    .withId(groupAddress)
                    .withNetName(groupName)
                    .withName(record.getNetworkName())
                    .withParentId(parentAddress)
                    .build();
            record.addGroup(group);
        }
    }

    /**
     * Deletes files depth first and stops at the first failure, returning false and leaving the
     * rest in place. A directory is removed only after all its children are gone.
     */
    private boolean deleteRecursive(File dir) {
        if (dir.isDirectory()) {
            File[] children = dir.listFiles();
            if (children != null) {
                for (File child : children) {
                    if (!deleteRecursive(child)) {
                        return false;
                    }
                }
            }
        }
        return dir.delete();
    }

    /**
     * Proposes the next free unicast address as the highest device address plus its element count,
     * or 2 when no device is listed. Beyond 0x3FBB it returns 0, which createDevice treats as
     * failure.
     */
    private int nextUnicastAddress(BLEMeshNetwork network) {
        BLEMeshDevice lastDevice = findLastNode(network);
        int nextAddress = 2;
        if (lastDevice != null) {
            int lastAddress = lastDevice.getId();
            int elementCount = lastDevice.getElementCount();
            nextAddress = lastAddress + elementCount;
        }
        if (nextAddress > 0x3FBB) {
            Log.e(TAG, "Max address range supported by provisioner is reached");
            nextAddress = 0;
            return nextAddress;
        }
        // addresses within 20 below a provisioner range start skip past that start
        int[] providedRange = {0x101, 0x201, 0x301, 0x401, 0x501, 0x601, 0x701, 0x801, 0x901};
        // Worked cases: 5 is at most 0x101 minus 20 (237), so 5 is returned; 240 lies between 237
        // and 257, so 258 is returned, one past the range start; 0x105 (261) is at most 0x201
        // minus 20 (493), so it stays. Addresses beyond 0x901 are returned unchanged.
        for (int range : providedRange) {
            if (nextAddress <= range - 20) {
                return nextAddress;
            }
            if (nextAddress < range) {
                return range + 1;
            }
        }
        return nextAddress;
    }

    /**
     * Reads a whole file into a string using available() as the size and a single read, decoded
     * with the default charset. An IOException gives "".
     */
    private String readTextFile(File f) {
        String jsonString;
        try {
            FileInputStream inputStream = new FileInputStream(f);
            int size = inputStream.available();
            byte[] buffer = new byte[size];
            inputStream.read(buffer);
            jsonString = new String(buffer);
        } catch (IOException e) {
            e.printStackTrace();
            jsonString = "";
        }
        return jsonString;
    }

    /**
     * Writes one netKeys entry at position 0 from the network's index and key bytes in hex;
     * networkFromJson reads the key back from that position.
     */
    private void putNetKeys(BLEMeshNetwork network, JSONObject meshNetwork) throws JSONException {
        JSONArray netKeys = new JSONArray();
        JSONObject netKeyObj = new JSONObject();
        netKeyObj.put("name", "Net Key");
        netKeyObj.put("index", network.getIndex());
        netKeyObj.put("key", MeshUtils.bytesToHex(network.getNetworkKey()));
        netKeyObj.put("minSecurity", "high");
        netKeyObj.put("phase", 0);
        netKeys.put(0, netKeyObj);
        meshNetwork.put("netKeys", netKeys);
    }

    /**
     * Produces 32 uppercase hex characters: a random UUID with its dashes removed.
     */
    private String generateUuid() {
        String uuid = UUID.randomUUID().toString();
        uuid = uuid.replace("-", "");
        return uuid.toUpperCase();
    }

    /**
     * Starts the network.json object with the schema reference, mesh UUID and mesh name. It
     * returns null for a null network.
     */
    private JSONObject networkToJson(BLEMeshNetwork network) throws JSONException {
        JSONObject meshNetwork = new JSONObject();
        if (network == null) {
            return null;
        }
        meshNetwork.put("$schema", "file:///Users/builder/Mesh/json/provisioning_database/mesh.jsonschema");
        meshNetwork.put("meshUUID", network.getUuid());
        meshNetwork.put("meshName", network.getName());
        return meshNetwork;
    }

    /**
     * Rebuilds provisioners in array order, so each one's index is its position. Only the first
     * unicast range is read, and the group range is always set to 0xC000..0xC0FF whatever the file
     * holds.
     */
    private void loadProvisioners(JSONObject json, MeshNetworkRecord record) throws JSONException {
        JSONArray provisioners = json.getJSONArray("provisioners");
        for (int i = 0; i < provisioners.length(); i++) {
            JSONObject prov = provisioners.getJSONObject(i);
            String provName = prov.getString("provisionerName");
            String uuid = prov.getString("UUID");
            JSONArray uRanges = prov.getJSONArray("allocatedUnicastRange");
            JSONObject uRange = uRanges.getJSONObject(0);
            String highAddr = uRange.getString("highAddress");
            String lowAddr = uRange.getString("lowAddress");
            int high = MeshUtils.hexToInt(highAddr);
            int low = MeshUtils.hexToInt(lowAddr);

            Provisioner provisioner;
            provisioner = new Provisioner(i, provName, low, high, 0xC000, 0xC0FF);
            provisioner.setUuid(uuid);
            record.getNetwork().addItem(provisioner);
            record.addNetKey(provisioner);
        }
    }

    /**
     * A directory counts as a network only when it contains an entry named exactly "network.json";
     * plain files and unlistable paths never count.
     */
    private boolean isNetworkDir(File networkDir) {
        if (networkDir.isFile()) {
            return false;
        }
        String[] names = networkDir.list();
        if (names == null) {
            return false;
        }
        for (String name : names) {
            if (name.equals("network.json")) {
                return true;
            }
        }
        return false;
    }

    /**
     * Puts a colon after every second character except at the end: "AABBCC" becomes "AA:BB:CC",
     * "ABC" becomes "AB:C", and "" stays "".
     */
    private String formatMacAddress(String s) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            sb.append(c);
            if (i % 2 == 1 && i != s.length() - 1) {
                sb.append(":");
            }
        }
        return sb.toString();
    }

    /**
     * Stores the record under its network name, replacing any earlier entry. When it compares
     * equal to the record that was current before the put, the active key is set again to its
     * name.
     */
    private void registerNetwork(MeshNetworkRecord record) {
        MeshNetworkRecord currentRecord = database.currentNetwork();
        database.putNetwork(record.getNetworkName(), record);
        if (record.equals(currentRecord)) {
            database.setActiveKey(record.getNetworkName());
        }
    }

    /**
     * Private so that the holder's static field is the only instance.
     */
    private NetworkStore() {
    }

    /**
     * The holder class is initialised on the first getInstance call, and the JVM runs class
     * initialisation once, so the single instance is created lazily without explicit locking.
     */
    private static final class InstanceHolder {
        private static final NetworkStore INSTANCE = new NetworkStore();
    }

    public static NetworkStore getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * File normalises the surrounding slashes, so the result is rootDir/netName. Names with
     * separators or ".." are not rejected here; callers that create, import, rename or delete use
     * isInsideRoot for that.
     */
    private File networkDir(String netName) {
        return new File(rootDir, "/" + netName + "/");
    }

    /**
     * Accepts only a path whose canonical parent is exactly the canonical rootDir, so "a/b" and
     * "../x" fail. An empty name resolves to rootDir itself, whose parent is not rootDir, so it
     * fails too. An IOException from canonicalisation counts as outside.
     */
    private boolean isInsideRoot(File dir) {
        try {
            File parent = dir.getCanonicalFile().getParentFile();
            return parent != null && parent.equals(rootDir.getCanonicalFile());
        } catch (IOException e) {
            return false;
        }
    }

    private void logInfo(String log) {
        Log.i(TAG, log);
    }

    /**
     * Makes a loaded network the active one; an unknown name changes nothing and returns null.
     */
    private MeshNetworkRecord openNetwork(String networkName) {
        MeshNetworkRecord record = database.findNetwork(networkName);
        if (record == null) {
            logInfo(networkName + " network not exists");
            return null;
        }
        logInfo("open current network " + networkName);
        database.setActiveKey(networkName);
        return record;
    }

    /**
     * Writes the IV index state to extra_info.json. ivIndexToJson gives "" when the record has no
     * sequence state, and writeTextFile then returns false without writing.
     */
    private boolean saveExtraInfo(String networkName) {
        MeshNetworkRecord record = database.findNetwork(networkName);
        if (record == null) {
            return false;
        }
        File dir = networkDir(networkName);
        File config = new File(dir, "extra_info.json");
        String json = ivIndexToJson(record);
        return writeTextFile(config, json);
    }

    /**
     * Returns the network's application, or a new one with index 0 and a random 16-byte key. The
     * new one is not attached to the network; createNetwork and loadAppKeys do that themselves.
     */
    BLEMeshApplication getOrCreateApplication(BLEMeshNetwork network) {
        BLEMeshApplication application = network.getApplication();
        if (application != null) {
            return application;
        }
        byte[] key = new byte[16];
        new SecureRandom().nextBytes(key);
        int index = 0;
        application = new BLEMeshApplication(index, key, network.getName());
        return application;
    }

    /**
     * Adds a new one-element device at the next unicast address with a random device key, using
     * the BLE address as its name when none is given. It returns null when the network is not
     * loaded or the address space is exhausted, and nothing is written to disk here.
     */
    BLEMeshDevice createDevice(String netName, String deviceName, String bleAddress, String uuid) {
        MeshNetworkRecord record = getNetworkState(netName);
        if (record == null) {
            return null;
        }
        BLEMeshNetwork network = record.getNetwork();
        int address = nextUnicastAddress(network);
        if (address == 0) {
            return null;
        }
        String name = TextUtils.isEmpty(deviceName) ? bleAddress : deviceName;
        byte[] deviceKey = new byte[16];
        new SecureRandom().nextBytes(deviceKey);
        int elementCount = 1;
        BLEMeshDevice device = new BLEMeshDevice.Builder().withName(name).withBleAddress(bleAddress).withUuid(uuid).withDeviceKey(deviceKey)
                .withElementCount(elementCount).withNetName(record.getNetworkName()).withId(address).build();
        record.addDevice(device);
        return device;
    }

    /**
     * Creates a group only for addresses at or above 0xC000; that address becomes the new group's
     * parent in createGroupIfAbsent.
     */
    BLEMeshGroup createGroupIfAddressValid(String netName, String name, int address) {
        if (address >= 0xC000) {
            return createGroupIfAbsent(netName, name, address);
        }
        return null;
    }

    /**
     * Adds a model tied to the element through the element's id as its element address, which is
     * how putNodes files it under that element. The model lives only in memory until network.json
     * is next saved.
     */
    BLEMeshModel createModel(String netName, BLEMeshElement element, int modelType, int modelId) {
        MeshNetworkRecord record = database.findNetwork(netName);
        if (record == null) {
            return null;
        }
        BLEMeshModel model = new BLEMeshModel.Builder()
                .name(record.getNetworkName())
                .modelType(modelType)
                .elementAddress(element.getId())
                .companyId(element.getDeviceId())
                .sigFlag(modelId).build();
        record.addModel(model);
        return model;
    }

    /**
     * Replaces the scene with id which by a new one that keeps the old scene number. The scene
     * must exist, because its number is read from the object fetched before removal.
     */
    BleMeshScene createScene(MeshNetworkRecord record, int which, String name, List<BLEMeshGroup> groupList, List<BLEMeshDevice> deviceList) {
        logInfo("updateScene");
        if (record == null) {
            return null;
        }
        int sceneId = which;
        BleMeshScene scene = record.getScene(sceneId);
        record.removeScene(scene);
        scene = new BleMeshScene(which, scene.getSceneNumber(), name, groupList, deviceList, record.getNetworkName());
        record.addScene(scene);
        saveSchedulerScene(record.getNetworkName());
        return scene;
    }

    /**
     * New scenes get id = scene count + 1 and the lowest free number from nextSceneNumber. With
     * three scenes numbered 1, 2 and 3 the new scene gets id 4 and number 4.
     */
    BleMeshScene createScene(MeshNetworkRecord record, String name, List<BLEMeshGroup> groupList, List<BLEMeshDevice> deviceList) {
        if (record == null) {
            return null;
        }
        List<BleMeshScene> scenes = record.getAllScenes();
        int sceneId = scenes.size() + 1;
        int number = nextSceneNumber(scenes);
        BleMeshScene scene = new BleMeshScene(sceneId, number, name, groupList, deviceList, record.getNetworkName());
        record.addScene(scene);
        saveSchedulerScene(record.getNetworkName());
        return scene;
    }

    /**
     * Rebuilds the scheduler with its old id, slot number and in-use flag and the new settings,
     * swaps it into the record and rewrites scheduler_scene.json.
     */
    BleMeshScheduler updateScheduler(BleMeshScheduler scheduler, MeshNetworkRecord record, String name, short year, short month, short day, short hour, short minute, short second, short week, short action, long transitionTime, short sceneNumber, int groupAddr) {
        logInfo("updateScheduler");
        if (record == null) {
            return null;
        }
        record.removeScheduler(scheduler);
        scheduler = new BleMeshScheduler(scheduler.getId(), scheduler.getNumber(), name, year, month, day, hour, minute, second, week, action, transitionTime, sceneNumber, scheduler.isInUse(), record.getNetworkName(), groupAddr);
        record.addScheduler(scheduler);
        saveSchedulerScene(record.getNetworkName());
        return scheduler;
    }

    /**
     * Takes a slot number from the pool shared with vendor schedulers for the same target; with no
     * free slot it returns null and saves nothing. record must be non-null, since its network is
     * read before any check.
     */
    BleMeshScheduler createScheduler(MeshNetworkRecord record, String name, short year, short month, short day, short hour, short minute, short second, short week, short action, long transitionTime, short sceneNumber, boolean isInUse, int groupAddr) {
        int number = nextFreeAddress(record.getNetwork(), groupAddr);
        if (number == -1) {
            return null;
        }
        // The id is the current scheduler count plus one, so the first scheduler gets id 1.
        int id = record.getAllSchedulers().size() + 1;
        BleMeshScheduler scheduler = new BleMeshScheduler(id, number, name, year, month, day, hour, minute, second, week, action, transitionTime, sceneNumber, isInUse, record.getNetworkName(), groupAddr);
        record.addScheduler(scheduler);
        logInfo("createScheduler name>>>" + name);
        saveSchedulerScene(record.getNetworkName());
        return scheduler;
    }

    /**
     * Same replace-and-save steps as updateScheduler: id, slot number and in-use flag are carried
     * over and every other setting comes from the arguments.
     */
    BleVendorScheduler updateVendorScheduler(BleVendorScheduler scheduler, MeshNetworkRecord record, String name, int startDay, int startHours, int startMin, int endDay, int endHours, int endMin, int week, int hue, int saturation, int lightness, int moodIndex, int address) {
        if (record == null) {
            return null;
        }
        record.removeVendorScheduler(scheduler);
        scheduler = new BleVendorScheduler(scheduler.getId(), scheduler.getNumber(), scheduler.isInUse(), name, startDay, startHours, startMin, endDay, endHours, endMin, week, moodIndex, hue, saturation, lightness, address, record.getNetworkName());
        record.addVendorScheduler(scheduler);
        logInfo("updateVendorScheduler");
        saveSchedulerScene(record.getNetworkName());
        return scheduler;
    }

    /**
     * Draws its slot number from the same pool as createScheduler, so a target's plain and vendor
     * schedulers together use at most eight numbers.
     */
    BleVendorScheduler createVendorScheduler(MeshNetworkRecord record, String name, int startDay, int startHours, int startMin, int endDay, int endHours, int endMin, int week, int hue, int saturation, int lightness, int moodIndex, boolean isInUse, int groupAddr) {
        int number = nextFreeAddress(record.getNetwork(), groupAddr);
        if (number == -1) {
            return null;
        }
        int id = record.getAllVendorSchedulers().size() + 1;
        BleVendorScheduler scheduler = new BleVendorScheduler(id, number, isInUse, name, startDay, startHours, startMin, endDay, endHours, endMin, week, moodIndex, hue, saturation, lightness, groupAddr, record.getNetworkName());
        record.addVendorScheduler(scheduler);
        saveSchedulerScene(record.getNetworkName());
        return scheduler;
    }

    /**
     * Rebuilds a whole record from a network.json object, with the key index fixed at 0 and
     * netName overriding meshName when given. Provisioners, app keys and groups are loaded before
     * nodes because subscriptions look groups up in the record. Any JSONException discards the
     * partial record and returns null.
     */
    MeshNetworkRecord networkStateFromJson(JSONObject json, String netName) {
        try {
            BLEMeshNetwork network = networkFromJson(json, 0);
            if (!TextUtils.isEmpty(netName)) {
                network.setName(netName);
            }
            MeshNetworkRecord record = new MeshNetworkRecord(network);
            String name = network.getName();
            loadProvisioners(json, record);
            loadAppKeys(json, record);
            loadGroups(json, record);
            JSONArray nodes = json.getJSONArray("nodes");
            for (int index = 0; index < nodes.length(); index++) {
                JSONObject node = nodes.getJSONObject(index);
                String deviceUuid = node.getString("UUID");
                // "MAC" is optional; without it the device's BLE address is "".
                String mac = "";
                if (!node.isNull("MAC")) {
                    mac = node.getString("MAC");
                    mac = formatMacAddress(mac);
                }
                String unicastAddress = node.getString("unicastAddress");
                int address = MeshUtils.hexToInt(unicastAddress);
                String deviceKey = node.getString("deviceKey");
                byte[] deviceKeyArr = MeshUtils.hexToBytes(deviceKey);
                boolean ready = node.getBoolean("configComplete");
                String nodeName = node.getString("name");
                boolean blacklisted = node.getBoolean("blacklisted");
                BLEMeshDevice device;
                // A node without "elements" becomes a one-element device with no models.
                if (!node.isNull("elements")) {
                    JSONArray elements = node.getJSONArray("elements");
                    int elementCount = elements.length();
                    device = new BLEMeshDevice.Builder().withId(address).withName(nodeName).withNetName(name)
                            .withElementCount(elementCount).withDeviceKey(deviceKeyArr).withUuid(deviceUuid).withBleAddress(mac).build();
                    for (int i = 0; i < elements.length(); i++) {
                        JSONObject element = elements.getJSONObject(i);
                        int elementIndex = element.getInt("index");
                        // Element addresses are the node address plus the stored index: a node at
                        // 0x0005 with element indexes 0 and 1 gets elements at 0x0005 and 0x0006.
                        int elementAddress = address + elementIndex;
                        BLEMeshElement meshElement = new BLEMeshElement(name, address, elementIndex, elementAddress);
                        record.addElement(meshElement);
                        JSONArray models = element.getJSONArray("models");
                        for (int i2 = 0; i2 < models.length(); i2++) {
                            JSONObject meshModel = models.getJSONObject(i2);
                            int modelId = MeshUtils.hexToInt(meshModel.getString("modelId"));
                            // Every loaded model uses the node address as companyId and 1 as
                            // sigFlag, whatever was used when it was first created.
                            BLEMeshModel model = new BLEMeshModel.Builder()
                                    .name(name)
                                    .companyId(address)
                                    .modelType(modelId)
                                    .elementAddress(elementAddress)
                                    .sigFlag(1).build();
                            if (!meshModel.isNull("bind")) {
                                model.setEnabled(true);
                            }
                            if (!meshModel.isNull("subscribe")) {
                                JSONArray subscribe = meshModel.getJSONArray("subscribe");
                                List<Integer> subscriptions = new ArrayList<>();
                                for (int i3 = 0; i3 < subscribe.length(); i3++) {
                                    int subAddress = MeshUtils.hexToInt(subscribe.getString(i3));
                                    // Subscription addresses are kept exactly as read, and each
                                    // one is also looked up among the record's groups and passed
                                    // to the device.
                                    BLEMeshGroup group = record.getGroup(subAddress);
                                    device.addGroup(group);
                                    subscriptions.add(subAddress);
                                }
                                model.setSubscriptions(subscriptions);
                            }
                            if (!meshModel.isNull("publish")) {
                                JSONObject publish = meshModel.getJSONObject("publish");
                                int publishAddress = MeshUtils.hexToInt(publish.getString("address"));
                                model.setPublish(publishAddress);
                            }
                            record.addModel(model);
                            device.addModel(model);
                        }
                    }
                } else {
                    device = new BLEMeshDevice.Builder().withId(address).withName(nodeName).withNetName(name).withElementCount(1)
                            .withDeviceKey(deviceKeyArr).withUuid(deviceUuid).withBleAddress(mac).build();
                }
                device.setReady(ready);
                // The stored "blacklisted" value goes straight to setEnabled, mirroring putNodes,
                // which writes isEnabled under that key.
                device.setEnabled(blacklisted);
                record.addDevice(device);
            }
            // Address 1 is where addProvisionerDevice puts the first provisioner's local device,
            // so that device becomes the network's provisioner again.
            BLEMeshDevice provisioner = record.getDevice(1);
            network.setProvisioner(provisioner);
            return record;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Serialises vendor schedulers, scenes and schedulers in the layout loadSchedulesAndScenes
     * reads. Any exception, including a null record, is caught and gives "", which makes
     * saveSchedulerScene write nothing and return false.
     */
    String exportSchedules(MeshNetworkRecord record, int indent) {
        try {
            JSONObject json = new JSONObject();
            List<BleVendorScheduler> vendorSchedulers = record.getAllVendorSchedulers();
            JSONArray vsArray = new JSONArray();
            for (BleVendorScheduler scheduler : vendorSchedulers) {
                JSONObject vs = new JSONObject();
                vs.put("id", scheduler.getId());
                vs.put("name", scheduler.getName());
                vs.put("number", scheduler.getNumber());
                vs.put("startDay", scheduler.getStartDay());
                vs.put("startHour", scheduler.getStartHour());
                vs.put("startMinute", scheduler.getStartMin());
                vs.put("endDay", scheduler.getEndDay());
                vs.put("endHour", scheduler.getEndHour());
                vs.put("endMinute", scheduler.getEndMin());
                vs.put("week", scheduler.getWeek());
                vs.put("moodIndex", scheduler.getMoodIndex());
                vs.put("hue", scheduler.getHue());
                vs.put("saturation", scheduler.getSaturation());
                vs.put("lightness", scheduler.getLightness());
                int address = scheduler.getAddress();
                String addrText = MeshUtils.intToHex(address);
                JSONArray addrArray;
                String key;
                // Addresses at or above 0xC000 go under "groups" and the rest under "nodes", each
                // as a one-element array; the loader checks "nodes" first, so every target comes
                // back under its own key.
                if (address >= 0xC000) {
                    addrArray = new JSONArray();
                    addrArray.put(addrText);
                    key = "groups";
                } else {
                    addrArray = new JSONArray();
                    addrArray.put(addrText);
                    key = "nodes";
                }
                vs.put(key, addrArray);
                vs.put("valid", scheduler.isInUse());
                vsArray.put(vs);
            }
            json.put("vendorSchedulers", vsArray);
            List<BleMeshScene> scenes = record.getAllScenes();
            JSONArray scenesArray = new JSONArray();
            // Scenes store only the addresses of their groups and devices; the loader turns them
            // back into objects from the record.
            for (BleMeshScene scene : scenes) {
                JSONObject js = new JSONObject();
                js.put("sceneId", scene.getId());
                js.put("sceneName", scene.getName());
                js.put("sceneNumber", scene.getSceneNumber());
                List<BLEMeshGroup> groups = scene.getGroups();
                JSONArray groupsArray = new JSONArray();
                for (BLEMeshGroup group : groups) {
                    groupsArray.put(MeshUtils.intToHex(group.getId()));
                }
                js.put("groups", groupsArray);
                List<BLEMeshDevice> devices = scene.getDevices();
                JSONArray nodesArray = new JSONArray();
                for (BLEMeshDevice device : devices) {
                    nodesArray.put(MeshUtils.intToHex(device.getId()));
                }
                js.put("nodes", nodesArray);
                scenesArray.put(js);
            }
            json.put("scenes", scenesArray);
            List<BleMeshScheduler> schedulers = record.getAllSchedulers();
            JSONArray javaSchedulers = new JSONArray();
            for (BleMeshScheduler scheduler : schedulers) {
                JSONObject ss = new JSONObject();
                ss.put("schedulerId", scheduler.getId());
                ss.put("schedulerNumber", scheduler.getNumber());
                ss.put("schedulerName", scheduler.getName());
                ss.put("year", scheduler.getYear());
                ss.put("month", scheduler.getMonth());
                ss.put("day", scheduler.getDay());
                ss.put("hour", scheduler.getHour());
                ss.put("minute", scheduler.getMinute());
                ss.put("second", scheduler.getSecond());
                ss.put("week", scheduler.getWeek());
                ss.put("action", scheduler.getAction());
                ss.put("sceneNumber", scheduler.getSceneNumber());
                ss.put("transition", scheduler.getTransitionTime());
                ss.put("valid", scheduler.isInUse());
                int address = scheduler.getAddress();
                // Written the same way as vendor scheduler targets, so both kinds load through the
                // same nodes-then-groups lookup.
                String addrText = MeshUtils.intToHex(scheduler.getAddress());
                JSONArray addrArray;
                String key;
                if (address >= 0xC000) {
                    addrArray = new JSONArray();
                    addrArray.put(addrText);
                    key = "groups";
                } else {
                    addrArray = new JSONArray();
                    addrArray.put(addrText);
                    key = "nodes";
                }
                ss.put(key, addrArray);
                javaSchedulers.put(ss);
            }
            json.put("schedulers", javaSchedulers);
            return json.toString(indent);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Returns the manager's schedulers for a network and target address; nextFreeAddress uses it
     * to find taken slots.
     */
    List<BleMeshScheduler> getSchedulers(String netName, int groupAddress) {
        return database.getSchedulers(netName, groupAddress);
    }

    /**
     * Passes every entry of rootDir to loadNetworkDir; plain files give null there and are
     * skipped, and each parsed network is registered under its name.
     */
    void loadAllNetworks() {
        File[] files = rootDir.listFiles();
        if (files == null) {
            return;
        }
        if (files.length == 0) {
            return;
        }
        for (File dir : files) {
            MeshNetworkRecord record = loadNetworkDir(dir);
            if (record != null) {
                registerNetwork(record);
            }
        }
    }

    /**
     * Must be called before any method that uses rootDir. Calling it again reloads every
     * directory, and registerNetwork replaces the entries already held.
     */
    public void init(Context context) {
        rootDir = context.getFilesDir();
        loadAllNetworks();
    }

    /**
     * Fills in provisioning results on the device, re-adds it to the record and rewrites
     * network.json; scheduler_scene.json is left alone.
     */
    void setNodeInfo(String netName, BLEMeshDevice device, String address, int elements, byte[] deviceKey) {
        MeshNetworkRecord record = database.findNetwork(netName);
        if (record == null) {
            return;
        }
        device.setElementCount(elements);
        device.setDeviceKey(deviceKey);
        device.setBleAddress(address);
        logInfo("set node info device ->" + address + ", " + MeshUtils.bytesToHex(deviceKey));
        record.addDevice(device);
        saveNetworkJson(netName);
    }

    /**
     * Sets the flag on the given object, passes it to addScheduler and rewrites
     * scheduler_scene.json, even when the flag was already at that value.
     */
    void setSchedulerInUse(String netName, BleMeshScheduler scheduler, boolean inUse) {
        logInfo("setSchedulerInUse");
        MeshNetworkRecord record = database.findNetwork(netName);
        if (record == null) {
            return;
        }
        scheduler.setInUse(inUse);
        record.addScheduler(scheduler);
        saveSchedulerScene(netName);
    }

    /**
     * Returns early when the flag already matches, so no file is written; otherwise it removes the
     * scheduler, changes the flag and adds it back before saving.
     */
    void setVendorSchedulerInUse(String netName, BleVendorScheduler scheduler, boolean inUse) {
        MeshNetworkRecord record = database.findNetwork(netName);
        if (record == null) {
            return;
        }
        if (inUse == scheduler.isInUse()) {
            return;
        }
        record.removeVendorScheduler(scheduler);
        scheduler.setInUse(inUse);
        record.addVendorScheduler(scheduler);
        saveSchedulerScene(netName);
    }

    /**
     * Only links the group to the device in memory and always returns true; nothing is saved.
     */
    boolean addDeviceToGroup(BLEMeshGroup group, BLEMeshDevice device) {
        device.addGroup(group);
        return true;
    }

    /**
     * Both files are rewritten because scenes refer to devices. With the short-circuiting &&, a
     * failed network.json write leaves scheduler_scene.json unwritten.
     */
    boolean removeNode(String netName, BLEMeshDevice device) {
        MeshNetworkRecord record = database.findNetwork(netName);
        if (record == null) {
            return false;
        }
        logInfo("remove node " + device);
        record.removeDevice(device, true);
        return saveNetworkJson(netName) && saveSchedulerScene(netName);
    }

    /**
     * No record lookup here: saveNetworkJson finds the record itself and returns false when the
     * network is not loaded.
     */
    boolean setNodeName(String netName, BLEMeshDevice device, String name) {
        logInfo("setNodeName>>>" + name);
        device.setName(name);
        return saveNetworkJson(netName);
    }

    /**
     * Rewrites network.json for the group list and scheduler_scene.json for scenes that referred
     * to the group, stopping after the first failed write.
     */
    boolean deleteGroup(String netName, BLEMeshGroup group) {
        logInfo("deleteGroup");
        MeshNetworkRecord record = database.findNetwork(netName);
        if (record == null) {
            return false;
        }
        record.removeGroup(group);
        return saveNetworkJson(netName) && saveSchedulerScene(netName);
    }

    /**
     * Links the group and device in memory and adds both to the record; nothing is written until a
     * later save.
     */
    boolean addNodeToGroup(String netName, BLEMeshGroup group, BLEMeshDevice device) {
        MeshNetworkRecord record = getNetworkState(netName);
        if (record == null) {
            return false;
        }
        device.addGroup(group);
        record.addGroup(group);
        record.addDevice(device);
        return true;
    }

    /**
     * Refuses a name already used under the same parent, which includes renaming a group to its
     * current name. On success only network.json is rewritten.
     */
    boolean renameGroup(String netName, BLEMeshGroup group, String name) {
        MeshNetworkRecord record = database.findNetwork(netName);
        if (record == null) {
            return false;
        }
        if (hasGroupNamed(record, name, group.getParentId())) {
            return false;
        }
        group.setName(name);
        record.addGroup(group);
        return saveNetworkJson(netName);
    }

    /**
     * Scenes live only in scheduler_scene.json, so only that file is rewritten.
     */
    boolean deleteScene(String netName, BleMeshScene scene) {
        logInfo("deleteScene");
        MeshNetworkRecord record = database.findNetwork(netName);
        if (record == null) {
            return false;
        }
        record.removeScene(scene);
        return saveSchedulerScene(netName);
    }

    /**
     * Only scheduler_scene.json holds schedulers, so it is the only file rewritten.
     */
    boolean deleteScheduler(String netName, BleMeshScheduler scheduler) {
        logInfo("deleteScheduler");
        MeshNetworkRecord record = database.findNetwork(netName);
        if (record == null) {
            return false;
        }
        record.removeScheduler(scheduler);
        return saveSchedulerScene(netName);
    }

    /**
     * As with plain schedulers, only scheduler_scene.json is rewritten; the freed slot number
     * becomes available to nextFreeAddress.
     */
    boolean deleteVendorScheduler(String netName, BleVendorScheduler scheduler) {
        logInfo("deleteVendorScheduler");
        MeshNetworkRecord record = database.findNetwork(netName);
        if (record == null) {
            return false;
        }
        record.removeVendorScheduler(scheduler);
        return saveSchedulerScene(netName);
    }

    /**
     * Removes all the given groups first and saves once, so one call writes each file at most
     * once.
     */
    boolean deleteGroups(String netName, List<BLEMeshGroup> groups) {
        logInfo("deleteGroup");
        MeshNetworkRecord record = database.findNetwork(netName);
        if (record == null) {
            return false;
        }
        for (BLEMeshGroup group : groups) {
            record.removeGroup(group);
        }
        return saveNetworkJson(netName) && saveSchedulerScene(netName);
    }

    /**
     * Works on the current network rather than a named one, so a network must be active; the name
     * for saving is taken from that record.
     */
    boolean removeNodes(List<BLEMeshDevice> devices) {
        MeshNetworkRecord record = database.currentNetwork();
        for (BLEMeshDevice device : devices) {
            record.removeDevice(device, true);
        }
        String name = record.getNetworkName();
        return saveNetworkJson(name) && saveSchedulerScene(name);
    }

    /**
     * Creates a group with parent 0; its address still comes from the network state through
     * createGroupIfAbsent.
     */
    BLEMeshGroup createGroup(String netName, String name) {
        return createGroupIfAbsent(netName, name, 0);
    }

    /**
     * Creates a network directory and record: random 16-byte network key, key index 0, a new UUID
     * and an application. The record is registered and given its provisioner before network.json
     * is written. If that write fails the record is removed from the manager, but the directory
     * made by mkdir is left on disk.
     */
    BLEMeshNetwork createNetwork(String netName) {
        boolean b = deleteEmptyNetworkDir(netName);
        if (b) {
            return null;
        }
        File dir = new File(rootDir, "/" + netName + "/");
        if (!isInsideRoot(dir)) {
            return null;
        }
        // mkdir fails when the directory already exists, so an existing non-empty network is never
        // overwritten.
        if (!dir.mkdir()) {
            return null;
        }
        byte[] networkKey = new byte[16];
        new SecureRandom().nextBytes(networkKey);
        String uuid = generateUuid();
        BLEMeshNetwork network;
        network = new BLEMeshNetwork.Builder()
                .name(netName)
                .index(0)
                .networkKey(networkKey)
                .uuid(uuid)
                .build();
        BLEMeshApplication application = getOrCreateApplication(network);
        network.setApplication(application);
        MeshNetworkRecord record = new MeshNetworkRecord(network);
        record.addApplication(application);
        database.putNetwork(netName, record);
        addProvisionerDevice(record);
        if (saveNetworkFiles(record, dir)) {
            return network;
        }
        database.removeNetwork(netName);
        return null;
    }

    /**
     * Counterpart of getSchedulers for vendor schedulers, also used by nextFreeAddress.
     */
    List<BleVendorScheduler> getVendorSchedulers(String netName, int groupAddress) {
        return database.getVendorSchedulers(netName, groupAddress);
    }

    /**
     * Delegates entirely to the manager's reset; nothing is written to disk here.
     */
    void persistAll() {
        database.reset();
    }

    /**
     * Replaces any non-gateway devices sharing the device's BLE address with the given device, in
     * memory only.
     */
    void refreshNode(String netName, BLEMeshDevice device) {
        MeshNetworkRecord record = database.findNetwork(netName);
        if (record == null) {
            return;
        }
        logInfo("refresh node " + device);
        removeDeviceByAddress(record, device.getBleAddress());
        record.addDevice(device);
    }

    /**
     * The group and its child groups are removed together through deleteGroups, so both files are
     * rewritten once.
     */
    boolean deleteGroupTree(String netName, BLEMeshGroup group) {
        MeshNetworkRecord record = getNetworkState(netName);
        if (record == null) {
            return false;
        }
        List<BLEMeshGroup> subGroups = group.getChildGroups();
        List<BLEMeshGroup> delete = new ArrayList<>(subGroups);
        delete.add(group);
        return deleteGroups(netName, delete);
    }

    /**
     * Same as removeNodes but for a named network, returning false when that network is not
     * loaded.
     */
    boolean removeNodesFromNetwork(String netName, List<BLEMeshDevice> devices) {
        MeshNetworkRecord record = database.findNetwork(netName);
        if (record == null) {
            return false;
        }
        for (BLEMeshDevice device : devices) {
            record.removeDevice(device, true);
        }
        return saveNetworkJson(netName) && saveSchedulerScene(netName);
    }

    /**
     * Expects the network under a "network" key. The name comes from meshName, and isInsideRoot
     * rejects names that would leave the root. An embedded "extra_info" object is applied, written
     * to its own file and removed from the caller's object before network.json is written. The
     * record is registered only when every write succeeded.
     */
    boolean importNetwork(JSONObject json) {
        if (json.isNull("network")) {
            return false;
        }
        try {
            JSONObject networkObj = json.getJSONObject("network");
            MeshNetworkRecord mns = networkStateFromJson(networkObj, null);
            if (mns == null) {
                return false;
            }
            String netName = mns.getNetworkName();
            File dir = networkDir(netName);
            if (!isInsideRoot(dir)) {
                return false;
            }
            if (!dir.exists()) {
                // The mkdir result is not checked; if the directory cannot be made the file writes
                // below fail and false is returned.
                dir.mkdir();
            }
            boolean result = true;
            if (!networkObj.isNull("extra_info")) {
                JSONObject eObj = networkObj.getJSONObject("extra_info");
                loadIvIndex(eObj, mns);
                File eExtra = new File(dir, "extra_info.json");
                boolean eSave = writeTextFile(eExtra, eObj.toString(2));
                result = result && eSave;
                networkObj.remove("extra_info");
            }
            File networkFile = new File(dir, "network.json");
            boolean networkJson = writeTextFile(networkFile, networkObj.toString(2));
            result = result && networkJson;
            if (result) {
                database.putNetwork(netName, mns);
                return true;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Returns "" when the record has no sequence state; the IV index bytes are stored as a single
     * integer.
     */
    String ivIndexToJson(MeshNetworkRecord record) {
        JSONObject json = new JSONObject();
        String jsonStr = "";
        SequenceState sequenceState = record.getSequenceState();
        if (sequenceState == null) {
            return jsonStr;
        }
        try {
            int ivi = MeshUtils.bytesToInt(sequenceState.getIvIndex());
            json.put("ivIndex", ivi);
            json.put("seqNum", sequenceState.getSeqNum());
            json.put("preSeqNum", sequenceState.getPreSeqNum());
            jsonStr = json.toString(2);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonStr;
    }

    /**
     * Clears the active network by setting the manager's active key to null.
     */
    void clearCurrentNetwork() {
        database.setActiveKey(null);
    }

    /**
     * With existing state the old sequence number moves to preSeqNum: seqNum 10 updated with 25
     * becomes preSeqNum 10, seqNum 25. The state is then passed to the manager and extra_info.json
     * is rewritten.
     */
    void updateIvIndex(String name, int seqNum) {
        MeshNetworkRecord record = database.findNetwork(name);
        if (record == null) {
            return;
        }
        SequenceState seq = record.getSequenceState();
        if (seq != null) {
            seq.setPreSeqNum(seq.getSeqNum());
            seq.setSeqNum(seqNum);
        } else {
            byte[] iVIndex = new byte[]{0x00, 0x00, 0x00, 0x00};
            int preNum = 0;
            seq = new SequenceState(iVIndex, preNum, seqNum);
        }
        database.registerListener(seq);
        saveExtraInfo(name);
    }

    /**
     * Needs ivIndex, preSeqNum and seqNum; when any is missing the error is printed and the record
     * keeps its previous state.
     */
    void loadIvIndex(JSONObject obj, MeshNetworkRecord record) {
        try {
            int ivi = obj.getInt("ivIndex");
            byte[] ivIndex = MeshUtils.intToBytes(ivi);
            int preSeqNum = obj.getInt("preSeqNum");
            int seqNum = obj.getInt("seqNum");
            SequenceState sequenceState = new SequenceState(ivIndex, preSeqNum, seqNum);
            record.setSequenceState(sequenceState);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * The network leaves the manager only when its directory is fully deleted; a partial deletion
     * returns false and keeps the record.
     */
    boolean deleteNetwork(String name) {
        File dir = networkDir(name);
        if (!isInsideRoot(dir)) {
            return false;
        }
        boolean deleted = deleteRecursive(dir);
        if (deleted) {
            database.removeNetwork(name);
        }
        return deleted;
    }

    /**
     * Removes the device with that address from the named network and rewrites both files, since
     * scenes may refer to it.
     */
    boolean deleteNodeInNetwork(String netName, String address) {
        MeshNetworkRecord record = database.findNetwork(netName);
        if (record == null) {
            return false;
        }
        record.removeDeviceByAddress(address);
        return saveNetworkJson(netName) && saveSchedulerScene(netName);
    }

    /**
     * Builds the full network.json object from a loaded record. Unlike saveNetworkFiles it writes
     * all reachable devices and all groups and creates nothing. A null record or network gives
     * null.
     */
    JSONObject networkStateToJson(MeshNetworkRecord mns) {
        if (mns == null) {
            return null;
        }
        try {
            BLEMeshNetwork network = mns.getNetwork();
            if (network == null) {
                return null;
            }
            JSONObject meshNetwork = networkToJson(network);
            putProvisioners(network, meshNetwork);
            putNetKeys(network, meshNetwork);
            putAppKeys(network, meshNetwork);
            List<BLEMeshDevice> devices = mns.getReachableDevices();
            putNodes(mns, devices, meshNetwork);
            putGroups(meshNetwork, mns.getAllGroups());
            putLastGroup(network, meshNetwork);
            putScenes(meshNetwork);
            return meshNetwork;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Writes each provisioner at the array position given by its index. The group range is written
     * only when the unicast range starts at 1, which is the first provisioner from
     * addProvisionerDevice; the unicast range is written only when its high end is non-zero.
     */
    void putProvisioners(BLEMeshNetwork network, JSONObject meshNetwork) throws JSONException {
        JSONArray provisioners = new JSONArray();
        List<Provisioner> items = network.getItems();
        for (Provisioner provisioner : items) {
            JSONObject prov = new JSONObject();
            prov.put("provisionerName", provisioner.name);
            prov.put("UUID", provisioner.uuid);
            JSONArray groupRanges = new JSONArray();
            if (provisioner.unicastLow == 1) {
                JSONObject gRange = new JSONObject();
                gRange.put("highAddress", MeshUtils.intToHex(provisioner.groupHigh));
                gRange.put("lowAddress", MeshUtils.intToHex(provisioner.groupLow));
                groupRanges.put(0, gRange);
            }
            prov.put("allocatedGroupRange", groupRanges);
            JSONArray unicastRanges = new JSONArray();
            if (provisioner.unicastHigh != 0) {
                JSONObject uRange = new JSONObject();
                uRange.put("highAddress", MeshUtils.intToHex(provisioner.unicastHigh));
                uRange.put("lowAddress", MeshUtils.intToHex(provisioner.unicastLow));
                unicastRanges.put(0, uRange);
            }
            prov.put("allocatedUnicastRange", unicastRanges);
            provisioners.put(provisioner.index, prov);
        }
        meshNetwork.put("provisioners", provisioners);
    }

    /**
     * Deletes the address from every loaded network except the current one and stops at the first
     * failure. The result reflects the last network tried, and true when no other network is
     * loaded.
     */
    boolean deleteNodesInOtherNetworks(String address) {
        BLEMeshNetwork currentNetwork = database.getNetwork();
        String currentNetName = currentNetwork != null ? currentNetwork.getName() : "";
        boolean success = true;
        List<String> keys = database.getNetworkKeys();
        for (String k : keys) {
            if (k.equals(currentNetName)) {
                continue;
            }
            success = deleteNodeInNetwork(k, address);
            if (!success) {
                break;
            }
        }
        return success;
    }

    /**
     * Renames the directory and then re-keys the record. Whether it was current is read before
     * removal so the active key can follow the new name. The name is set on the network before
     * saving, so meshName in the file matches the directory. reloadNetwork then registers a fresh
     * record read back from disk in place of the one just put.
     */
    boolean renameNetwork(String netName, String name) {
        MeshNetworkRecord record = database.findNetwork(netName);
        if (record == null) {
            return false;
        }
        File oldDir = networkDir(netName);
        if (!oldDir.exists()) {
            return false;
        }
        File newDir = networkDir(name);
        if (!isInsideRoot(newDir) || newDir.exists()) {
            return false;
        }
        boolean renamed = oldDir.renameTo(newDir);
        if (renamed) {
            boolean isCurrent = false;
            MeshNetworkRecord current = database.currentNetwork();
            if (current != null) {
                isCurrent = current.getNetworkName().equals(netName);
            }
            database.removeNetwork(netName);
            BLEMeshNetwork network = record.getNetwork();
            network.setName(name);
            database.putNetwork(name, record);
            boolean saved = saveNetworkJson(name);
            reloadNetwork(name);
            if (saved && isCurrent) {
                logInfo("rename current ");
                database.setActiveKey(name);
            }
            return saved;
        }
        return false;
    }

    /**
     * Lists directory names under rootDir that contain network.json, giving an empty list when the
     * root cannot be listed.
     */
    List<String> listNetworkNames() {
        List<String> list = new ArrayList<>();
        File[] files = rootDir.listFiles();
        if (files == null) {
            return list;
        }
        if (files.length == 0) {
            return list;
        }
        for (File f : files) {
            if (isNetworkDir(f)) {
                list.add(f.getName());
            }
        }
        return list;
    }

    /**
     * Returns the manager's current network, which may be null when none is active.
     */
    BLEMeshNetwork getCurrentNetwork() {
        return database.getNetwork();
    }

    MeshNetworkRecord getNetworkState(String netName) {
        return database.findNetwork(netName);
    }

    /**
     * Unlike getNetworkState, also makes the network active when it is found.
     */
    MeshNetworkRecord getNetworkStateOrOpen(String netName) {
        return openNetwork(netName);
    }

    /**
     * Rebuilds a record from disk and registers it, replacing any record held under that name;
     * null means nothing usable was found.
     */
    MeshNetworkRecord reloadNetwork(String netName) {
        MeshNetworkRecord record;
        File dir = networkDir(netName);
        record = loadNetworkDir(dir);
        if (record != null) {
            registerNetwork(record);
        }
        return record;
    }

    /**
     * Rewrites network.json from the loaded record. For an unknown network the record is null,
     * networkToJsonString gives "", and nothing is written.
     */
    boolean saveNetworkJson(String netName) {
        MeshNetworkRecord record = database.findNetwork(netName);
        File dir = networkDir(netName);
        File config = new File(dir, "network.json");
        String json = networkToJsonString(record);
        return writeTextFile(config, json);
    }

    /**
     * Rewrites scheduler_scene.json from the record's schedulers and scenes. For an unknown
     * network exportSchedules catches the failure and returns "", so nothing is written and false
     * is returned.
     */
    public boolean saveSchedulerScene(String netName) {
        MeshNetworkRecord record = database.findNetwork(netName);
        File dir = networkDir(netName);
        File config = new File(dir, "scheduler_scene.json");
        String json = exportSchedules(record, 2);
        return writeTextFile(config, json);
    }

    /**
     * Inner class whose fields are read directly by putProvisioners and set by
     * addProvisionerDevice and loadProvisioners. index is the provisioner's slot in the
     * provisioners array, and zero group bounds mean no group range is written.
     */
    class Provisioner {
        int index;
        String name;
        int unicastLow;
        int unicastHigh;
        int groupLow;
        int groupHigh;
        String uuid;

        Provisioner(int index, String name, int unicastLow, int unicastHigh, int groupLow, int groupHigh) {
            this.index = index;
            this.name = name;
            this.unicastLow = unicastLow;
            this.unicastHigh = unicastHigh;
            this.groupLow = groupLow;
            this.groupHigh = groupHigh;
        }

        public void setUuid(String uuid) {
            this.uuid = uuid;
        }
    }
}
