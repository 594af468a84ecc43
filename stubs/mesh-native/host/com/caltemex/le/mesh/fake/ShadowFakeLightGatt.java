// Stand-in for the GATT link to a fake light: a Robolectric shadow (a test host; see the class comment).
package com.caltemex.le.mesh.fake;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowBluetoothGatt;

/**
 * Robolectric's BluetoothGatt shadow with a light on the other end: a link opened to a FakeLight's
 * address is taken by that light (FakeMesh), and what the app writes to its characteristics
 * reaches it.
 */
@Implements(BluetoothGatt.class)
public class ShadowFakeLightGatt extends ShadowBluetoothGatt {
    @RealObject
    private BluetoothGatt realGatt;

    FakeLight light;

    @Override
    public void setGattCallback(BluetoothGattCallback callback) {
        super.setGattCallback(callback);
        FakeMesh mesh = FakeMesh.get();
        if (mesh != null && callback != null && light == null) {
            mesh.onGattOpened(realGatt, this);
        }
    }

    @Implementation
    @Override
    protected boolean writeCharacteristic(BluetoothGattCharacteristic characteristic) {
        boolean written = super.writeCharacteristic(characteristic);
        if (written && FakeMesh.get() != null) {
            FakeMesh.get().onGattWrite(realGatt, this, characteristic.getUuid(), characteristic.getValue());
        }
        return written;
    }

    @Implementation
    @Override
    protected int writeCharacteristic(BluetoothGattCharacteristic characteristic, byte[] value, int writeType) {
        int result = super.writeCharacteristic(characteristic, value, writeType);
        if (FakeMesh.get() != null) {
            FakeMesh.get().onGattWrite(realGatt, this, characteristic.getUuid(), value);
        }
        return result;
    }
}
