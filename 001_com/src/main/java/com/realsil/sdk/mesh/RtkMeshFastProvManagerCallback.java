package com.realsil.sdk.mesh;

import com.realsil.sdk.mesh.provision.FastProvisionDevice;
import com.realsil.sdk.mesh.provision.FastProvisionResult;

/**
 * 应用需要实现的接口
 */
public abstract class RtkMeshFastProvManagerCallback {
    /**
     * 发现未配网的设备
     */
    public void onNotifyUnFastprovisionDevice(FastProvisionDevice beacon) {

    }

    /**
     * 快速配网结果
     */
    public void onNotifyDeviceFastProvisionSuccess(FastProvisionResult result) {

    }

    /**
     * 通道建立成功
     */
    public void onFastProDeviceConnected(String macAddr) {

    }
}
