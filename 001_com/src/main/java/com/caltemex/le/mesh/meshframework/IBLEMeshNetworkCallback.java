package com.caltemex.le.mesh.meshframework;

/**
 * Network events: open and close, and group membership changes.
 */
public interface IBLEMeshNetworkCallback {
    void onNetworkOpened(int status);

    void onNetworkClosed();

    void onGroupDeleted(BLEMeshGroup group);

    void onDeviceAddedToGroup(BLEMeshDevice device, BLEMeshGroup group);

    void onDeviceRemovedFromGroup(BLEMeshDevice device, BLEMeshGroup group);
}
