/*
 * Holds an application key with its id and name. getAppKey hands out a copy so callers cannot
 * change the stored key, and getAppKeyHex formats the key as spaced hex.
 */
package com.caltemex.le.mesh.meshframework;

import java.util.Arrays;

/**
 * BLE Mesh application
 */
public class BLEMeshApplication {
    private int id;
    private byte[] appKey;
    private String name;

    BLEMeshApplication(int id, byte[] appKey, String name) {
        this.id = id;
        this.appKey = appKey;
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public byte[] getAppKey() {
        return Arrays.copyOf(appKey, appKey.length);
    }

    public String getAppKeyHex() {
        return MeshUtils.bytesToSpacedHex(this.appKey);
    }


}
