/*
 * Represents one element of a node, addressed by a unicast address that also serves as its id.
 * Model lookups go to the shared MeshNetworkManager2 by network name and address. containsModel
 * hands this element and a model id to the mesh service. The element itself keeps no model data.
 */
package com.caltemex.le.mesh.meshframework;

import android.util.Log;

import java.util.List;

/**
 * Mesh element which is like a mini mesh node under each main mesh device node.
 */
public class BLEMeshElement {
    private int deviceId;
    private int parentElementId;
    private int unicastAddr;
    private String networkName;
    private int elementAddr;
    /**
     * Fetched once when the class loads and shared by all elements.
     */
    private static MeshNetworkManager2 manager = MeshNetworkManager2.getInstance();
    private MeshService meshService;
    private int count = 0;


    BLEMeshElement(String networkName, int deviceId, int parentElementId, int unicastAddr) {
        this.networkName = networkName;
        this.deviceId = deviceId;
        this.parentElementId = parentElementId;
        this.unicastAddr = unicastAddr;
        this.elementAddr = unicastAddr;
        // Read here, but ensureMeshService refreshes it before use because the service may be
        // absent at construction.
        meshService = BLEMeshManager.getMeshService();
    }

    private void logError(String msg) {
        Log.e("BLEMeshElement", msg);
    }

    private boolean ensureMeshService() {
        meshService = BLEMeshManager.getMeshService();
        if (meshService != null) {
            return true;
        }
        logError("Mesh Service Disconnected!!");
        return false;
    }

    int getDeviceId() {
        return deviceId;
    }

    int getParentId() {
        return parentElementId;
    }

    String getNetworkName() {
        return networkName;
    }

    public boolean containsModel(int modelId) {
        // Returns false when no service is available; otherwise returns the result of
        // addElementToNetwork for this element.
        return ensureMeshService() && meshService.addElementToNetwork(this, modelId);
    }


    public List<BLEMeshModel> getAllModels() {
        return manager.getModels(networkName, this.elementAddr);
    }

    public int getId() {
        return this.elementAddr;
    }

    public String toString() {
        return "[   networkName =" + this.networkName + "  mDeviceId =" + this.deviceId + "  mParentElementId =" + this.parentElementId + "  mElementUnicastAddr =" + this.unicastAddr + "] ";
    }

}
