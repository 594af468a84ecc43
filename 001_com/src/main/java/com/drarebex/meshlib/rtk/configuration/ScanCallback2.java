/*
 * Handles proxy scan results for MeshConnection. Once a result is accepted, the state moves to
 * FOUND, which makes later results and ScanTimeoutTask do nothing.
 */
package com.drarebex.meshlib.rtk.configuration;

import com.drarebex.meshlib.rtk.data.ProvisionedNode;
import com.drarebex.meshlib.rtk.scanner.ProxyDevice;
import com.drarebex.meshlib.rtk.scanner.ProxyScanCallback;

/**
 * The first proxy of this network found by MeshConnection's scan is connected; the scan and its
 * timeout stop.
 */
public class ScanCallback2 implements ProxyScanCallback {
    private final MeshConnection connection;

    public ScanCallback2(MeshConnection connection) {
        this.connection = connection;
    }

    @Override
    public void onProxyFound(ProxyDevice proxyDevice) {
        // Later results from the same scan, or any result while a link is already up, are ignored,
        // so only one proxy is connected.
        if (connection.proxyState == MeshConnection.PROXY_STATE_FOUND
                || connection.proxyState == MeshConnection.PROXY_STATE_CONNECTED) {
            return;
        }
        ProvisionedNode node = proxyDevice.getMeshDevice();
        // Devices not matched to a node are skipped, and the scan keeps running.
        if (node == null) return;
        connection.handler.removeCallbacks(connection.scanTimeoutTask);
        connection.scanner.stopScan();
        connection.proxyState = MeshConnection.PROXY_STATE_FOUND;
        if (connection.callback != null) {
            connection.callback.onProxyConnection(node, MeshConnection.PROXY_STATE_FOUND);
        }
        connection.connectProxy(node);
    }

    @Override
    public void onScanStateChanged(boolean isScanning) {
    }
}
