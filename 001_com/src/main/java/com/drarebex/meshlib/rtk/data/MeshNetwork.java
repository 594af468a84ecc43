package com.drarebex.meshlib.rtk.data;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.annotations.SerializedName;
import com.drarebex.meshlib.rtk.Result;
import com.realsil.sdk.core.logger.ZLogger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

/**
 * Root of one mesh network as stored in JSON. Two networks are equal when their meshUuid matches;
 * all other fields are ignored.
 */
public class MeshNetwork {
    @SerializedName("$schema")
    String jsonSchema;
    @SerializedName("meshUUID")
    String meshUuid;
    @SerializedName("meshName")
    String meshName;
    @SerializedName("lastgroup")
    int lastGroupAddress;
    @SerializedName("extra_info")
    NetworkExtraInfo extraInfo;

    @SerializedName("provisioners")
    List<Provisioner> provisioners = new ArrayList<>();
    @SerializedName("netKeys")
    List<MeshNetKey> netKeys = new ArrayList<>();
    @SerializedName("appKeys")
    List<MeshAppKey> appKeys = new ArrayList<>();
    @SerializedName("nodes")
    List<ProvisionedNode> nodes = new ArrayList<>();
    @SerializedName("groups")
    List<MeshGroup> groups = new ArrayList<>();
    @SerializedName("scenes")
    List<MeshScene> scenes = new ArrayList<>();
    @SerializedName("schedulers")
    List<MeshScheduler> schedulers = new ArrayList<>();

    public int ivIndex;
    public int sequenceNumber;
    public boolean lastSelected;


    /**
     * Creates a mesh network object
     *
     * @param meshUuid   uuid of the mesh network
     */
    public MeshNetwork(String meshUuid) {
        jsonSchema = "http://json-schema.org/draft-04/schema#";
        this.meshUuid = meshUuid;
        // ivIndex and sequenceNumber still hold their default 0 here, so extraInfo always starts
        // with both sequence values at 0.
        this.extraInfo = new NetworkExtraInfo(ivIndex, sequenceNumber, sequenceNumber);
    }

    /**
     * Constructs the MeshNetwork json object
     *
     * @return JSON string
     */
    public String toJsonString() {
        // Each registered adapter decides how its class is written. A persisted type without an
        // adapter here falls back to Gson's reflection-based output.
        final Gson gson = new GsonBuilder()
                .setPrettyPrinting()
                .registerTypeAdapter(MeshNetwork.class, new MeshNetworkTypeAdapter())
                .registerTypeAdapter(Provisioner.class, new ProvisionerTypeAdapter())
                .registerTypeAdapter(MeshNetKey.class, new MeshNetKeyTypeAdapter())
                .registerTypeAdapter(MeshAppKey.class, new MeshAppKeyTypeAdapter())
                .registerTypeAdapter(ProvisionedNode.class, new ProvisionedNodeTypeAdapter())
                .registerTypeAdapter(MeshElement.class, new MeshElementTypeAdapter())
                .registerTypeAdapter(MeshModel.class, new MeshModelTypeAdapter())
                .registerTypeAdapter(MeshGroup.class, new MeshGroupTypeAdapter())
                .registerTypeAdapter(MeshScene.class, new MeshSceneTypeAdapter())
                .registerTypeAdapter(MeshScheduler.class, new MeshSchedulerTypeAdapter())
                .create();
        return gson.toJson(this);
    }

    /**
     * Returns if this is last selected mesh
     */
    public boolean isLastSelected() {
        return lastSelected;
    }

    /**
     * Sets if this is last selected mesh
     *
     * @param lastSelected last selected
     */
    public void setLastSelected(boolean lastSelected) {
        this.lastSelected = lastSelected;
    }

    /**
     * Returns the mesh uuid
     */
    public String getMeshUuid() {
        return meshUuid;
    }


    /**
     * Returns the name of the mesh network
     */
    public String getMeshName() {
        return this.meshName;
    }

