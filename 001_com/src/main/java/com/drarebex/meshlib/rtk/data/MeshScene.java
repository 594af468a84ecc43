package com.drarebex.meshlib.rtk.data;

import com.google.gson.annotations.SerializedName;
import com.drarebex.meshlib.rtk.Result;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

/**
 * A scene keeps group and node addresses, not objects. getGroups and getNodes resolve them through
 * the data store on each call and drop any address it cannot find.
 */
public class MeshScene {
    public final String uuid;
    @SerializedName("sceneId")
    int sceneId;
    @SerializedName("sceneNumber")
    short number;
    @SerializedName("sceneName")
    String name;
    @SerializedName("groups")
    List<Integer> groupAddresses = new ArrayList<>();
    @SerializedName("nodes")
    List<Integer> nodeAddresses = new ArrayList<>();

    /**
     * {@link MeshScene} Constructor
     *
     * @param id             id of the mesh Scene
     * @param sceneName            name of the mesh Scene
     * @param meshSceneNumber number of the mesh Scene
     * @param meshUUID       mesh network UUID
     * @param groups         addresses of the groups
     * @param nodes          addresses of the nodes
     */
    public MeshScene(int id, String sceneName, short meshSceneNumber, String meshUUID, List<Integer> groups, List<Integer> nodes) {
        this.sceneId = id;
        this.uuid = meshUUID;
        this.number = meshSceneNumber;
        this.name = sceneName;
        // The given lists are stored by reference and are not split by address range.
        this.groupAddresses = groups;
        this.nodeAddresses = nodes;
    }

    /**
     * {@link MeshScene} Constructor
     *
     * @param sceneName            name of the mesh Scene
     * @param meshSceneNumber number of the mesh Scene
     * @param meshUUID       mesh network UUID
     * @param addresses      group and node addresses; addresses from 49152 up are groups
     */
    public MeshScene(String meshUUID, short meshSceneNumber, String sceneName, List<Integer> addresses) {
        // sceneId stays 0 with this constructor.
        this.uuid = meshUUID;
        this.number = meshSceneNumber;
        this.name = sceneName;
        // Addresses are split at 49152. For example, [2, 49153] gives nodes [2] and groups
        // [49153].
        for (int addr : addresses) {
            if (addr >= 49152) {
                groupAddresses.add(addr);
            } else {
                nodeAddresses.add(addr);
            }
        }
    }

    /**
     * {@link MeshScene} Constructor
     *
     * @param sceneName            name of the mesh Scene
     * @param meshSceneNumber number of the mesh Scene
     * @param meshUUID       mesh network UUID
     * @param groups         groups of the scene
     * @param nodes          nodes of the scene
     */
    public MeshScene(String meshUUID, short meshSceneNumber, String sceneName, List<MeshGroup> groups, List<ProvisionedNode> nodes) {
        // sceneId stays 0 with this constructor.
        this.uuid = meshUUID;
        this.number = meshSceneNumber;
        this.name = sceneName;
        for (MeshGroup g : groups) {
            groupAddresses.add(g.getAddress());
        }
        for (ProvisionedNode n : nodes) {
            nodeAddresses.add(n.unicastAddress);
        }
    }



    public List<MeshGroup> getGroups() {
        List<MeshGroup> result = new ArrayList<>();
        for (int g : groupAddresses) {
            MeshGroup group = MeshDataStore.getInstance().findGroup(g);
            if (group != null) {
                result.add(group);
            }
        }
        return result;
    }



    /**
     * Returns the mesh Scene id
     */
    public int getId() {
        return sceneId;
    }


    /**
     * Returns the mesh scene name
     */
    public String getName() {
        return this.name;
    }


    /**
     * Returns the number of the mesh scene
     */
    public short getNumber() {
        return number;
    }

    /**
     * Returns the group addresses of the scene
     */
    public List<Integer> getGroupAddress() {
        return Collections.unmodifiableList(groupAddresses);
    }

    /**
     * Returns the node addresses of the scene
     */
    public List<Integer> getNodeAddress() {
        return Collections.unmodifiableList(nodeAddresses);
    }

    public List<ProvisionedNode> getNodes() {
        List<ProvisionedNode> result = new ArrayList<>();
        for (int g : nodeAddresses) {
            ProvisionedNode node = MeshDataStore.getInstance().findNode(g);
            if (node != null) {
                result.add(node);
            }
        }
        return result;
    }

    public boolean isEmpty() {
        // Any node address makes the scene non-empty. With groups only, the scene counts as empty
        // when none of its resolvable groups has nodes.
        if (!nodeAddresses.isEmpty()) {
            return false;
        }
        if (groupAddresses.isEmpty()) {
            return true;
        }
        List<ProvisionedNode> nodes = new ArrayList<>();
        for (MeshGroup g : getGroups()) {
            nodes.addAll(g.getNodes());
        }
        return nodes.isEmpty();
    }

    public void removeGroup(int address) {
        if (groupAddresses.contains(address)) {
            // Integer.valueOf selects remove(Object); a bare int would call remove(int index)
            // instead.
            groupAddresses.remove(Integer.valueOf(address));
        }
    }

    public void removeNode(int address) {
        if (nodeAddresses.contains(address)) {
            nodeAddresses.remove(Integer.valueOf(address));
        }
    }

    /**
     * Rename this scene
     *
     * @param newDstName new name
     */
    public Result.Rename rename(String newDstName) {
        return MeshDataStore.getInstance().rename(this, newDstName);
    }

    /**
     * Equals
     *
     * @param o another mesh Scene
     * @return equal
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        MeshScene that = (MeshScene) o;
        // Name and addresses are not compared.
        return sceneId == that.sceneId &&
                number == that.number &&
                Objects.equals(uuid, that.uuid);
    }

    @Override
    public int hashCode() {
        return Objects.hash(uuid, sceneId, number);
    }
}
