/*
 * Shared Gson setup for storing nodes in mesh_node: one Gson instance with an adapter registered
 * for each mesh data type. NodeDao_Impl uses it to write a node's JSON and app key list, and to
 * rebuild a node from stored JSON.
 */
package com.drarebex.meshlib.rtk.data;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.List;

/**
 * JSON of single nodes as kept in the mesh_node table, in the same form as the exported network.
 */
final class NodeInfo {
    /**
     * Gson instances are thread-safe, so this one static instance can serve every call; nested
     * elements and models go through the adapters registered here.
     */
    static final Gson GSON = new GsonBuilder()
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

    private NodeInfo() {
    }

    static String toJson(ProvisionedNode node) {
        return GSON.toJson(node, ProvisionedNode.class);
    }

    static ProvisionedNode fromJson(String json) {
        return GSON.fromJson(json, ProvisionedNode.class);
    }

    static String keysToJson(List<NodeKey> keys) {
        return GSON.toJson(keys);
    }
}
