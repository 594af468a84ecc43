/*
 * Event object pairing an int code with a BLEMeshDevice and a BLEMeshGroup from the mesh
 * framework. The only constructor takes all three, and nothing here checks either reference for
 * null, so a receiver must test the one it uses.
 */
package com.fenlerix.bluetoothled.bean;

import com.caltemex.le.mesh.meshframework.BLEMeshDevice;
import com.caltemex.le.mesh.meshframework.BLEMeshGroup;

public class MessageEvent2 {
    private int code;
    private BLEMeshDevice bleMeshDevice;
    private BLEMeshGroup bleMeshGroup;

    public MessageEvent2(int code, BLEMeshDevice bleMeshDevice, BLEMeshGroup bleMeshGroup) {
        this.code = code;
        this.bleMeshDevice = bleMeshDevice;
        this.bleMeshGroup = bleMeshGroup;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public BLEMeshDevice getBleMeshDevice() {
        return bleMeshDevice;
    }

    public void setBleMeshDevice(BLEMeshDevice bleMeshDevice) {
        this.bleMeshDevice = bleMeshDevice;
    }

    public BLEMeshGroup getBleMeshGroup() {
        return bleMeshGroup;
    }

    public void setBleMeshGroup(BLEMeshGroup bleMeshGroup) {
        this.bleMeshGroup = bleMeshGroup;
    }
}
