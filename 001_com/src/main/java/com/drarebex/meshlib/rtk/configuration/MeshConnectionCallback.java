/*
 * Receives a proxy node and an integer proxy state value.
 */
package com.drarebex.meshlib.rtk.configuration;

import com.drarebex.meshlib.rtk.data.ProvisionedNode;

public interface MeshConnectionCallback {

    void onProxyConnection(ProvisionedNode proxy, int proxyState);

}
