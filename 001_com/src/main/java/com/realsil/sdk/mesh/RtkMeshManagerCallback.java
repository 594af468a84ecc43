package com.realsil.sdk.mesh;

import com.realsil.sdk.core.bluetooth.scanner.ExtendedBluetoothDevice;

/**
 * 应用需要实现的接口
 */
public abstract class RtkMeshManagerCallback {

    /**
     * 发现已经配网好的设备
     */
    public void onProxyDeviceFound(ExtendedBluetoothDevice device, byte[] advData) {

    }

    /**
     * 发现未配网的设备
     */
    public void onBroadcastDeviceFound(String deviceAddress, byte[] advData) {

    }

    /**
     * 通道建立成功
     */
    public void onProxyDeviceConnected(String macAddr, String name) {

    }

    /**
     * 通道断开连接
     */
    public void onProxyDeviceDisconnected(String macAddr, boolean nofity) {

    }

    /**
     * BT 打开
     */
    public void onBtOn() {

    }

    /**
     * BT 关闭
     */
    public void onBtOff() {

    }

    /**
     * 连接状态变化
     *
     */
    public void onConnectionStateChanged(int connected) {

    }
}
