package com.caltemex.le.mesh.meshframework;

import android.bluetooth.BluetoothDevice;

/**
 * Interface to implement provisioning msgs.
 */
public interface IBLEProvisionCallback {

    /**
     * Callback when a device is found.
     *
     * @param device Device from bluetooth API
     * @param rssi   RSSI Value
     */
    void onDeviceFound(MeshBluetoothDevice device, int rssi);

    /**
     * Callback triggered when a device is not reachable or out of range from the device
     * @param device logical representation of the physical mesh device
     */
    void onDeviceDisappeared(BluetoothDevice device);
}
