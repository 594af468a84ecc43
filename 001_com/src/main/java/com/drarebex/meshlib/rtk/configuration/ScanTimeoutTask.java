/*
 * Posted as MeshConnection's scanTimeoutTask; ScanCallback2 removes it from the handler once a
 * proxy is found.
 */
package com.drarebex.meshlib.rtk.configuration;

/**
 * Ends MeshConnection's proxy scan; without a proxy found by then the result is NOT_FOUND.
 */
public class ScanTimeoutTask implements Runnable {
    private final MeshConnection connection;

    public ScanTimeoutTask(MeshConnection connection) {
        this.connection = connection;
    }

    @Override
    public void run() {
        connection.scanner.stopScan();
        // This check covers a run that was already queued when a proxy was found, so a found or
        // connected link is never reported as NOT_FOUND.
        if (connection.proxyState != MeshConnection.PROXY_STATE_FOUND
                && connection.proxyState != MeshConnection.PROXY_STATE_CONNECTED) {
            connection.proxyState = MeshConnection.PROXY_STATE_NOT_FOUND;
            if (connection.callback != null) {
                connection.callback.onProxyConnection(null, MeshConnection.PROXY_STATE_NOT_FOUND);
            }
        }
    }
}
