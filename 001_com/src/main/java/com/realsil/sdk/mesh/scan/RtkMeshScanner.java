/*
 * Runs Bluetooth LE scans for mesh devices through a LeScannerPresenter and turns each reported
 * device into a MeshScanCallback event. scanDevice stores the scan type and caller callback in
 * fields, rebuilds the service UUID filter for provisioning or proxy scans, and starts the
 * presenter. The scannerCallback field then reads those same fields for every result, parsing
 * proxy or provisioning service data before forwarding it. stopScan clears the callback and stops
 * the presenter, and onDestroy releases the presenter when the owner is done.
 */
package com.realsil.sdk.mesh.scan;

import android.content.Context;
import android.os.ParcelUuid;

import com.realsil.sdk.core.bluetooth.scanner.ExtendedBluetoothDevice;
import com.realsil.sdk.core.bluetooth.scanner.LeScannerPresenter;
import com.realsil.sdk.core.bluetooth.scanner.ScannerCallback;
import com.realsil.sdk.core.bluetooth.scanner.ScannerParams;
import com.realsil.sdk.core.bluetooth.scanner.ScannerPresenter;
import com.realsil.sdk.core.bluetooth.scanner.SpecScanRecord;
import com.realsil.sdk.core.bluetooth.scanner.compat.CompatScanFilter;
import com.realsil.sdk.core.logger.ZLogger;
import com.realsil.sdk.core.utility.DataConverter;
import com.realsil.sdk.mesh.CoreMeshAdapter;
import com.realsil.sdk.mesh.gattlayer.GattLayer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public class RtkMeshScanner {

    public Context context;
    public LeScannerPresenter scanPresenter;
    public ScannerParams scannerParams;
    /**
     * Defaults to proxy scanning; scanDevice(callback) reuses whatever type was stored last, by
     * setScanFilter or by an earlier scan.
     */
    public int scanType = MeshScanFilter.SCAN_PROXY;
    public MeshScanCallback scanCallback;
    public MeshScanFilter scanFilter;


    public RtkMeshScanner(Context context, long autoDelayScanTime){
        this.context = context;
        scanFilter = new MeshScanFilter.Builder().build();
        // This single ScannerParams object is mutated by every later scan and stop, so settings
        // made here carry over unless they are overwritten.
        scannerParams = new ScannerParams(0x10 | 0x01);
        scannerParams.setScanPeriod(15000);
        scannerParams.setAutoDiscovery(true);
        scannerParams.setAutoScanDelay(autoDelayScanTime);
        // The scannerCallback field initializer runs before this constructor body, so the
        // presenter receives a non-null callback.
        scanPresenter = new LeScannerPresenter(this.context ,scannerParams, scannerCallback);
    }
    public void onDestroy(){
        ZLogger.w("onDestroy()");
        if (scanPresenter != null) {
            scanPresenter.onDestroy();
        }
    }
    public boolean scanDevice(MeshScanCallback scanCallback) {
        return scanDevice(scanType, scanCallback);
    }

    public boolean scanFastProvDevice(MeshScanCallback scanCallback){
        return scanDevice(MeshScanFilter.SCAN_FAST_PROV, scanCallback);
    }

    public boolean scanProvDevice(MeshScanCallback scanCallback){
        return scanDevice(MeshScanFilter.SCAN_PROV, scanCallback);
    }

    public boolean scanProxyDevice(MeshScanCallback scanCallback){
        return scanDevice(MeshScanFilter.SCAN_PROXY, scanCallback);
    }
    /**
     * Only records the type for the next scanDevice(callback) call; filters of a running scan stay
     * until it is restarted, but results are parsed by the new type at once because the device
     * handler reads scanType on each result.
     */
    public void setScanFilter(MeshScanFilter scanFilter){
        this.scanFilter = scanFilter;
        this.scanType = scanFilter.getScanType();
    }
    /**
     * Overwrites the stored type and callback, so a second call redirects all later results to the
     * newest callback.
     */
    public boolean scanDevice(int scanType, MeshScanCallback scanCallback){
        ZLogger.d(String.format(Locale.US, "scanDevice scanType =%d ", scanType));
        this.scanType = scanType;
        this.scanCallback = scanCallback;
        // Provisioning and proxy scans filter on their mesh service UUID, while fast-provisioning
        // and broadcast types pass an empty list.
        List<CompatScanFilter> scanFilters = new ArrayList<>();
        if(scanType == MeshScanFilter.SCAN_PROV){
            scanFilters.add(new CompatScanFilter.Builder()
                    .setServiceUuid(new ParcelUuid(GattLayer.SERVICE_MESH_PROV_UUID))
                    .build());
        }else if(scanType == MeshScanFilter.SCAN_PROXY){
            scanFilters.add(new CompatScanFilter.Builder()
                    .setServiceUuid(new ParcelUuid(GattLayer.SERVICE_MESH_PROXY_UUID))
                    .build());
        }
        // Setting the list replaces the filters left from the previous scan, since scannerParams
        // is shared between scans.
        scannerParams.setScanFilters(scanFilters);
        scanPresenter.setScannerParams(scannerParams);
        return scanPresenter.scanDevice(true);
    }
    /**
     * stop scan
     * @return result of the stop request
     */
    public boolean stopScan() {
        ZLogger.v( "stopScan");
        // Cleared first so results arriving while stopping are dropped; any state change that
        // follows is also not passed on to the caller.
        scanCallback = null;
        // Auto discovery is off only for this stop, so the next scanDevice scans as configured.
        boolean autoDiscovery = scannerParams.isAutoDiscovery();
        scannerParams.setAutoDiscovery(false);
        scanPresenter.setScannerParams(scannerParams);
        boolean result = scanPresenter.scanDevice(false);
        scannerParams.setAutoDiscovery(autoDiscovery);
        return result;
    }
    public ScannerCallback scannerCallback = new ScannerCallback() {
        @Override
        public void onNewDevice(ExtendedBluetoothDevice device) {
            super.onNewDevice(device);
            SpecScanRecord record = device.specScanRecord;
            ZLogger.v(String.format(Locale.US, "onNewDevice scanType=%d, address=%s/%s", scanType, device.device.getName(),device.device.getAddress()));
            // The branch follows scanType as it is when each result arrives, not as it was at scan
            // start.
            if (scanType == MeshScanFilter.SCAN_PROXY) {
                if (record.getServiceUuids() == null) {
                    ZLogger.v( "ignore proxy device: no service uuids found");
                    return;
                }
                byte[] serviceData = record.getServiceData(new ParcelUuid(GattLayer.SERVICE_MESH_PROXY_UUID));
                // Proxy service data of 9 bytes is a network ID advert and 17 bytes a node
                // identity advert; shorter data is dropped here, and other lengths match neither
                // branch below, so they are ignored without a log.
                if (serviceData == null || serviceData.length < 9) {
                    return;
                }
                // Network IDs are fetched from the adapter singleton on every advert, so networks
                // added during a scan are matched without restarting it.
                List<byte[]> netIdList = CoreMeshAdapter.getInstance().getNetIds();
                if (serviceData.length == 0x09) {
                    byte networkType = serviceData[0];
                    // Byte 0 is the type and bytes 1 to 8 form the eight-byte network ID, compared
                    // below with Arrays.equals, which needs equal length and content.
                    byte[] networkId = Arrays.copyOfRange(serviceData, 1, serviceData.length);
                    boolean isFindDevice = false;
                    // With no known network IDs, every network ID advert is ignored.
                    if (netIdList != null && !netIdList.isEmpty()) {
                        for (byte[] id : netIdList) {
                            if (id == null) {
                                continue;
                            }
                            //通过netId 去匹配是否需要连接该Mesh 节点
                            if (Arrays.equals(id, networkId)) {
                                isFindDevice = true;
                                break;
                            }
                        }
                        if (isFindDevice) {
                            ZLogger.v( String.format("find proxy device: networkType=0x%02X, networkId=%s",
                                    networkType, DataConverter.bytes2Hex(networkId)));
                            if (scanCallback != null) {
                                scanCallback.onProxyDeviceFound(device, networkId);
                            }
                        } else {
                            ZLogger.d( String.format("ignore proxy device: networkType=0x%02X, networkId=%s",
                                    networkType, DataConverter.bytes2Hex(networkId)));
                        }

                    } else {
                        ZLogger.d( String.format("ignore proxy device: networkType=0x%02X, networkId=%s",
                                networkType, DataConverter.bytes2Hex(networkId)));
                    }
                }else if(serviceData.length == 17){
                    byte networkType = serviceData[0];
                    // Bytes 1 to 8 are the hash and 9 to 16 the random value; identity adverts are
                    // not checked against any network here, so matching is left to the callback.
                    byte[] mHash = Arrays.copyOfRange(serviceData, 1, 9);
                    byte[] mRandom = Arrays.copyOfRange(serviceData, 9, 17);
                    ZLogger.v(String.format("find identity device: networkType=0x%02X, mHash=%s, mRandom=%s",
                            networkType, DataConverter.bytes2Hex(mHash),DataConverter.bytes2Hex(mRandom)));
                    if (scanCallback != null) {
                        scanCallback.onIdentityDeviceFound(device, mHash, mRandom);
                    }
                }
            }else if(scanType == MeshScanFilter.SCAN_PROV){
                if (record.getServiceUuids() == null) {
                    ZLogger.v( "ignore prov device: no service uuids found");
                    return;
                }
                byte[] serviceData = record.getServiceData(new ParcelUuid(GattLayer.SERVICE_MESH_PROV_UUID));
                if (serviceData != null) {
                    // The first 16 bytes are taken as the device UUID without a length check, and
                    // copyOfRange fills missing bytes with zeros when the data is shorter.
                    byte[] deviceUuid = Arrays.copyOfRange(serviceData, 0, 16);
                    ZLogger.d("onProvDeviceFound : \n\t" +
                            "serviceData: " + DataConverter.bytes2Hex(serviceData)+"\n\t"+
                            "deviceUuid: " + DataConverter.bytes2Hex(deviceUuid));
                    if (scanCallback != null) {
                        scanCallback.onProvDeviceFound(device, deviceUuid);
                    }
                }
            }else if(scanType == MeshScanFilter.SCAN_FAST_PROV){
                // Fast provisioning forwards every reported device without reading its service
                // data.
                if (scanCallback != null) {
                    scanCallback.onFastProvDeviceFound(device);
                }
            }else{
                // Any other type, including SCAN_BROADCAST_FIRST, reports a broadcast device
                // without parsing.
                if (scanCallback != null) {
                    scanCallback.onBroadcastDeviceFound(device);
                }
            }
        }

        @Override
        public void onScanStateChanged(int state) {
            super.onScanStateChanged(state);
            ZLogger.v( "onScanStateChanged state = " + state);
            // Every state other than discovery started is passed as false, and nothing is
            // forwarded once stopScan has cleared the callback.
            if (scanCallback != null) {
                // state 2 is reported as scanning
                scanCallback.onScanStateChanged(state == ScannerPresenter.STATE_DISCOVERY_STARTED);
            }
        }
    };
}
