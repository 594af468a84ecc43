/*
 * Receives proxy devices found by the proxy scan, besides scan state changes.
 */
package com.drarebex.meshlib.rtk.scanner;

public interface ProxyScanCallback extends BaseScanCallback {
    void onProxyFound(ProxyDevice proxyDevice);
}
