/*
 * Single hook that receives a mesh network once it is loaded or re-selected.
 */
package com.drarebex.meshlib.rtk;

import com.drarebex.meshlib.rtk.data.MeshNetwork;

public interface MeshCallback {
    void onMeshNetworkLoad(MeshNetwork meshNetwork);
}