    /**
     * Rename this network
     *
     * @param newName new name
     */
    public Result.Rename rename(String newName) {
        return MeshDataStore.getInstance().rename(this, newName);
    }

    /**
     * Sets the name of the mesh network
     *
     * @param meshName name of the mesh network
     */
    public void setMeshName(String meshName) {
        this.meshName = meshName;
    }

    /**
     * Set Mesh UUID
     *
     * @param meshUUID Mesh uuid
     */
    public void setMeshUuid(String meshUUID) {
        this.meshUuid = meshUUID;
    }

    /**
     * Returns the provisioners of the mesh network
     */
    public List<Provisioner> getProvisioners() {
        return Collections.unmodifiableList(provisioners);
    }


    /**
     * Returns the the network keys of this mesh network
     */
    public List<MeshNetKey> getNetKeys() {
        // Returns the live list, unlike provisioners and groups, so callers that modify it modify
        // the network.
        return netKeys;
    }

    /**
     * Sets the network keys of the mesh network
     *
     *  @param netKeys network keys of the mesh network
     */
    public void setNetKeys(List<MeshNetKey> netKeys) {
        this.netKeys = netKeys;
    }

    /**
     * Sets the application keys of the mesh network
     *
     *  @param appKeys application keys of the mesh network
     */
    public void setAppKeys(List<MeshAppKey> appKeys) {
        this.appKeys = appKeys;
    }
    /**
     * Returns the application keys of the mesh network
     */
    public List<MeshAppKey> getAppKeys() {
        return appKeys;
    }

    /**
     * Returns the non-deleted node with the given unicast address
     */
    public ProvisionedNode getNodeByAddr(int unicastAddress) {
        // Nodes flagged deleted are skipped. The first match wins, and null means no live node has
        // the address.
        for (ProvisionedNode node : nodes) {
            if (node.getUnicastAddress()==unicastAddress&&!node.deleted) {
                return node;
            }
        }
        return null;
    }


    public List<ProvisionedNode> getAllNodes() {
        // Includes nodes flagged deleted and the node at address 0x01.
        return Collections.unmodifiableList(nodes);
    }

    public MeshGroup getGroupByAddress(int address) {
        // Unlike the node lookups, this does no deleted filtering.
        for (MeshGroup group : groups) {
            if (group.getAddress() == address) {
                return group;
            }
        }
        return null;
    }
    /**
     * Returns the non-deleted nodes of the mesh network, except the one at unicast address 0x01
     */
    public List<ProvisionedNode> getNodes() {
        // Builds a new list on each call, leaving out deleted nodes and the node at unicast
        // address 0x01.
        List<ProvisionedNode> nodesCopy = new ArrayList<>();
        for (ProvisionedNode node : nodes) {
            if (node.getUnicastAddress() != 0x01&&!node.deleted) {
                nodesCopy.add(node);
            }
        }
        return nodesCopy;
    }

    public ProvisionedNode getNodeByMac(String addr){
        // Deleted nodes are skipped even when the mac matches.
        for (ProvisionedNode node : nodes) {
            if (node.getMac().equals(addr)&&!node.deleted) {
                return node;
            }
        }
        return null;
    }

    /**
     * Sets the nodes of the mesh network
     *
     * @param nodes nodes of the mesh network
     */
    public void setNodes(List<ProvisionedNode> nodes) {
        this.nodes = nodes;
    }

    /**
     * Returns the groups of the mesh network
     */
    public List<MeshGroup> getGroups() {
        return Collections.unmodifiableList(groups);
    }

    public boolean forceDeleteGroup(MeshGroup group){
        MeshDataStore db = MeshDataStore.getInstance();
        // Address 49152 (0xC000) is never deleted here, and the caller gets false.
        if(group.getAddress()==49152)
            return false;

        // Acts on the data store's current network rather than on this instance. The group goes
        // first, then every scheduler from collectDescendants of its address, then removeAddress
        // with true.
        db.nodeGroupStore.deleteGroup(group);
        db.network.groups.remove(group);

        List<MeshScheduler> schedulers = db.collectDescendants(group.getAddress());
        db.nodeGroupStore.deleteSchedulers(schedulers);
        db.network.schedulers.removeAll(schedulers);

        db.removeAddress(group.getAddress(), true);
        return true;
    }

