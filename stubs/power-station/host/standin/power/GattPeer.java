// A fake BLE device on the far end of a GATT link (see ShadowPeerGatt): it is told what the app
// does on a link opened to its address and answers through the link's shadow.
package standin.power;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;

public interface GattPeer {
    /** The app opened a link to this device's address; the device offers its services and answers. */
    void onGattOpened(BluetoothGatt gatt, ShadowPeerGatt shadow);

    /** The app closed or dropped the link. */
    void onGattClosed(BluetoothGatt gatt);

    void onMtuRequested(BluetoothGatt gatt, int mtu);

    void onDescriptorWritten(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, byte[] value);

    void onCharacteristicWritten(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, byte[] value);

    /** Called before the read is answered: the device puts the current value in the characteristic. */
    void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic);
}
