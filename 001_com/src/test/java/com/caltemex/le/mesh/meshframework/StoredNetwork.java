package com.caltemex.le.mesh.meshframework;

/** Test support (not a test): what the local mesh store holds once read back from its file. */
public final class StoredNetwork {
    private StoredNetwork() {
    }

    /** The stored name of a node, or null when the network no longer holds it. */
    public static String nodeName(String network, int id) {
        NetworkStore.getInstance().reloadNetwork(network);
        BLEMeshDevice device = MeshNetworkManager2.getInstance().getDevice(network, id);
        return device == null ? null : device.getName();
    }
}
