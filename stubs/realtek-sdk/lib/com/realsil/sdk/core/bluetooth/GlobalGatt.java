// Stand-in for the Realtek Bluetooth SDK's shared GATT client (com.realsil.sdk.core.bluetooth.GlobalGatt):
// one BluetoothGatt per remote address over Android's BLE API, with the connected set kept from
// the connection callbacks.
package com.realsil.sdk.core.bluetooth;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.BluetoothStatusCodes;
import android.content.Context;
import android.os.Build;

import com.realsil.sdk.core.RtkCore;
import com.realsil.sdk.core.logger.ZLogger;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class GlobalGatt {
    public static final UUID CLIENT_CHARACTERISTIC_CONFIG = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    private static GlobalGatt instance;

    private final Map<String, BluetoothGatt> gatts = new LinkedHashMap<>();
    private final Map<String, BluetoothDevice> connected = new LinkedHashMap<>();

    public static synchronized GlobalGatt getInstance() {
        if (instance == null) instance = new GlobalGatt();
        return instance;
    }

    public BluetoothAdapter getBluetoothAdapter() {
        return BluetoothAdapter.getDefaultAdapter();
    }

    public boolean connect(String address, BluetoothGattCallback callback) {
        BluetoothAdapter adapter = getBluetoothAdapter();
        Context context = RtkCore.getContext();
        if (adapter == null || context == null || address == null) return false;
        closeGatt(address);
        BluetoothDevice device = adapter.getRemoteDevice(address);
        BluetoothGatt gatt = device.connectGatt(context, false, new Forwarder(address, callback), BluetoothDevice.TRANSPORT_LE);
        if (gatt == null) return false;
        synchronized (this) {
            gatts.put(address, gatt);
        }
        return true;
    }

    public synchronized boolean isConnected(String address) {
        return address != null && connected.containsKey(address);
    }

    public synchronized List<BluetoothDevice> getConnectedDevices() {
        return new ArrayList<>(connected.values());
    }

    private synchronized BluetoothGatt gatt(String address) {
        return address == null ? null : gatts.get(address);
    }

    public boolean writeCharacteristic(String address, BluetoothGattCharacteristic characteristic, byte[] value) {
        BluetoothGatt gatt = gatt(address);
        if (gatt == null || characteristic == null) return false;
        if (Build.VERSION.SDK_INT >= 33) {
            return gatt.writeCharacteristic(characteristic, value, characteristic.getWriteType()) == BluetoothStatusCodes.SUCCESS;
        }
        characteristic.setValue(value);
        return gatt.writeCharacteristic(characteristic);
    }

    public boolean readCharacteristic(String address, BluetoothGattCharacteristic characteristic) {
        BluetoothGatt gatt = gatt(address);
        return gatt != null && characteristic != null && gatt.readCharacteristic(characteristic);
    }

    /** Enables local delivery, then writes the client configuration descriptor when there is one. */
    public boolean setCharacteristicNotification(String address, BluetoothGattCharacteristic characteristic, boolean enable) {
        BluetoothGatt gatt = gatt(address);
        if (gatt == null || characteristic == null) return false;
        if (!gatt.setCharacteristicNotification(characteristic, enable)) return false;
        BluetoothGattDescriptor cccd = characteristic.getDescriptor(CLIENT_CHARACTERISTIC_CONFIG);
        if (cccd == null) return true;
        byte[] value;
        if (!enable) {
            value = BluetoothGattDescriptor.DISABLE_NOTIFICATION_VALUE;
        } else if ((characteristic.getProperties() & BluetoothGattCharacteristic.PROPERTY_NOTIFY) != 0) {
            value = BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE;
        } else {
            value = BluetoothGattDescriptor.ENABLE_INDICATION_VALUE;
        }
        if (Build.VERSION.SDK_INT >= 33) {
            return gatt.writeDescriptor(cccd, value) == BluetoothStatusCodes.SUCCESS;
        }
        cccd.setValue(value);
        return gatt.writeDescriptor(cccd);
    }

    public void disconnectGatt(String address) {
        BluetoothGatt gatt = gatt(address);
        if (gatt != null) gatt.disconnect();
    }

    public void closeGatt(String address) {
        BluetoothGatt gatt;
        synchronized (this) {
            gatt = address == null ? null : gatts.remove(address);
            if (address != null) connected.remove(address);
        }
        if (gatt != null) gatt.close();
    }

    private final class Forwarder extends BluetoothGattCallback {
        private final String address;
        private final BluetoothGattCallback callback;

        Forwarder(String address, BluetoothGattCallback callback) {
            this.address = address;
            this.callback = callback;
        }

        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            synchronized (GlobalGatt.this) {
                if (status == BluetoothGatt.GATT_SUCCESS && newState == BluetoothProfile.STATE_CONNECTED) {
                    connected.put(address, gatt.getDevice());
                } else {
                    connected.remove(address);
                }
            }
            ZLogger.v("GlobalGatt " + address + " status=" + status + " state=" + newState);
            if (callback != null) callback.onConnectionStateChange(gatt, status, newState);
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            if (callback != null) callback.onServicesDiscovered(gatt, status);
        }

        @Override
        public void onMtuChanged(BluetoothGatt gatt, int mtu, int status) {
            if (callback != null) callback.onMtuChanged(gatt, mtu, status);
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            if (callback != null) callback.onCharacteristicWrite(gatt, characteristic, status);
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, byte[] value) {
            if (callback != null) callback.onCharacteristicChanged(gatt, characteristic, value);
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
            if (callback != null) callback.onCharacteristicChanged(gatt, characteristic, characteristic.getValue());
        }

        @Override
        public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, byte[] value, int status) {
            if (callback != null) callback.onCharacteristicRead(gatt, characteristic, value, status);
        }

        @Override
        public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            if (callback != null) callback.onCharacteristicRead(gatt, characteristic, characteristic.getValue(), status);
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
            if (callback != null) callback.onDescriptorWrite(gatt, descriptor, status);
        }
    }
}
