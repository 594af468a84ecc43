/*
 * A single instance, built on the first getInstance call, owns the Room database and publishes it
 * as MeshDb.instance. Writes take one of two paths. For new nodes, groups, scenes and schedulers,
 * sync blocks on MeshDb's executor until the row is stored; edits of rows already stored are
 * queued and return at once. Most methods copy the volatile network field into a local first, so a
 * concurrent close or delete cannot null it midway, and with no network loaded the lookups return
 * null or an empty list. Scene member addresses live in a JSON registry on the first provisioner,
 * rewritten after scenes are saved, deleted or lose an address.
 */
package com.drarebex.meshlib.rtk.data;

import android.content.Context;
import android.text.TextUtils;

import androidx.room.Room;

import com.drarebex.meshlib.rtk.MeshManager;
import com.drarebex.meshlib.rtk.Result;
import com.drarebex.meshlib.rtk.scanner.UnprovisionedDevice;
import com.google.gson.reflect.TypeToken;
import com.realsil.sdk.core.logger.ZLogger;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.Callable;

/**
 * The networks on this phone. The network in use is held in memory ({@link #network}); every
 * change to it is written to the Room database on MeshDb's executor, so reads never wait for the
 * disk.
 */
public class MeshDataStore {
    /**
     * Room opens this file; a different name starts from an empty database.
     */
    public static final String DB_NAME = "rtk_mesh.db";
    /** Provisioner address and the unicast range it hands out. */
    public static final int PROVISIONER_ADDRESS = 0x0001;
    /**
     * The top of the default unicast range, used by getNextUnicastAddress when the network has no
     * provisioner.
     */
    public static final int UNICAST_HIGH = 0x7FFF;

    /**
     * Created once in getInstance, which is synchronized so two threads cannot build two
     * databases.
     */
    private static MeshDataStore instance;

    public final MeshDb meshDb;
    public final MeshNodeGroupStore nodeGroupStore;
    /** The loaded network, null while none is loaded. */
    public volatile MeshNetwork network;

    private MeshDataStore(Context context) {
        meshDb = Room.databaseBuilder(context, MeshDb.class, DB_NAME).build();
        // Set here so other classes can reach the same MeshDb through the static field.
        MeshDb.instance = meshDb;
        nodeGroupStore = new MeshNodeGroupStore(meshDb);
    }

    /**
     * Needs MeshManager to have been created first, for its application context.
     */
    public static synchronized MeshDataStore getInstance() {
        if (instance == null) {
            instance = new MeshDataStore(MeshManager.getContext());
        }
        return instance;
    }

    private static byte[] randomKey() {
        // Sixteen bytes, the 128-bit size of mesh network, application and device keys.
        byte[] key = new byte[16];
        new SecureRandom().nextBytes(key);
        return key;
    }

    private static String newUuid() {
        // Dashes are removed and letters upper-cased, so a standard UUID becomes 32 hex
        // characters.
        return UUID.randomUUID().toString().replace("-", "").toUpperCase();
    }

    /** Runs on the database executor and waits for it. */
    private <T> T sync(Callable<T> task) {
        try {
            // Blocks the caller until the executor has run the task. Any failure, whether thrown
            // by the task or an interrupt, is logged and becomes null, so callers must allow for
            // null.
            return MeshDb.executor.submit(task).get();
        } catch (Exception e) {
            ZLogger.e("mesh db: " + e);
            return null;
        }
    }

    /* ---------------- networks ---------------- */

