package com.realsil.sdk.mesh.scan;

import com.realsil.sdk.core.bluetooth.scanner.ExtendedBluetoothDevice;

/**
 * 扫描回调
 * Mesh 设备, mesh 广播设备, 快速配网
 */
public class MeshScanCallback {

    /**
     * 代理广播设备
     * @param device 设备对象
     */
    public void onIdentityDeviceFound(ExtendedBluetoothDevice device,byte[] mHash, byte[] mRandom){

    }

    /**
     * 配网广播
     * @param device 设备对象
     */
    public void onProvDeviceFound(ExtendedBluetoothDevice device, byte[] deviceUuid){

    }

    /**
     * mesh 代理广播设备
     * @param device 设备对象
     */
    public void onProxyDeviceFound(ExtendedBluetoothDevice device, byte[] networkId){

    }

    /**
     * mesh 广播
     * @param device 设备对象
     */
    public void onBroadcastDeviceFound(ExtendedBluetoothDevice device){

    }
    /**
     * 快速配网
     * @param device 设备对象
     */
    public void onFastProvDeviceFound(ExtendedBluetoothDevice device){

    }
    /**
     * @param isScanning whether scanning is running
     */
    public void onScanStateChanged(boolean isScanning){

    }
}
