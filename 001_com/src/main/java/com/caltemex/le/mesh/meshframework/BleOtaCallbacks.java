package com.caltemex.le.mesh.meshframework;

import android.bluetooth.BluetoothDevice;

import no.nordicsemi.android.ble.BleManagerCallbacks;

/**
 * Extends BleManagerCallbacks, so an implementer must also handle that interface's connection
 * events alongside these four OTA reports.
 */
interface BleOtaCallbacks extends BleManagerCallbacks {

	/**
	 * Called when OTA status is reported
	 * @param device - the device that reported the status
	 * @param status - OTA status
	 */
	void onOtaStatus(final BluetoothDevice device, final int status);

	/**
	 * Called when command status is reported
	 * @param device - the device that reported the status
	 * @param status - command status
	 */
	void onCommandStatus(final BluetoothDevice device, final int status);

	/**
	 * Called when data is received
	 * @param device - the device that reported the status
	 * @param data - data received
	 */
	void onDataReceived(final BluetoothDevice device, final byte[] data);

	/**
	 * Called when data is sent
	 * @param device - the device that reported the status
	 * @param data - data sent
	 */
	void onDataSent(final BluetoothDevice device, final byte[] data);
}