    /**
     * A new network with fresh net and app keys, the phone as provisioner and node 0x0001, and
     * the all-lights group 0xC000.
     */
    public MeshNetwork createNetwork(String meshName) {
        // The network and its provisioner each get their own random uuid; the self node reuses the
        // provisioner's.
        String meshUuid = newUuid();
        MeshNetwork network = new MeshNetwork(meshUuid);
        network.setMeshName(meshName);
        // Both keys use index 0, which the NodeKey(0) entries of the self node refer to.
        network.netKeys.add(new MeshNetKey(0, randomKey(), meshUuid));
        network.appKeys.add(new MeshAppKey(0, randomKey(), meshUuid));
        network.provisioners.add(new Provisioner(meshUuid, "Provisioner", newUuid(), PROVISIONER_ADDRESS,
                PROVISIONER_ADDRESS, UNICAST_HIGH));
        ProvisionedNode self = new ProvisionedNode();
        self.meshUuid = meshUuid;
        self.uuid = network.provisioners.get(0).uuid;
        self.name = "Provisioner";
        self.mac = "00:00:00:00:00:00";
        self.unicastAddress = PROVISIONER_ADDRESS;
        self.deviceKey = randomKey();
        self.configComplete = true;
        self.netKeys.add(new NodeKey(0));
        self.appKeys.add(new NodeKey(0));
        // With one element on the node at 0x0001, getNextUnicastAddress starts the first device at
        // 0x0002.
        self.setElementNum(1);
        network.nodes.add(self);
        network.groups.add(new MeshGroup("All", MeshGroup.GROUP_ALL, 0, meshUuid));
        network.lastGroupAddress = MeshGroup.GROUP_ALL;
        // Waits for the write, so the network is stored when returned; a failure is only logged,
        // and the network still comes back.
        sync(() -> {
            insertAll(meshDb, network);
            return null;
        });
        return network;
    }

    /** Writes the network and everything in it, replacing rows with the same ids. */
    static void insertAll(MeshDb db, MeshNetwork network) {
        // Runs as one transaction, so a failure anywhere rolls back every row. The network row is
        // written first, then the rows that carry its uuid.
        db.runInTransaction(() -> {
            db.getNetworkDao().insert(network);
            for (Provisioner p : network.provisioners) {
                p.meshUuid = network.meshUuid;
                // Every provisioner is given the current scene registry, since that is where scene
                // member addresses are stored.
                p.scenes = sceneRegistry(network);
                db.getProvisionerDao().insert(p);
            }
            for (MeshNetKey k : network.netKeys) {
                k.setMeshUuid(network.meshUuid);
                db.getNetKeyDao().insert(k);
            }
            for (MeshAppKey k : network.appKeys) {
                k.setMeshUuid(network.meshUuid);
                db.getAppKeyDao().insert(k);
            }
            for (ProvisionedNode n : network.nodes) {
                n.meshUuid = network.meshUuid;
                db.getNodeDao().insert(n);
            }
            // Groups and scenes are written with the tag they already have; only provisioners,
            // keys, nodes and schedulers are stamped with the network uuid here.
            for (MeshGroup g : network.groups) {
                db.getGroupDao().insert(g);
            }
            for (MeshScene s : network.scenes) {
                db.getSceneDao().insert(s);
            }
            for (MeshScheduler s : network.schedulers) {
                s.uuid = network.meshUuid;
                db.getSchedulerDao().insert(s);
            }
        });
    }

    /** Every scene's member addresses, as kept in the provisioner's scenes column. */
    static String sceneRegistry(MeshNetwork network) {
        // Builds one entry per scene, holding its number and its group and node address lists, and
        // serializes them with NodeInfo.GSON.
        List<SceneMembers> list = new ArrayList<>();
        for (MeshScene scene : network.scenes) {
            list.add(new SceneMembers(scene.number, scene.groupAddresses, scene.nodeAddresses));
        }
        return NodeInfo.GSON.toJson(list);
    }

    /** Puts the member addresses of the registry back into the scenes read from the database. */
    static void applySceneRegistry(MeshNetwork network, String registry) {
        // A null or empty registry leaves the scenes as they were read.
        if (TextUtils.isEmpty(registry)) return;
        List<SceneMembers> list = NodeInfo.GSON.fromJson(registry, new TypeToken<List<SceneMembers>>() {
        }.getType());
        if (list == null) return;
        for (SceneMembers members : list) {
            MeshScene scene = network.getSceneByNumber(members.number);
            // Entries whose scene number is not in the network are skipped.
            if (scene == null) continue;
            // Copies the lists, so a scene does not share them with the parsed registry.
            scene.groupAddresses = new ArrayList<>(members.groups);
            scene.nodeAddresses = new ArrayList<>(members.nodes);
        }
    }

    /**
     * Its field names shape the stored JSON, so renaming one would stop existing registries from
     * reading back.
     */
    static final class SceneMembers {
        short number;
        List<Integer> groups;
        List<Integer> nodes;

        SceneMembers(short number, List<Integer> groups, List<Integer> nodes) {
            this.number = number;
            this.groups = groups;
            this.nodes = nodes;
        }
    }

