package com.fenlerix.bluetoothled.ble;

import static org.junit.Assert.assertEquals;

import android.bluetooth.BluetoothGattCharacteristic;

import com.caltemex.le.mesh.fake.FakeLight;
import com.caltemex.le.mesh.fake.FakeMesh;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * The GATT helper the MCU update runs on: it connects and discovers a light's services, runs the
 * queued requests in order (notification, MTU, write) and hands the light's answers to observers;
 * a request on a link that is gone fails.
 */
@RunWith(RobolectricTestRunner.class)
public class EasyBleTest {
    private static final UUID SPP = UUID.fromString(BleSppGattAttributes.BLE_SPP_Service);
    private static final UUID NOTIFY = UUID.fromString(BleSppGattAttributes.BLE_SPP_Notify_Characteristic);
    private static final UUID WRITE = UUID.fromString(BleSppGattAttributes.BLE_SPP_Write_Characteristic);

    private final List<String> events = new ArrayList<>();
    private final EventObserver observer = new EventObserver() {
        @Override
        public void onConnectionStateChanged(Device device) {
            events.add(device.getConnectionState().name());
        }

        @Override
        public void onNotificationChanged(Request request, boolean isEnabled) {
            events.add("notify " + isEnabled);
        }

        @Override
        public void onMtuChanged(Request request, int mtu) {
            events.add("mtu " + mtu);
        }

        @Override
        public void onCharacteristicWrite(Request request, byte[] value) {
            events.add("wrote " + value.length);
        }

        @Override
        public void onCharacteristicChanged(Device device, UUID service, UUID characteristic, byte[] value) {
            events.add("got " + new String(value, 0, 9, StandardCharsets.US_ASCII) + value[9]);
        }

        @Override
        public void onRequestFailed(Request request, int failType, Object value) {
            events.add("failed " + request.getType() + " " + failType);
        }
    };

    @After
    public void tearDown() {
        EasyBLE.getInstance().disconnectAllConnections();
        EasyBLE.getInstance().unregisterObserver(observer);
        FakeMesh.settle();
    }

    @Test
    public void runsRequestsInOrderAndPassesAnswersOn() {
        FakeLight light = FakeMesh.install().addLight("A4:C1:38:00:00:01", "Desk");
        EasyBLE.getInstance().registerObserver(observer);
        Connection connection = EasyBLE.getInstance().connect(light.mac, new ConnectionConfiguration());
        FakeMesh.settle(100);
        assertEquals(List.of("CONNECTING", "CONNECTED", "SERVICE_DISCOVERING", "SERVICE_DISCOVERED"), events);

        events.clear();
        RequestBuilderFactory factory = new RequestBuilderFactory();
        factory.getSetNotificationBuilder(SPP, NOTIFY, true).build().execute(connection);
        factory.getChangeMtuBuilder(225).build().execute(connection);
        byte[] start = "AT+OTA=1:\u0001\r".getBytes(StandardCharsets.US_ASCII);
        factory.getWriteCharacteristicBuilder(SPP, WRITE, start)
                .setWriteOptions(new WriteOptions.Builder().setPackageSize(start.length)
                        .setWriteType(BluetoothGattCharacteristic.WRITE_TYPE_NO_RESPONSE).build())
                .build().execute(connection);
        FakeMesh.settle(100);
        assertEquals(List.of("notify true", "mtu 225", "wrote 11", "got AT+OTA=1:0"), events);
        assertEquals(225, connection.getMtu());
        assertEquals(true, connection.isNotificationOrIndicationEnabled(SPP, NOTIFY));

        events.clear();
        EasyBLE.getInstance().disconnectAllConnections();
        FakeMesh.settle(100);
        factory.getChangeMtuBuilder(100).build().execute(connection);
        FakeMesh.settle(100);
        assertEquals(List.of("DISCONNECTED", "failed CHANGE_MTU " + Connection.REQUEST_FAIL_TYPE_CONNECTION_DISCONNECTED), events);
    }
}