    public void forceDeleteNodes(List<ProvisionedNode> nodes) {
        MeshDataStore db = MeshDataStore.getInstance();

        // Same order as forceDeleteGroup, but each node is passed to removeAddress with false.
        db.nodeGroupStore.deleteNodes(nodes);
        db.network.nodes.removeAll(nodes);

        for (ProvisionedNode node : nodes) {
            List<MeshScheduler> schedulers = db.collectDescendants(node.getUnicastAddress());
            db.nodeGroupStore.deleteSchedulers(schedulers);
            db.network.schedulers.removeAll(schedulers);

            db.removeAddress(node.getUnicastAddress(), false);
        }
    }

    /**
     * Returns the parent groups
     */
    public List<MeshGroup> getAllParentGroups(){
        List<MeshGroup> result = new ArrayList<>();
        for(MeshGroup group: groups){
            // Leaves out child groups and the group at 49152.
            if(!group.isChildGroup() && group.getAddress() != 49152)
                result.add(group);
        }
        return result;
    }

    /**
     * Returns the mesh network IV Index
     */
    public int getIvIndex() {
        return ivIndex;
    }
    public void setIvIndex(int ivIndex) {
        this.ivIndex = ivIndex;
    }

    /**
     * Returns the network sequence number
     */
    public int getSeq() {
        return sequenceNumber;
    }
    public void setSeq(int sequenceNumber) {
        this.sequenceNumber = sequenceNumber;
        // Shifts the current value into previous before storing the new one. For example, current
        // 100 with setSeq(150) gives previous 100 and current 150. extraInfo must be non-null.
        extraInfo.previousSeq = extraInfo.currentSeq;
        extraInfo.currentSeq = sequenceNumber;
    }

    /**
     * Returns the scenes of this network
     */
    public List<MeshScene> getScenes() {
        return Collections.unmodifiableList(scenes);
    }

    public void setScenes(List<MeshScene> scenes) {
        this.scenes = scenes;
    }

    /**
     * Get scene by id
     *
     * @param id scene id
     * @return scene
     */
    public MeshScene getSceneById(int id) {
        // Logs the id of every scene it checks until it finds a match.
        ZLogger.i("get scene id = " + id);
        for (MeshScene scene : scenes) {
            ZLogger.i("scene id = " + scene.getId());
            if (id == scene.getId()) {
                return scene;
            }
        }
        return null;
    }

    /**
     * Get scene by number
     *
     * @param sceneNumber scene number
     * @return scene
     */
    public MeshScene getSceneByNumber(int sceneNumber) {
        for (MeshScene scene : scenes) {
            if (sceneNumber == scene.getNumber()) {
                return scene;
            }
        }
        return null;
    }


    /**
     * Equals
     *
     * @param o another mesh network
     * @return equal
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        MeshNetwork that = (MeshNetwork) o;
        // meshUuid on this side must be non-null.
        return meshUuid.equals(that.meshUuid);
    }


    @Override
    public int hashCode() {
        return Objects.hash(meshUuid);
    }


    public MeshGroup createGroup(String name) {
        // Delegates to the data store with 0 as its first argument.
        return MeshDataStore.getInstance().createGroup(0, name);
    }

    public List<MeshScheduler> getSchedulers() {
        return Collections.unmodifiableList(schedulers);
    }

    public MeshScheduler getSchedulerById(int id) {
        for (MeshScheduler scheduler : schedulers) {
            if (id == scheduler.id) {
                return scheduler;
            }
        }
        return null;
    }

    public List<MeshScheduler> getSchedulersInDst(int destination) {
        List<MeshScheduler> result = new ArrayList<>();
        for (MeshScheduler scheduler : schedulers) {
            // Matches the single target address only, not the group or node lists.
            if (scheduler.address == destination) {
                result.add(scheduler);
            }
        }
        return result;
    }

}