    private void saveSceneRegistry() {
        MeshNetwork current = network;
        if (current == null || current.provisioners.isEmpty()) return;
        // Only the first provisioner's registry is kept current, and its write is queued rather
        // than waited for.
        Provisioner provisioner = current.provisioners.get(0);
        provisioner.scenes = sceneRegistry(current);
        MeshDb.executor.execute(() -> meshDb.getProvisionerDao().insert(provisioner));
    }

    public List<MeshNetwork> getAllNetworks() {
        // A failed read comes back from sync as null and is turned into an empty list.
        List<MeshNetwork> list = sync(meshDb::getAllNetworks);
        return list == null ? new ArrayList<>() : list;
    }

    public MeshNetwork getFirstNetwork() {
        List<MeshNetwork> list = getAllNetworks();
        return list.isEmpty() ? null : list.get(0);
    }

    public MeshNetwork getLastSelectedNetwork() {
        return sync(meshDb::getSelectedNetwork);
    }

    /**
     * Reads the network's contents on the database thread, makes it the network in use and marks
     * it last selected, then tells the listener on that thread.
     */
    public void loadNetwork(MeshNetwork network, MeshNetworkLoadListener listener) {
        // The network field switches only after the contents are read, so readers never see a
        // half-loaded network; marking and saving also run on the executor.
        MeshDb.executor.execute(new MeshNetworkLoadTask(meshDb, network, loaded -> {
            loaded.setLastSelected(true);
            meshDb.updateNetwork(loaded);
            this.network = loaded;
            if (listener != null) listener.onMeshNetworkLoadFromDb(loaded);
        }));
    }

    public void saveNetwork(MeshNetwork network) {
        // Queued; returns before the write is done.
        meshDb.updateNetworkAsync(network);
    }

    public void closeNetwork(MeshNetwork network) {
        meshDb.updateNetworkAsync(network);
        // Cleared only when the closed network equals the one in use; the save is queued first
        // either way.
        if (network.equals(this.network)) this.network = null;
    }

    public void deleteNetwork(MeshNetwork network) {
        meshDb.removeNetworkAsync(network);
        if (network.equals(this.network)) this.network = null;
    }

    public Result.Rename rename(MeshNetwork network, String newName) {
        // Checks run in order: empty, unchanged, then taken by another stored network, which is
        // read from the database while the caller waits.
        if (TextUtils.isEmpty(newName)) return Result.Rename.NAME_EMPTY;
        if (newName.equals(network.getMeshName())) return Result.Rename.THE_SAME_NAME;
        for (MeshNetwork other : getAllNetworks()) {
            if (!other.equals(network) && newName.equals(other.getMeshName())) return Result.Rename.NAME_EXITS;
        }
        network.setMeshName(newName);
        saveNetwork(network);
        return Result.Rename.OK;
    }

    /* ---------------- nodes ---------------- */

    public ProvisionedNode findNode(int unicastAddress) {
        MeshNetwork current = network;
        return current == null ? null : current.getNodeByAddr(unicastAddress);
    }

    public ProvisionedNode getNodeByMac(String mac) {
        MeshNetwork current = network;
        return current == null || mac == null ? null : current.getNodeByMac(mac);
    }

    /**
     * The address after the highest node and its elements, from 0x0002 up; 0 when the
     * provisioner's range is used up.
     */
    public int getNextUnicastAddress() {
        MeshNetwork current = network;
        int next = PROVISIONER_ADDRESS + 1;
        if (current == null) return next;
        for (ProvisionedNode node : current.nodes) {
            // A node with no elements still takes one address. For example, the provisioner at
            // 0x0001 with one element and a node at 0x0002 with three elements give ends 2 and 5,
            // so the next address is 0x0005.
            int end = node.getUnicastAddress() + Math.max(1, node.getElements().size());
            if (end > next) next = end;
        }
        // The limit is the first provisioner's rangesHigh, or 0x7FFF when there is no provisioner;
        // an address past it returns 0.
        int high = current.provisioners.isEmpty() ? UNICAST_HIGH : current.provisioners.get(0).rangesHigh;
        return next > high ? 0 : next;
    }

