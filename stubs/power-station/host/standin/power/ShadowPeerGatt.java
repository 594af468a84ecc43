// Robolectric's BluetoothGatt shadow with fake devices on the other end: it keeps the lights of
// ShadowFakeLightGatt (FakeMesh) and adds any GattPeer registered for an address (the power stations
// of FakePowerStations). A test that talks to a peer names this shadow in its @Config.
package standin.power;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;

import com.caltemex.le.mesh.fake.ShadowFakeLightGatt;

import java.util.HashMap;
import java.util.Map;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.annotation.Resetter;

@Implements(BluetoothGatt.class)
public class ShadowPeerGatt extends ShadowFakeLightGatt {
    private static final Map<String, GattPeer> PEERS = new HashMap<>();

    @RealObject
    private BluetoothGatt gatt;
    private GattPeer peer;

    public static void register(String address, GattPeer peer) {
        PEERS.put(address.toUpperCase(), peer);
    }

    public static void unregister(String address) {
        PEERS.remove(address.toUpperCase());
    }

    @Resetter
    public static void reset() {
        PEERS.clear();
    }

    @Override
    public void setGattCallback(BluetoothGattCallback callback) {
        super.setGattCallback(callback);
        if (callback != null && peer == null) {
            peer = PEERS.get(gatt.getDevice().getAddress().toUpperCase());
            if (peer != null) {
                peer.onGattOpened(gatt, this);
            }
        }
    }

    @Implementation
    @Override
    protected void disconnect() {
        super.disconnect();
        if (peer != null) {
            peer.onGattClosed(gatt);
        }
    }

    @Implementation
    @Override
    protected void close() {
        super.close();
        if (peer != null) {
            peer.onGattClosed(gatt);
        }
    }

    @Implementation
    @Override
    protected boolean requestMtu(int mtu) {
        boolean requested = super.requestMtu(mtu);
        if (requested && peer != null) {
            peer.onMtuRequested(gatt, mtu);
        }
        return requested;
    }

    @Implementation
    @Override
    protected boolean writeDescriptor(BluetoothGattDescriptor descriptor) {
        boolean written = super.writeDescriptor(descriptor);
        if (written && peer != null) {
            peer.onDescriptorWritten(gatt, descriptor, descriptor.getValue());
        }
        return written;
    }

    @Implementation
    @Override
    protected int writeDescriptor(BluetoothGattDescriptor descriptor, byte[] value) {
        int result = super.writeDescriptor(descriptor, value);
        if (result == BluetoothGatt.GATT_SUCCESS && peer != null) {
            peer.onDescriptorWritten(gatt, descriptor, value);
        }
        return result;
    }

    @Implementation
    @Override
    protected boolean writeCharacteristic(BluetoothGattCharacteristic characteristic) {
        byte[] value = characteristic.getValue() == null ? null : characteristic.getValue().clone();
        boolean written = super.writeCharacteristic(characteristic);
        if (written && peer != null) {
            peer.onCharacteristicWritten(gatt, characteristic, value);
        }
        return written;
    }

    @Implementation
    @Override
    protected int writeCharacteristic(BluetoothGattCharacteristic characteristic, byte[] value, int writeType) {
        int result = super.writeCharacteristic(characteristic, value, writeType);
        if (result == BluetoothGatt.GATT_SUCCESS && peer != null) {
            peer.onCharacteristicWritten(gatt, characteristic, value.clone());
        }
        return result;
    }

    @Implementation
    @Override
    protected boolean readCharacteristic(BluetoothGattCharacteristic characteristic) {
        if (peer != null) {
            peer.onCharacteristicRead(gatt, characteristic);
        }
        return super.readCharacteristic(characteristic);
    }
}
