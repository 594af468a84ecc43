/*
 * Turns the stack's proxy connect and disconnect events into MeshConnection state changes and
 * callback reports. Each event runs on the connection's handler, so it is ordered with the scan
 * and timeout work there. On connect, the MAC is looked up in MeshDataStore and that node is set
 * as MeshManager's proxy; on disconnect, the proxy is cleared.
 */
package com.drarebex.meshlib.rtk.configuration;

import com.drarebex.meshlib.rtk.MeshManager;
import com.drarebex.meshlib.rtk.data.MeshDataStore;
import com.drarebex.meshlib.rtk.data.ProvisionedNode;
import com.realsil.sdk.mesh.RtkMeshManagerCallback;

/**
 * Proxy link events for MeshConnection: the connected node becomes the network's proxy; on a
 * disconnect a proxy waiting in pendingProxy (changeProxy) is connected next.
 */
public class RtkConnectionCallback extends RtkMeshManagerCallback {
    private final MeshConnection connection;

    public RtkConnectionCallback(MeshConnection connection) {
        this.connection = connection;
    }

    @Override
    public void onProxyDeviceConnected(String macAddr, String name) {
        connection.handler.post(() -> {
            ProvisionedNode node = MeshDataStore.getInstance().getNodeByMac(macAddr);
            MeshManager.getInstance(null).setProxy(node);
            connection.proxyState = MeshConnection.PROXY_STATE_CONNECTED;
            if (connection.callback != null) {
                connection.callback.onProxyConnection(node, MeshConnection.PROXY_STATE_CONNECTED);
            }
        });
    }

    @Override
    public void onProxyDeviceDisconnected(String macAddr, boolean notify) {
        connection.handler.post(() -> {
            // The old proxy is read before it is cleared, so the DISCONNECTED report can still
            // name it.
            ProvisionedNode proxy = MeshManager.getInstance(null).getProxy();
            MeshManager.getInstance(null).setProxy(null);
            // This branch runs only in FOUND state with a waiting node, meaning the drop was a
            // proxy switch. No DISCONNECTED report is made, and this callback leaves the state as
            // FOUND while the next node connects.
            if (connection.proxyState == MeshConnection.PROXY_STATE_FOUND && connection.pendingProxy != null) {
                ProvisionedNode next = connection.pendingProxy;
                connection.pendingProxy = null;
                connection.connectProxy(next);
                return;
            }
            connection.proxyState = MeshConnection.PROXY_STATE_DISCONNECTED;
            if (connection.callback != null) {
                connection.callback.onProxyConnection(proxy, MeshConnection.PROXY_STATE_DISCONNECTED);
            }
        });
    }
}