    /**
     * Records a device about to be provisioned, at the next free address; its device key comes
     * when provisioning completes.
     */
    public ProvisionedNode createNode(UnprovisionedDevice device) {
        MeshNetwork current = network;
        int address = getNextUnicastAddress();
        if (address == 0) return null;
        // Needs a loaded network with at least one net key and one app key; the node gets the
        // first of each.
        ProvisionedNode node = new ProvisionedNode(device, current.netKeys.get(0), current.appKeys.get(0));
        node.unicastAddress = address;
        node.meshUuid = current.meshUuid;
        node.configComplete = false;
        current.nodes.add(node);
        // The row is written before the node is returned.
        sync(() -> meshDb.getNodeDao().insert(node));
        return node;
    }

    public void saveNode(ProvisionedNode node) {
        // A null id marks a node never inserted, so it is inserted and waited for; otherwise the
        // update is queued.
        if (node.id == null) {
            sync(() -> meshDb.getNodeDao().insert(node));
        } else {
            meshDb.updateNodeAsync(node);
        }
    }

    /** Drops the node with its schedulers and scene entries. */
    public void removeNode(ProvisionedNode node) {
        MeshNetwork current = network;
        if (current == null || node == null) return;
        current.forceDeleteNodes(Collections.singletonList(node));
    }

    public Result.Rename renameNode(ProvisionedNode node, String name) {
        if (TextUtils.isEmpty(name)) return Result.Rename.NAME_EMPTY;
        if (name.equals(node.getName())) return Result.Rename.THE_SAME_NAME;
        MeshNetwork current = network;
        if (current != null) {
            for (ProvisionedNode other : current.getNodes()) {
                // Compared by identity, so only other nodes count as clashes.
                if (other != node && name.equals(other.getName())) return Result.Rename.NAME_EXITS;
            }
        }
        node.name = name;
        saveNode(node);
        return Result.Rename.OK;
    }

    /* ---------------- groups ---------------- */

    /**
     * A group at the lowest address above every existing one; parentAddress 0 makes a top-level
     * group.
     */
    public MeshGroup createGroup(int parentAddress, String name) {
        MeshNetwork current = network;
        if (current == null) return null;
        int address = MeshGroup.GROUP_ALL;
        // Starts from GROUP_ALL and takes the highest address in memory, so gaps are never reused;
        // groups at 0xC000, 0xC001 and 0xC005 give 0xC006.
        for (MeshGroup group : current.groups) address = Math.max(address, group.getAddress());
        address++;
        MeshGroup group = new MeshGroup(name, address, parentAddress, current.meshUuid);
        current.groups.add(group);
        current.lastGroupAddress = address;
        sync(() -> meshDb.getGroupDao().insert(group));
        // The network row is saved too, because lastGroupAddress changed.
        saveNetwork(current);
        return group;
    }

    public MeshGroup getGroup(int address) {
        return findGroup(address);
    }

    public MeshGroup findGroup(int address) {
        MeshNetwork current = network;
        return current == null ? null : current.getGroupByAddress(address);
    }

    public List<ProvisionedNode> getNodesInGroup(int groupAddress) {
        List<ProvisionedNode> result = new ArrayList<>();
        MeshNetwork current = network;
        if (current == null) return result;
        for (ProvisionedNode node : current.getNodes()) {
            if (node.isInGroup(groupAddress)) result.add(node);
        }
        return result;
    }

    public ArrayList<ProvisionedNode> findNodes(int groupAddress) {
        // Returns a new list on each call, so the caller may change it.
        return new ArrayList<>(getNodesInGroup(groupAddress));
    }

    public void removeNodeFromGroup(ProvisionedNode node, MeshGroup group) {
        MeshNodeGroupStore.removeNodeFromGroup(node, group);
    }

    public Result.Rename renameGroup(MeshGroup group, String name) {
        if (TextUtils.isEmpty(name)) return Result.Rename.NAME_EMPTY;
        if (name.equals(group.getName())) return Result.Rename.THE_SAME_NAME;
        MeshNetwork current = network;
        if (current != null) {
            for (MeshGroup other : current.groups) {
                if (other != group && name.equals(other.getName())) return Result.Rename.NAME_EXITS;
            }
        }
        group.setName(name);
        meshDb.updateGroupAsync(group);
        return Result.Rename.OK;
    }

    /* ---------------- scenes ---------------- */

