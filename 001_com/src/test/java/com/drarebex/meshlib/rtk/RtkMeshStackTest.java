/*
 * Drives the mesh stack against a fake two-light network built fresh for each test. Each test
 * sends a command through LqVendorClient, GenericClient or RtkMeshManager and then lets the fake
 * run with FakeRtkMesh.settle. It then checks the raw frames each light recorded, the light's
 * changed state, the callback reports and the data store. A command only takes effect after
 * settle, so every assertion follows at least one settle call.
 */
package com.drarebex.meshlib.rtk;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.util.SparseArray;

import com.drarebex.meshlib.rtk.configuration.GenericClient;
import com.drarebex.meshlib.rtk.data.MeshDataStore;
import com.drarebex.meshlib.rtk.data.MeshGroup;
import com.drarebex.meshlib.rtk.data.ProvisionedNode;
import com.drarebex.meshlib.rtk.lq.LqCapacity;
import com.drarebex.meshlib.rtk.lq.LqCct;
import com.drarebex.meshlib.rtk.lq.LqVendorClient;
import com.realsil.sdk.mesh.RtkMeshManager;
import com.realsil.sdk.mesh.fake.FakeRtkLight;
import com.realsil.sdk.mesh.fake.FakeRtkMesh;
import com.realsil.sdk.mesh.gattlayer.GattLayer;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBluetoothDevice;

/**
 * The newer mesh stack (drarebex meshlib on Realtek's CoreMesh) against the fake lights:
 * provisioning, the LQ frames it builds and the status replies it parses.
 */
@RunWith(RobolectricTestRunner.class)
public class RtkMeshStackTest {
    /**
     * Recreated in setUp for each test. Tests read the lights' addresses, recorded frames and
     * state from these fields.
     */
    private FakeRtkMesh mesh;
    private FakeRtkLight first;
    private FakeRtkLight second;

    @Before
    public void setUp() throws Exception {
        // start() must come first: it installs the fake and rebuilds the stack's process-wide
        // objects before a network can be opened on them.
        mesh = RtkMeshTestSupport.start();
        RtkMeshTestSupport.openNetwork("Home");
        first = mesh.addLight("D0:00:00:00:00:01", "RM75");
        second = mesh.addLight("D0:00:00:00:00:02", "RM120");
        // Both lights are provisioned into the all-lights group here, so every test begins with
        // two addressed nodes.
        RtkMeshTestSupport.provision(first, second);
    }

    @Test
    public void provisioningGivesEachLightAnAddressKeysAndTheAllGroup() {
        // the scan reports the two lights in no fixed order
        assertEquals(5, first.unicast + second.unicast);
        // Together with the sum of 5, a difference of 1 leaves only the addresses 2 and 3, in
        // either order.
        assertEquals(1, Math.abs(first.unicast - second.unicast));
        ProvisionedNode node = MeshDataStore.getInstance().findNode(second.unicast);
        assertEquals("RM120", node.getName());
        assertArrayEquals(second.deviceKey, node.getDeviceKey());
        assertTrue(second.subscriptions.contains(MeshGroup.GROUP_ALL));
        // These two model ids must both be bound, or the vendor frames the other tests send would
        // have no model to travel through.
        assertTrue(second.boundModels.contains(0x1000FFFF));
        assertTrue(second.boundModels.contains(0x0005005D));
        // The store must list exactly the two provisioned nodes in the all-lights group, and no
        // leftovers from an earlier test.
        assertEquals(2, MeshDataStore.getInstance().getNodesInGroup(MeshGroup.GROUP_ALL).size());
    }

