/*
 * Wraps a BluetoothDevice with its raw scan record and optional ScanResult, derives a display name
 * from the scan record's leading printable bytes, and makes instances equal and hashed by the
 * wrapped device alone.
 */
package com.caltemex.le.mesh.meshframework;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.le.ScanResult;

import java.util.UUID;

public class MeshBluetoothDevice
{
	public BluetoothDevice mBtDevice;
	private String name;
	UUID uuid;
	byte[] scanRecord;
	private ScanResult scanResult;
	
	
	public MeshBluetoothDevice(BluetoothDevice device)
	{
		mBtDevice = device;
		uuid = new UUID(0,0);
	}
	
	public MeshBluetoothDevice(BluetoothDevice device, byte[] scanRecord)
	{
		mBtDevice = device;
		uuid = new UUID(0,0);
		this.scanRecord = scanRecord;
		this.name = decodeName(scanRecord);		
	}
	
	public MeshBluetoothDevice(BluetoothDevice device, byte[] scanRecord, ScanResult scanResult)
	{
		this(device, scanRecord);
		this.scanResult = scanResult;
	}
	
	private String decodeName(byte[] rawAdv)
	{
		String name = null;
		// To find the first byte outside 0x20 to 126 in rawAdv
		int pos = -1;
		boolean bNoNameAvailableFlag = true;
		// Bytes 0x80 and above are negative as Java bytes, so the < 0x20 test also stops on them;
		// only 127 needs the > 126 test.
		for (int i = 0; i < rawAdv.length; i++)
		{
			if ((rawAdv[i] < 0x20) || (rawAdv[i] > 126))
			{
				// The printable leading part ends here
			    pos = i;
				break;
			}
			bNoNameAvailableFlag = false;
		}

		// An empty record leaves pos at -1 and the flag true, so getName() runs while name is
		// still null and returns the device's own name.
		if (pos == -1)
		{
			if (bNoNameAvailableFlag)
			{
				name = getName();
			}
			else
			{
				name = new String(rawAdv);
			}
		}
		else
		{
		    // Take the bytes before the first non-printable one
		    byte newRawAdv[] = new byte[pos];
		    System.arraycopy(rawAdv, 0, newRawAdv, 0, pos);
		    name = new String(newRawAdv);
		}
		return name;
	}
	
	@Override
	public boolean equals(Object o)
	{
		if (o instanceof MeshBluetoothDevice)
		{
			MeshBluetoothDevice other = (MeshBluetoothDevice) o;
			return mBtDevice.equals(other.mBtDevice);
		}
		return false;
	}
	
	@Override
	public int hashCode()
	{
		return (mBtDevice == null) ? 0 : mBtDevice.hashCode();
	}
	
	public String getName()
	{
		// A name set by setName or decoded at construction wins over the device's own name.
		return (name == null) ? mBtDevice.getName() : name;
	}
	
	public ScanResult getScanResult()
	{
		return scanResult;
	}
	
	public void setName(String name) {
	    this.name = name;
	}
	
	@Override
	public String toString()
	{
		if (mBtDevice != null)
		{
			// Decodes the scan record again, so a name set by setName does not appear here.
			return (scanRecord == null) ? mBtDevice.toString() : mBtDevice.toString() + "\n" + decodeName(scanRecord);
		}
		else
		{
			return uuid.toString();
		}
	}
}
