/*
 * Pairs a scanned BLE device with a network ID given at construction, and links it lazily to the
 * stored mesh node that has the same MAC.
 */
package com.drarebex.meshlib.rtk.scanner;

import com.drarebex.meshlib.rtk.data.ProvisionedNode;
import com.drarebex.meshlib.rtk.data.MeshDataStore;
import com.realsil.sdk.core.bluetooth.scanner.ExtendedBluetoothDevice;

import java.util.Objects;

public class ProxyDevice {
    public final ExtendedBluetoothDevice device;
    public final byte[] networkId;
    /**
     * Cache for the node lookup; null until getMeshDevice finds a match.
     */
    public ProvisionedNode meshDevice;

    public ProxyDevice(ExtendedBluetoothDevice device, byte[] netWorkId) {
        // 初始化函数
        this.device = device;
        this.networkId = netWorkId;
    }

    public ExtendedBluetoothDevice getDevice() {
        return device;
    }

    public String getMac() {
        return device.getDevice().getAddress();
    }

    public ProvisionedNode getMeshDevice() {
        // A null lookup result is not cached, so later calls retry the store.
        if (meshDevice == null) {
            meshDevice = MeshDataStore.getInstance().getNodeByMac(device.getDevice().getAddress());
        }
        return meshDevice;
    }

    public String getName() {
        // The name comes from the stored node, not from the advertisement.
        return getMeshDevice().getName();
    }

    public byte[] getNetworkId() {
        return networkId;
    }

    public int getRssi() {
        return device.getRssi();
    }

    public byte[] getScanCode() {
        return device.getScanRecord();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        ProxyDevice proxyDevice = (ProxyDevice) o;
        // Equality and hashCode use only the BLE device; networkId and the cached node are
        // ignored.
        return device.equals(proxyDevice.device);
    }

    @Override
    public int hashCode() {
        return Objects.hash(device);
    }
}