    @Test
    public void cctSettingIsFramedWithLengthAndXorThenFollowedByAnOnlineCheck() {
        LqVendorClient client = new LqVendorClient();
        assertTrue(client.ctrlCct(first.unicast, LqCct.valueOf(4000, 60, 2)));
        FakeRtkMesh.settle(300);
        // The expected frame is [opcode][length][XOR][parameters]. 4000 is 0x0FA0 and is sent high
        // byte first, followed by two more bytes. The length of 4 counts only the parameters and
        // not the XOR byte, which is the XOR of those four parameter bytes.
        byte[] cct = {0x34, 4, (byte) (0x0F ^ 0xA0 ^ 60 ^ 60), 0x0F, (byte) 0xA0, 60, 60};
        // The CCT frame is second to last because the single 0x31 byte follows it. 0x31 is the
        // opcode that CmdParserTest parses as a capacity reply.
        assertArrayEquals(cct, first.frames.get(first.frames.size() - 2));
        assertArrayEquals(new byte[]{0x31}, first.lastFrame());
        assertEquals(4000, first.cct);
        assertEquals(60, first.intensity);
        assertEquals(2, first.gm);
        // The command was addressed to the first light only, so the second light must have
        // recorded nothing.
        assertTrue(second.frames.isEmpty());
    }

    @Test
    public void offFrameSwitchesTheLightAndItsReplyReachesTheOnOffCallback() {
        List<Boolean> reported = new ArrayList<>();
        // With continue control enabled, the reply to the off command is expected to reach the
        // on/off callback as a parsed capacity.
        LqVendorClient client = new LqVendorClient().setContinueCtrl(true);
        client.setOnOffCallback((node, capacity) -> reported.add(capacity.isOn()));
        assertTrue(client.ctrlOnOff(second.unicast, false));
        FakeRtkMesh.settle(300);
        // This uses the same layout as the CCT frame. The two parameters are 0xFC and 0x00, their
        // XOR is 0xFC ^ 0x00 = 0xFC, and the length of 2 again leaves out the XOR byte.
        assertArrayEquals(new byte[]{0x42, 2, (byte) 0xFC, (byte) 0xFC, 0x00}, second.lastFrame());
        assertFalse(second.on);
        assertTrue(first.on);
        // Exactly one report must arrive, and it must carry the off state.
        assertEquals(Collections.singletonList(false), reported);
    }

    @Test
    public void capacityQueryOfTheGroupReportsEachLight() {
        // Only the first light's battery and on flag and the second light's charge state are
        // changed. The second light's 85 and 3.5 below are the fake light's own values.
        first.battery = 42;
        first.on = false;
        second.chargeState = 1;
        List<SparseArray<LqCapacity>> reports = new ArrayList<>();
        LqVendorClient client = new LqVendorClient();
        // A copy is stored, so later changes to the array passed in cannot alter what the test
        // checks.
        client.setCapacityCallback((opCode, capacities) -> reports.add(capacities.clone()));
        client.getCapacity(MeshGroup.GROUP_ALL, 1000);
        FakeRtkMesh.settle(300);
        // A single query to the group address must produce one report that holds both lights,
        // keyed by unicast address.
        assertEquals(1, reports.size());
        LqCapacity a = reports.get(0).get(first.unicast);
        LqCapacity b = reports.get(0).get(second.unicast);
        assertEquals(42, a.getBattery());
        assertFalse(a.isOn());
        assertEquals(85, b.getBattery());
        assertEquals(3.5f, b.getAvailableTime(), 0.01f);
        // A charge-state value of 1 on the fake light comes back as CHARGING.
        assertEquals(LqCapacity.ChargeState.CHARGING, b.getChargeState());
    }

    @Test
    public void bleVersionQueryReportsTheLightsWholeVersion() {
        List<String> reported = new ArrayList<>();
        // The versions arrive keyed by unicast address, so the lookup uses the first light's
        // address.
        new LqVendorClient().getBleVersion(first.unicast, 1000, versions -> reported.add(versions.get(first.unicast)));
        FakeRtkMesh.settle(300);
        assertEquals(Collections.singletonList(first.bleVersion), reported);
    }

