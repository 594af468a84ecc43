/*
 * A mesh group named by a group address and an optional parent address, where a nonzero parent
 * marks a child group; only name, address and parent address go into JSON. Child lookup, node
 * lookup and renaming all go through the MeshDataStore singleton and read the network it currently
 * holds, so their results depend on which network is loaded there. Equality and hashing use the
 * local database id together with the address.
 */
package com.drarebex.meshlib.rtk.data;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.drarebex.meshlib.rtk.Result;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * 网络组对象类
 */
public class MeshGroup {
    public static final int GROUP_ALL = 0xC000;

    @Expose
    @SerializedName("name")
    private String name;

    @Expose
    @SerializedName("address")
    private int address;

    @Expose
    @SerializedName("parentAddress")
    private int parentAddress;

    /**
     * Database row id, left out of JSON; 0 for groups built without an id.
     */
    @Expose(deserialize = false, serialize = false)
    int localId = 0;

    @Expose(deserialize = false, serialize = false)
    private String tag;

    public MeshGroup(int id, String name, int address, int parentAddress, String tag) {
        this(name, address, parentAddress, tag);
        this.localId = id;
    }

    public MeshGroup(String name, int address, int parentAddress, String tag) {
        this.name = name;
        this.address = address;
        this.parentAddress = parentAddress;
        this.tag = tag;
    }

    public MeshGroup(String name, int address, String tag) {
        this(name, address, 0, tag);
    }

    public MeshGroup createChildGroup(String name) {
        // Nesting goes one level deep only: a child group cannot get children, so null is
        // returned.
        if (isChildGroup()) {
            return null;
        }

        return MeshDataStore.getInstance().createGroup(address, name);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        MeshGroup meshGroup = (MeshGroup) o;
        // Two groups with the same address but different local ids are not equal; hashCode uses
        // the same two fields so that equal groups hash alike.
        return localId == meshGroup.localId && address == meshGroup.address;
    }

    /**
     * 获取地址
     */
    public int getAddress() {
        return address;
    }

    /**
     * 获取子组列表
     */
    public List<MeshGroup> getChildGroups() {
        MeshDataStore meshDataStore = MeshDataStore.getInstance();
        int groupAddress = address;
        ArrayList<MeshGroup> childGroups = new ArrayList<>();
        MeshNetwork network = meshDataStore.network;
        // With no network loaded, the result is an empty list, never null.
        if (network != null) {
            for (MeshGroup group : network.groups) {
                if (group.getParentAddress() == groupAddress) {
                    childGroups.add(group);
                }
            }
        }
        return childGroups;
    }

    /**
     * 获取名称
     */
    public String getName() {
        return name;
    }

    /**
     * 获取节点列表
     */
    public List<ProvisionedNode> getNodes() {
        return MeshDataStore.getInstance().getNodesInGroup(address);
    }

    /**
     * 获取在父组中的节点信息
     */
    public List<ProvisionedNode> getOnlyInParentNodes() {
        // A child group has no children of its own, so all of its nodes count.
        if (isChildGroup()) {
            return getNodes();
        }

        MeshDataStore meshDataStore = MeshDataStore.getInstance();

        int groupAddress = address;
        if (meshDataStore.network == null) {
            return new ArrayList<>();
        }

        List<ProvisionedNode> nodes = meshDataStore.getNodesInGroup(groupAddress);
        List<ProvisionedNode> onlyInParentNodes = new ArrayList<>();

        // A node is dropped if it is in any child of this group; e.g. with parent 0xC001 and child
        // 0xC002, a node in both groups is left out, while a node in 0xC001 alone is kept.
        for (ProvisionedNode node : nodes) {
            boolean isOnlyInParentGroup = true;

            for (MeshGroup group : meshDataStore.network.groups) {
                if (node.isInGroup(group.getAddress())) {
                    if (group.getParentAddress() == groupAddress) {
                        isOnlyInParentGroup = false;
                        break;
                    }
                }
            }

            if (isOnlyInParentGroup)
                onlyInParentNodes.add(node);
        }

        return onlyInParentNodes;
    }

    /**
     * 获取父地址
     */
    public int getParentAddress() {
        return parentAddress;
    }

    /**
     * 获取标签
     */
    public final String getTag() {
        return tag;
    }

    @Override
    public int hashCode() {
        return Objects.hash(localId, address);
    }

    /**
     * 判断是否到子组
     */
    public boolean isChildGroup() {
        // Parent address 0 means a top-level group.
        return parentAddress != 0;
    }


    /**
     * 重命名
     */
    public Result.Rename rename(String newName) {
        return MeshDataStore.getInstance().renameGroup(this, newName);
    }

    /**
     * 设置名称
     */
    public final void setName(String name) {
        this.name = name;
    }

    /**
     * 设置父地址
     */
    public final void setParentAddress(int parentAddress) {
        this.parentAddress = parentAddress;
    }
}
