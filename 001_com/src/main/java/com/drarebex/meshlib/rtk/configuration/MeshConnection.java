/*
 * Manages the link to a proxy node of the current mesh network. It scans for proxies under a
 * timeout, connects to a chosen node by MAC, and switches proxies by disconnecting first while
 * remembering the next node in pendingProxy. Constructing it installs its RtkConnectionCallback on
 * RtkMeshManager. proxyState and pendingProxy are set here before each asynchronous step begins.
 */
package com.drarebex.meshlib.rtk.configuration;

import android.os.Handler;
import android.os.Looper;

import com.drarebex.meshlib.rtk.MeshManager;
import com.drarebex.meshlib.rtk.Result;
import com.drarebex.meshlib.rtk.data.MeshNetwork;
import com.drarebex.meshlib.rtk.data.ProvisionedNode;
import com.drarebex.meshlib.rtk.scanner.MeshScanner;
import com.realsil.sdk.core.logger.ZLogger;
import com.realsil.sdk.mesh.RtkMeshManager;

public class MeshConnection {

    public static final int PROXY_STATE_DISCONNECTED = 0;
    public static final int PROXY_STATE_FOUND = 1;
    public static final int PROXY_STATE_CONNECTED = 2;
    public static final int PROXY_STATE_NOT_FOUND = 255;

    public final MeshScanner scanner;
    public final ScanCallback2 scanCallback;
    public MeshConnectionCallback callback;
    public final Handler handler;
    public int proxyState;
    public final ScanTimeoutTask scanTimeoutTask;
    public ProvisionedNode pendingProxy;

    public MeshConnection() {

        scanner = new MeshScanner();
        scanCallback = new ScanCallback2(this);
        handler = new Handler(Looper.getMainLooper());
        scanTimeoutTask = new ScanTimeoutTask(this);
        RtkMeshManager.getInstance().setRtkMeshManagerCallback(new RtkConnectionCallback(this));
    }

    public boolean isProxyConnected() {
        return RtkMeshManager.getInstance().isConnect();
    }

    /**
     * Also returns NO_NODES while a network switch is in progress, because MeshManager clears the
     * current network until loading finishes. When the scanner accepts the scan, scanTimeoutTask
     * is posted after the scan period; when it refuses, TOO_FREQUENTLY is returned.
     */
    public Result.ConnectProxy connectProxy() {
        MeshNetwork network = MeshManager.getInstance(null).getCurrentMeshNetwork();
        if (network == null || network.getNodes().isEmpty()) {
            return Result.ConnectProxy.NO_NODES;
        }
        if (RtkMeshManager.getInstance().isConnect()) {
            return Result.ConnectProxy.ALREADY_CONNECTED;
        }
        boolean scanStarted = scanner.scanProxyDevices(scanCallback);
        if (scanStarted) {
            ZLogger.i("start scan proxy");
            handler.postDelayed(scanTimeoutTask, scanner.getScanPeriod());
        } else
            return Result.ConnectProxy.TOO_FREQUENTLY;
        return Result.ConnectProxy.OK;
    }

    /**
     * selectedProxy must not be null. Returns false if it is already the proxy. With an existing
     * proxy, it marks the state FOUND, keeps the node in pendingProxy and disconnects, leaving the
     * connect to a later step; with no proxy, it connects at once.
     */
    public boolean changeProxy(ProvisionedNode selectedProxy) {
        if (selectedProxy.equals(MeshManager.getInstance(null).getProxy())) {
            return false;
        } else {
            if (MeshManager.getInstance(null).getProxy() != null) {
                proxyState = PROXY_STATE_FOUND;
                pendingProxy = selectedProxy;
                disconnectProxy();
            } else
                connectProxy(selectedProxy);
        }
        return true;
    }

    /**
     * The new scan period stays set for later connectProxy() calls.
     */
    public Result.ConnectProxy connectProxy(long millis) {
        scanner.setScanPeriod(millis);
        return connectProxy();
    }

    public void connectProxy(ProvisionedNode node) {
        // The state is set before the request, so it already reads CONNECTED while the connect is
        // pending.
        proxyState = PROXY_STATE_CONNECTED;
        RtkMeshManager.getInstance().connectProxyDevice(node.getMac(), false);
    }

    public void disconnectProxy() {
        ZLogger.i("disconnect proxy");
        RtkMeshManager.getInstance().disconnectAndCloseGatt();
    }

    public void registerConnectionCallback(MeshConnectionCallback callback) {
        this.callback = callback;
    }

}
