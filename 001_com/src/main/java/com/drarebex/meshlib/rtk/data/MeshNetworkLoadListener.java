package com.drarebex.meshlib.rtk.data;

/**
 * Called on the database thread once a network's keys, nodes, groups, scenes and schedulers are
 * read back.
 */
public interface MeshNetworkLoadListener {
    void onMeshNetworkLoadFromDb(MeshNetwork meshNetwork);
}
