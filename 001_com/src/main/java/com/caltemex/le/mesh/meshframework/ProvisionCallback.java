/*
 * Declares the events a provisioning flow reports to its listener across scanning, connection,
 * completion and disconnection, with scan reports passing a byte array alongside the platform
 * ScanResult.
 */
package com.caltemex.le.mesh.meshframework;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.le.ScanResult;

interface ProvisionCallback {

    void onProvDisconnected(boolean isProvisioner);

    void onProvDeviceFound(BluetoothDevice device
            , int flag, byte[] bytes, ScanResult result);

    void onProvComplete(BLEMeshDevice device, int appKeyIndex, byte[] data, String prop, int primaryAddress);

    void onProvDeviceDisappeared(BluetoothDevice device);

    void onUnprovDeviceConnected(BluetoothDevice device);
}
