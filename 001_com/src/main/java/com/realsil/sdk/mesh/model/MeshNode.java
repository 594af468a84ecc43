package com.realsil.sdk.mesh.model;

/**
 * A provisioned node as the native stack needs it: its first element address, how many elements
 * follow it, and the device key that secures its configuration messages.
 */
public class MeshNode {
    public int unicastAddress;
    public int elementNum;
    public byte[] deviceKey;

    public MeshNode(int unicastAddress, int elementNum, byte[] deviceKey) {
        this.unicastAddress = unicastAddress;
        this.elementNum = elementNum;
        this.deviceKey = deviceKey;
    }
}