    @Test
    public void resetRemovesTheNodeAndLetsTheLightAdvertiseAsNew() {
        int address = second.unicast;
        ProvisionedNode node = MeshDataStore.getInstance().findNode(address);
        List<ProvisionedNode> removed = new ArrayList<>();
        // resetResult hands back the reset nodes in its first list, and that list is all this test
        // collects.
        GenericClient.getInstance().resetMeshNodes(new ArrayList<>(Collections.singletonList(node)),
                new com.drarebex.meshlib.rtk.configuration.ResetCallback() {
                    @Override
                    public void resetProgress(ProvisionedNode n, boolean result) {
                    }

                    @Override
                    public void resetResult(List<ProvisionedNode> ok, List<ProvisionedNode> failed) {
                        removed.addAll(ok);
                    }
                });
        FakeRtkMesh.settle(300);
        assertEquals(Collections.singletonList(node), removed);
        // After a reset, the fake light must count itself as unprovisioned again, so it can be
        // found and provisioned as new.
        assertFalse(second.isProvisioned());
        assertNull(MeshDataStore.getInstance().findNode(address));
        // Removing one node must leave the other node in the store.
        assertNotNull(MeshDataStore.getInstance().findNode(first.unicast));
    }

    @Test
    public void proxyLinkWithDeviceInfoCompletesAndCarriesTheOffFrame() throws Exception {
        // This runs before connecting so that the next link to this light also offers the Device
        // Information service.
        offerSoftwareRevision(first, "V2.1.0");
        RtkMeshManager rtk = RtkMeshManager.getInstance();
        // The existing link is closed first so that connectProxyDevice opens a new link, which
        // passes through the interceptor installed above.
        rtk.disconnectAndCloseGatt();
        FakeRtkMesh.settle(100);
        rtk.connectProxyDevice(first.mac, true);
        // The link completes asynchronously, so the state is polled for up to 40 × 250 ms = 10 s
        // of fake time.
        for (int i = 0; i < 40 && rtk.connState != RtkMeshManager.CONN_STATE_CONNECTED; i++) FakeRtkMesh.settle(250);
        assertEquals(RtkMeshManager.CONN_STATE_CONNECTED, rtk.connState);
        // The off command must travel over the newly opened proxy link and switch the light.
        assertTrue(new LqVendorClient().ctrlOnOff(first.unicast, false));
        FakeRtkMesh.settle(300);
        assertFalse(first.on);
    }

    /** The light also offers Device Information (0x180A) with its software revision (0x2A28). */
    private static void offerSoftwareRevision(FakeRtkLight light, String revision) throws ReflectiveOperationException {
        ShadowBluetoothDevice device = shadowOf(BluetoothAdapter.getDefaultAdapter().getRemoteDevice(light.mac));
        // The fake light already handles new GATT connections through this private shadow field.
        // The field is read by reflection so the new interceptor can call it first and keep that
        // behaviour.
        Field field = ShadowBluetoothDevice.class.getDeclaredField("bluetoothGattConnectionInterceptor");
        field.setAccessible(true);
        ShadowBluetoothDevice.BluetoothGattConnectionInterceptor lightLink =
                (ShadowBluetoothDevice.BluetoothGattConnectionInterceptor) field.get(device);
        device.setGattConnectionInterceptor(gatt -> {
            // The light's own link handling runs first, and the extra service is added after it.
            lightLink.onNewGattConnection(gatt);
            BluetoothGattService info = new BluetoothGattService(GattLayer.SERVICE_MESH_DEVICE_INFO_UUID,
                    BluetoothGattService.SERVICE_TYPE_PRIMARY);
            BluetoothGattCharacteristic software = new BluetoothGattCharacteristic(GattLayer.SOFTWARE_REVISION_UUID,
                    BluetoothGattCharacteristic.PROPERTY_READ, BluetoothGattCharacteristic.PERMISSION_READ);
            software.setValue(revision);
            info.addCharacteristic(software);
            // The service is made discoverable, so a service discovery on this link reports it
            // together with the light's own services.
            shadowOf(gatt).addDiscoverableService(info);
        });
    }
}
