/*
 * Runs one BLE mesh scan at a time through RtkMeshScanner, looking for unprovisioned devices,
 * proxy nodes or any mesh device for OTA. scanType records the active mode, and notifyScanState
 * uses it to choose which of the three callbacks hears start and stop events. Each start call
 * stops an active scan, posts stopScanTask on the main-looper handler so the scan ends after the
 * scan period, and is refused when isScanThrottled sees a start less than 6 s earlier. All results
 * go to the shared scanResultCallback.
 */
package com.drarebex.meshlib.rtk.scanner;

import android.os.Handler;
import android.os.Looper;
import android.os.ParcelUuid;

import com.drarebex.meshlib.rtk.MeshManager;
import com.realsil.sdk.core.bluetooth.scanner.compat.CompatScanFilter;
import com.realsil.sdk.mesh.gattlayer.GattLayer;
import com.realsil.sdk.mesh.scan.RtkMeshScanner;

import java.util.ArrayList;

public class MeshScanner {

    /**
     * 0 idle, 1 unprovisioned scan, 2 proxy scan, 3 scan for any mesh device.
     */
    public int scanType = 0;

    public final Handler handler = new Handler(Looper.getMainLooper());
    public final ScanResultListener scanResultCallback = new ScanResultListener(this);
    /**
     * One fixed Runnable instance, so removeCallbacks in stopScan can cancel the pending
     * auto-stop.
     */
    public final Runnable stopScanTask = this::stopScan;
    public final RtkMeshScanner meshScanner = new RtkMeshScanner(MeshManager.getContext(), 0L);
    public ProxyScanCallback proxyCallback;
    public UnprovisionedScanCallback unprovisionedCallback;
    public OtaScanCallback otaCallback;

    public MeshScanner() {
        // Auto discovery is off and the default period is 10 s until setScanPeriod changes it.
        meshScanner.scannerParams.setAutoDiscovery(false);
        meshScanner.scannerParams.setScanPeriod(10000);
    }


    public long getScanPeriod() {
        return meshScanner.scannerParams.getScanPeriod();
    }

    public boolean scanProxyDevices(ProxyScanCallback callback) {
        if (scanType != 0) {
            stopScan();
        }

        // Checked after stopping, so a refused call still ends the previous scan and returns
        // false.
        if (isScanThrottled()) return false;
        this.proxyCallback = callback;
        scanType = 2;
        // Ends the scan after the period even if the caller never calls stopScan.
        handler.postDelayed(stopScanTask, getScanPeriod());
        return meshScanner.scanProxyDevice(scanResultCallback);
    }

    /**
     * 开始扫描未配网设备
     */
    public boolean scanUnprovisionedDevices(UnprovisionedScanCallback callback) {
        if (scanType != 0) {
            stopScan();
        }

        if (isScanThrottled()) return false;

        this.unprovisionedCallback = callback;
        scanType = 1;
        handler.postDelayed(stopScanTask, getScanPeriod());
        return meshScanner.scanProvDevice(scanResultCallback);
    }

    /**
     * 0 means no scan has been started yet.
     */
    public long lastScanStartTime;

    /**
     * Allows a start and records its time when none came before or the last one was more than 6000
     * ms ago. Example: starts at 0 ms and 5000 ms give the second a true result (refused); a start
     * at 7000 ms is allowed and becomes the new reference.
     */
    public final boolean isScanThrottled() {
        long now = System.currentTimeMillis();
        if (lastScanStartTime == 0) {
            lastScanStartTime = now;
            return false;
        }

        if (now - lastScanStartTime > 6000) {
            lastScanStartTime = now;
            return false;
        }

        return true;
    }

    public void setScanPeriod(long period) {
        // Clamped to 1 s–40 s: 500 becomes 1000, 60000 becomes 40000.
        period = Math.min(Math.max(1000, period), 4000 * 10);
        meshScanner.scannerParams.setScanPeriod(period);
    }

    /**
     * 停止扫描
     */
    public void stopScan() {
        meshScanner.stopScan();
        // Cancels the pending auto-stop so it cannot end a later scan.
        handler.removeCallbacks(stopScanTask);
        // Must run before scanType is reset, because notifyScanState picks the listener by
        // scanType.
        notifyScanState(false);
        scanType = 0;
    }

    public boolean scanDevice(OtaScanCallback callback) {
        if (scanType != 0) {
            stopScan();
        }

        this.otaCallback = callback;
        scanType = 3;
        long scanPeriod = getScanPeriod();
        handler.postDelayed(stopScanTask, scanPeriod);

        if (isScanThrottled()) return false;

        final ScanResultListener resultCallback = this.scanResultCallback;

        // Configures the SDK scanner directly, with filters on both the provisioning and the proxy
        // service UUID, so either kind of mesh device matches.
        meshScanner.scanType = 4;
        meshScanner.scanCallback = resultCallback;

        ArrayList<CompatScanFilter> scanFilters = new ArrayList<>();
        scanFilters.add(new CompatScanFilter.Builder()
                .setServiceUuid(new ParcelUuid(GattLayer.SERVICE_MESH_PROV_UUID))
                .build());
        scanFilters.add(new CompatScanFilter.Builder()
                .setServiceUuid(new ParcelUuid(GattLayer.SERVICE_MESH_PROXY_UUID))
                .build());
        meshScanner.scannerParams.setScanFilters(scanFilters);

        meshScanner.scanPresenter.setScannerParams(meshScanner.scannerParams);

        boolean result = meshScanner.scanPresenter.scanDevice(true);


        // Only this mode reports the start to its listener; the other two modes report only the
        // stop.
        notifyScanState(result);

        return result;
    }

    /**
     * At most one listener is told, since scanType holds a single mode.
     */
    public final void notifyScanState(boolean result) {
        if (scanType == 1 && unprovisionedCallback != null) {
            unprovisionedCallback.onScanStateChanged(result);
        }

        if (scanType == 2 && proxyCallback != null) {
            proxyCallback.onScanStateChanged(result);
        }

        if (scanType == 3 && otaCallback != null) {
            otaCallback.onScanStateChanged(result);
        }
    }
}
