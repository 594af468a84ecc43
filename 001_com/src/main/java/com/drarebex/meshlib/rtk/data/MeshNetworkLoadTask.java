/*
 * Fills a MeshNetwork from the database on whatever thread runs it, replacing each of its lists
 * with the rows stored under the network's uuid. It then reports the network to the listener, if
 * one was given.
 */
package com.drarebex.meshlib.rtk.data;

/**
 * Reads a network's provisioners, keys, nodes, groups, scenes and schedulers into it, then tells
 * the listener; runs on MeshDb's executor.
 */
final class MeshNetworkLoadTask implements Runnable {
    private final MeshDb meshDb;
    private final MeshNetwork network;
    private final MeshNetworkLoadListener listener;

    MeshNetworkLoadTask(MeshDb meshDb, MeshNetwork network, MeshNetworkLoadListener listener) {
        this.meshDb = meshDb;
        this.network = network;
        this.listener = listener;
    }

    @Override
    public void run() {
        String uuid = network.getMeshUuid();
        network.provisioners = meshDb.getProvisionerDao().getAll(uuid);
        network.netKeys = meshDb.getNetKeyDao().getAll(uuid);
        network.appKeys = meshDb.getAppKeyDao().getAll(uuid);
        network.nodes = meshDb.getNodeDao().getAll(uuid);
        network.groups = meshDb.getGroupDao().getAll(uuid);
        network.scenes = meshDb.getSceneDao().getAll(uuid);
        network.schedulers = meshDb.getSchedulerDao().getAll(uuid);
        // The scene registry is applied from the first provisioner's scenes only and is skipped
        // when there are no provisioners. This step must come after the loads above because it
        // reads the freshly loaded provisioner list.
        if (!network.provisioners.isEmpty()) {
            MeshDataStore.applySceneRegistry(network, network.provisioners.get(0).scenes);
        }
        if (listener != null) listener.onMeshNetworkLoadFromDb(network);
    }
}