    public void saveScene(MeshScene scene) {
        MeshNetwork current = network;
        if (current == null) return;
        // Added to memory only if not already present, compared with equals.
        if (!current.scenes.contains(scene)) current.scenes.add(scene);
        // A sceneId of 0 means not yet stored, so the scene is inserted and waited for; otherwise
        // the update is queued.
        if (scene.sceneId == 0) {
            sync(() -> meshDb.getSceneDao().insert(scene));
        } else {
            meshDb.updateSceneAsync(scene);
        }
        saveSceneRegistry();
    }

    public void deleteScene(MeshScene scene) {
        MeshNetwork current = network;
        if (current != null) current.scenes.remove(scene);
        meshDb.removeSceneAsync(scene);
        // The registry is rebuilt from the scenes still in memory, so the deleted scene drops out
        // of it.
        saveSceneRegistry();
    }

    public Result.Rename rename(MeshScene scene, String name) {
        if (TextUtils.isEmpty(name)) return Result.Rename.NAME_EMPTY;
        if (name.equals(scene.getName())) return Result.Rename.THE_SAME_NAME;
        MeshNetwork current = network;
        if (current != null) {
            for (MeshScene other : current.scenes) {
                if (other != scene && name.equals(other.getName())) return Result.Rename.NAME_EXITS;
            }
        }
        scene.name = name;
        meshDb.updateSceneAsync(scene);
        return Result.Rename.OK;
    }

    /* ---------------- schedulers ---------------- */

    public List<MeshScheduler> getSchedulersInGroup(int groupAddress) {
        MeshNetwork current = network;
        return current == null ? new ArrayList<>() : current.getSchedulersInDst(groupAddress);
    }

    public void saveScheduler(MeshScheduler scheduler) {
        MeshNetwork current = network;
        if (current == null || scheduler == null) return;
        if (!current.schedulers.contains(scheduler)) current.schedulers.add(scheduler);
        scheduler.uuid = current.meshUuid;
        // An id of 0 marks an unsaved scheduler, which is inserted and waited for.
        if (scheduler.id == 0) {
            sync(() -> meshDb.getSchedulerDao().insert(scheduler));
        } else {
            meshDb.updateSchedulerAsync(scheduler);
        }
    }

    public void deleteScheduler(MeshScheduler scheduler) {
        MeshNetwork current = network;
        if (current != null) current.schedulers.remove(scheduler);
        meshDb.removeSchedulerAsync(scheduler);
    }

    public Result.Rename rename(MeshScheduler scheduler, String name) {
        if (TextUtils.isEmpty(name)) return Result.Rename.NAME_EMPTY;
        // Only empty and unchanged names are refused; another scheduler may share the name.
        if (name.equals(scheduler.getName())) return Result.Rename.THE_SAME_NAME;
        scheduler.setName(name);
        meshDb.updateSchedulerAsync(scheduler);
        return Result.Rename.OK;
    }

    /**
     * Schedulers aimed at the address and, for a group, at its child groups.
     */
    public List<MeshScheduler> collectDescendants(int address) {
        List<MeshScheduler> result = new ArrayList<>();
        MeshNetwork current = network;
        if (current == null) return result;
        result.addAll(current.getSchedulersInDst(address));
        // Addresses from GROUP_ALL up are groups, and only direct children are added. For 0xC001
        // with child 0xC002 and grandchild 0xC003, the schedulers of 0xC001 and 0xC002 come back.
        if (address >= MeshGroup.GROUP_ALL) {
            for (MeshGroup group : current.groups) {
                if (group.getParentAddress() == address) result.addAll(current.getSchedulersInDst(group.getAddress()));
            }
        }
        return result;
    }

    /**
     * Takes a deleted group or node out of every scene; scenes left empty go too.
     */
    public void removeAddress(int address, boolean isGroup) {
        MeshNetwork current = network;
        if (current == null) return;
        // Loops over a copy because empty scenes are removed from the live list inside the loop.
        for (MeshScene scene : new ArrayList<>(current.scenes)) {
            if (isGroup) scene.removeGroup(address);
            else scene.removeNode(address);
            if (scene.groupAddresses.isEmpty() && scene.nodeAddresses.isEmpty()) {
                current.scenes.remove(scene);
                meshDb.removeSceneAsync(scene);
            }
        }
        // The registry and network are written even when no scene held the address.
        saveSceneRegistry();
        saveNetwork(current);
    }
}
