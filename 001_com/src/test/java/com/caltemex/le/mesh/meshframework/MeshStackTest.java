/*
 * Robolectric tests run the mesh framework against FakeMesh, an in-process network of fake lights,
 * and FakeMeshStack, which records each command sent to the native stack under its command code.
 * setUp installs the fake, initialises BLEMeshManager, and creates and opens the network LED that
 * every test uses. provision scans for the given lights, batch provisions them and returns the
 * nodes reported as configured. Tests then check the lights' recorded frames and state, the
 * recorded stack commands, or the callback lines produced when raw replies are fed back through
 * lightAnswers. Each asynchronous step is followed by FakeMesh.settle before anything is asserted.
 */
package com.caltemex.le.mesh.meshframework;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.bluetooth.BluetoothDevice;
import android.util.SparseArray;

import org.robolectric.RuntimeEnvironment;

import com.caltemex.le.mesh.fake.FakeLight;
import com.caltemex.le.mesh.fake.FakeMesh;
import com.caltemex.le.mesh.meshcore.FakeMeshStack;
import com.caltemex.le.mesh.meshcore.MeshNativeHelper;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The old mesh stack (BLEMeshManager, MeshService, LqVendorClient) against the fake light network:
 * provisioning, the vendor frames it builds, and a status query round trip.
 */
@RunWith(RobolectricTestRunner.class)
public class MeshStackTest {
    private FakeMesh mesh;
    private BLEMeshManager manager;
    private BLEMeshNetwork network;

    @Before
    public void setUp() {
        // The fake goes in before the manager is initialised, and settle lets initialisation
        // finish before the network is created.
        mesh = FakeMesh.install();
        Application app = RuntimeEnvironment.getApplication();
        manager = BLEMeshManager.initialize(app, null);
        FakeMesh.settle();
        manager.createNetwork("LED");
        network = manager.openNetwork("LED", null);
        assertNotNull(network);
    }

    /** Scans, provisions and configures the given lights into the ALL group. */
    private List<BLEMeshDevice> provision(FakeLight... lights) {
        // Collects only scan results whose MAC belongs to a requested light.
        List<MeshBluetoothDevice> found = new ArrayList<>();
        BLEMeshProvisionClient client = network.getInstance(new IBLEProvisionCallback() {
            @Override
            public void onDeviceFound(MeshBluetoothDevice device, int rssi) {
                for (FakeLight light : lights) {
                    // The contains check keeps a device reported more than once from being added
                    // twice.
                    if (light.mac.equals(device.mBtDevice.getAddress()) && !found.contains(device)) {
                        found.add(device);
                    }
                }
            }

            @Override
            public void onDeviceDisappeared(BluetoothDevice device) {
            }
        });
        assertTrue(client.scanMeshDevices(true));
        FakeMesh.settle();
        // Every requested light must be found exactly once before provisioning starts.
        assertEquals(lights.length, found.size());
        List<BLEMeshDevice> success = new ArrayList<>();
        // A one-element array lets the anonymous callback set a flag that this method can read
        // back.
        boolean[] done = new boolean[1];
        BleMeshBatchProcessClient batch = BleMeshBatchProcessClient.getInstance(new IBleBatchCallback() {
            @Override
            public void onBatchConfigurationProgress(int progress, String stage) {
            }

            @Override
            public void onSingleNodeResult(BLEMeshDevice device, boolean ok) {
            }

            @Override
            public void onBatchConfigurationComplete(List<BLEMeshDevice> failed, List<BLEMeshDevice> ok, BLEMeshDevice proxy) {
                success.addAll(ok);
                done[0] = true;
            }
        });
        // Default provisioning settings, a new application and group address 0xC000.
        assertTrue(batch.batchProvisionConfigure(found, new BLEMeshProvisionSettings.Builder().build(),
                network.createApplication(), 0xC000));
        // Batch provisioning is given a much longer settle than single commands.
        FakeMesh.settle(20000);
        // Fails when the completion callback never arrived.
        assertTrue(done[0]);
        return success;
    }

    @Test
    public void provisioningAddsConfiguredNodesToTheNetwork() {
        FakeLight a = mesh.addLight("DC:2C:26:00:00:11", "Lamp A");
        FakeLight b = mesh.addLight("DC:2C:26:00:00:12", "Lamp B");

        List<BLEMeshDevice> nodes = provision(a, b);

        assertEquals(2, nodes.size());
        assertTrue(a.isProvisioned() && b.isProvisioned());
        // Each light got its own unicast address.
        assertTrue(a.unicast != b.unicast);
        assertTrue(a.groups.contains(0xC000));
        assertTrue(b.boundModels.contains(0x1000));
        // The network maps a light's unicast address back to its node.
        BLEMeshDevice node = network.getNodeByDst(a.unicast);
        assertEquals("DC:2C:26:00:00:11", node.getBleAddress());
        // Provisioning leaves the network connected through a proxy.
        assertTrue(network.isProxyConnected());
        assertEquals(2, network.getAllDevices().size());
    }

    @Test
    public void switchingOffSendsTheLumFrameAndTheLightGoesOff() {
        FakeLight a = mesh.addLight("DC:2C:26:00:00:21", "Lamp");
        provision(a);
        LqVendorClient client = new LqVendorClient();

        client.ctrlOnOff(a.unicast, false);
        FakeMesh.settle(500);

        // [0x42][length 2][xor FC^00][FC 00]
        assertArrayEquals(new byte[]{0x42, 2, (byte) 0xFC, (byte) 0xFC, 0x00}, a.frames.get(0));
        // The fake light applied the frame.
        assertFalse(a.on);
    }

    @Test
    public void cctAndHsiFramesCarryTheUserValues() {
        FakeLight a = mesh.addLight("DC:2C:26:00:00:31", "Lamp");
        provision(a);
        LqVendorClient client = new LqVendorClient();

        // 3200 is 0x0C80, sent as 0x0C then 0x80. A tint of -4 becomes (-4 + 10) * 5 = 30, and the
        // check byte XORs the four payload bytes.
        client.ctrlCct(a.unicast, LqCct.valueOf(3200, 80, -4));
        FakeMesh.settle(500);
        // [0x34][length 4][xor][kelvin hi, lo][level][(tint + 10) * 5]
        assertArrayEquals(new byte[]{0x34, 4, (byte) (0x0C ^ (byte) 0x80 ^ 80 ^ 30), 0x0C, (byte) 0x80, 80, 30}, a.frames.get(0));
        assertEquals(3200, a.cct);
        assertEquals(-4, a.tint);

        // The HSI values are checked through the light's state, which also switches to HSI mode.
        client.ctrlHsi(a.unicast, LqHsi.valueOf(300, 70, 40));
        FakeMesh.settle(500);
        assertEquals(FakeLight.MODE_HSI, a.mode);
        assertEquals(300, a.hue);
        assertEquals(70, a.saturation);
        assertEquals(40, a.brightness);
    }

    @Test
    public void capacityQueryReturnsTheLightsBatteryAndPower() {
        FakeLight a = mesh.addLight("DC:2C:26:00:00:41", "Lamp");
        provision(a);
        // The fake light's state is set directly so the reply carries known values.
        a.battery = 63;
        a.on = false;
        LqVendorClient client = new LqVendorClient();
        List<SparseArray<LqCapacity>> results = new ArrayList<>();
        // Each delivered array is cloned, so a later change to the callback's array cannot alter
        // what was recorded.
        client.setCapacityCallback((opCode, capacities) -> results.add(capacities.clone()));

        client.getCapacity(a.unicast, 1000);
        // Settles longer than the 1000 passed to getCapacity.
        FakeMesh.settle(1500);

        // Exactly one capacity report, keyed by the light's unicast address.
        assertEquals(1, results.size());
        LqCapacity capacity = results.get(0).get(a.unicast);
        assertEquals(63, capacity.getBattery());
        assertFalse(capacity.isOn());
    }

    @Test
    public void batchDeleteResetsTheLightAndDropsTheNode() {
        FakeLight a = mesh.addLight("DC:2C:26:00:00:51", "Lamp");
        BLEMeshDevice node = provision(a).get(0);
        List<BLEMeshDevice> deleted = new ArrayList<>();

        // deleted::addAll receives the collection of deleted nodes.
        BleMeshBatchProcessClient.getInstance().batchDeleteNodes(java.util.Collections.singletonList(node), deleted::addAll);
        FakeMesh.settle(500);

        assertEquals(1, deleted.size());
        // Deleting resets the light to unprovisioned, and the network no longer knows the node.
        assertFalse(a.isProvisioned());
        assertEquals(null, network.getNodeByDst(node.getId()));
    }

    @Test
    public void aNodeAddedToAGroupAndRemovedAgainLeavesIt() {
        FakeLight a = mesh.addLight("DC:2C:26:00:00:71", "Lamp");
        BLEMeshDevice node = provision(a).get(0);
        BLEMeshGroup group = network.createGroup("Key");

        assertTrue(node.addToGroup(group));
        FakeMesh.settle(500);
        assertTrue(node.hasGroup(group.getId()));
        // Removal is checked both on the light and in the node's own group list.
        assertTrue(node.removeFromGroup(group));
        FakeMesh.settle(500);

        assertFalse(a.groups.contains(group.getId()));
        assertFalse(node.hasGroup(group.getId()));
    }

    @Test
    public void aNetworkWithOneLightIsNotEmpty() {
        // A freshly created network has no nodes.
        assertTrue(manager.isNetworkEmpty("LED"));

        provision(mesh.addLight("DC:2C:26:00:00:B1", "Lamp"));

        assertFalse(manager.isNetworkEmpty("LED"));
    }

    @Test
    public void addDeviceToGroupPutsTheGroupOnTheDevice() {
        BLEMeshDevice node = provision(mesh.addLight("DC:2C:26:00:00:72", "Lamp")).get(0);
        BLEMeshGroup group = network.createGroup("Fill");

        // No settle before the assert: the group is on the node as soon as the call returns.
        assertTrue(NetworkStore.getInstance().addDeviceToGroup(group, node));

        assertTrue(node.hasGroup(group.getId()));
    }

    @Test
    public void deleteNodesInOtherNetworkDropsTheLightFromTheNetworkLeft() {
        BLEMeshDevice node = provision(mesh.addLight("DC:2C:26:00:00:91", "Lamp")).get(0);
        manager.createNetwork("Spare");
        assertNotNull(manager.openNetwork("Spare", null));

        // Given the light's MAC while Spare is open, the call must report success, and the node
        // must be gone from LED.
        assertTrue(manager.deleteNodesInOtherNetwork("DC:2C:26:00:00:91"));

        assertEquals(null, network.getNodeByDst(node.getId()));
    }

    @Test
    public void renamedNodeKeepsItsNameAfterReload() {
        FakeLight a = mesh.addLight("DC:2C:26:00:00:61", "Lamp");
        BLEMeshDevice node = provision(a).get(0);

        assertTrue(node.rename("Key light"));
        // Reloading re-reads the LED network from the store, so the name checked next is the
        // stored one.
        NetworkStore.getInstance().reloadNetwork("LED");

        assertEquals("Key light", MeshNetworkManager2.getInstance().getDevice("LED", node.getId()).getName());
    }

    // the network helpers and commands do what their names say

    @Test
    public void exportedNetworkListsTheNodesOfAGroup() {
        FakeLight a = mesh.addLight("DC:2C:26:00:00:81", "Lamp");
        BLEMeshDevice node = provision(a).get(0);

        // The nodes in group 0xC000 come from the network data of LED, which holds the one
        // provisioned light.
        List<BLEMeshDevice> nodes = MeshNetworkManager2.getInstance().getNetworkData("LED").getAllNodesInGroup(0xC000);

        assertEquals(1, nodes.size());
        assertEquals(node.getId(), nodes.get(0).getId());
    }

    @Test
    public void proxyConnectWithoutStatusReachesTheStack() {
        // Counted first because earlier set-up may already have sent 0x160B, so only the command
        // added by ProxyConnect is checked.
        int before = FakeMeshStack.get().commands(0x160B).size();

        MeshNativeHelper.getInstance().ProxyConnect();
        FakeMesh.settle();

        assertEquals(before + 1, FakeMeshStack.get().commands(0x160B).size());
    }

    @Test
    public void disconnectAndProxyConnectCarryTheirStatus() {
        MeshNativeHelper.getInstance().disconnect(1);
        MeshNativeHelper.getInstance().ProxyConnect(1);
        FakeMesh.settle();

        // disconnect's 1 arrives as four little-endian bytes, and ProxyConnect's 1 as two.
        assertArrayEquals(new byte[]{1, 0, 0, 0}, lastCommand(0x1606).data);
        assertArrayEquals(new byte[]{1, 0}, lastCommand(0x160B).data);
    }

    @Test
    public void unprovisionedScanCanBeStartedAndStopped() {
        MeshNativeHelper.getInstance().scanUnprovisioned(true);
        FakeMesh.settle();
        // The scan flag is one byte: 1 to start and 0 to stop.
        assertArrayEquals(new byte[]{1}, lastCommand(0x1604).data);

        MeshNativeHelper.getInstance().scanUnprovisioned(false);
        FakeMesh.settle();
        assertArrayEquals(new byte[]{0}, lastCommand(0x1604).data);
    }

    @Test
    public void modelAppBindAndUnbindCarryNodeElementModelAndKey() {
        FakeLight a = mesh.addLight("DC:2C:26:00:00:91", "Lamp");
        provision(a);
        assertFalse(a.boundModels.contains(0x1300));

        // With a first argument of 0, model 0x1300 ends up bound on the light; the second call,
        // with 1, sends command 0x16A2.
        MeshNativeHelper.getInstance().modeAppChange(0, (short) a.unicast, (short) 0, 0x1300, (short) a.unicast);
        FakeMesh.settle(500);
        assertTrue(a.boundModels.contains(0x1300));

        MeshNativeHelper.getInstance().modeAppChange(1, (short) a.unicast, (short) 0, 0x1300, (short) a.unicast);
        FakeMesh.settle(500);
        // The 0x16A2 command carries the same bytes as the 0x16A1 one; only the command code
        // differs.
        assertArrayEquals(lastCommand(0x16A1).data, lastCommand(0x16A2).data);
    }

    @Test
    public void modelAppListQuerySendsTheListCommand() {
        MeshNativeHelper.getInstance().modeAppGet(0, (short) 5, (short) 5, 0x1000);
        FakeMesh.settle();

        // Two 16-bit little-endian 5s, then 0x1000 as 0x00 0x10, then two zero bytes.
        assertArrayEquals(new byte[]{5, 0, 5, 0, 0x00, 0x10, 0, 0}, lastCommand(0x16A3).data);
        // Asking for the list sends no 0x16A1 command.
        assertTrue(FakeMeshStack.get().commands(0x16A1).isEmpty());
    }

    @Test
    public void levelDeltaSendsTheDeltaCommand() {
        // The cast chooses the level-callback overload of getInstance.
        network.getInstance((IBLEMeshGenericLevelCallback) (current, node, target, time) -> { })
                .setDelta(5, false, 0, 5, 0, 0, (byte) 10);
        FakeMesh.settle();

        assertEquals(1, FakeMeshStack.get().commands(0x1614).size());
        assertTrue(FakeMeshStack.get().commands(0x1615).isEmpty());
    }

    // HSL replies of node 0x0005: [source][destination][element], then the fields

    @Test
    public void hslStatusReportsLightnessHueAndSaturation() {
        List<String> reports = hslReports();

        // After source 0x0005, destination 0x0000 and element 0 come 0x1234 = 4660, 0x2345 = 9029
        // and 0x3456 = 13398, each low byte first, reported as lightness, hue and saturation with
        // status 0.
        lightAnswers(0x1651, 0x05, 0x00, 0x00, 0x00, 0, 0x34, 0x12, 0x45, 0x23, 0x56, 0x34, 0, 0, 0, 0);

        assertEquals("hsl 0 4660 9029 13398 5", reports.get(0));
    }

    @Test
    public void hslRangeStatusReportsItsStatusAndRanges() {
        List<String> reports = hslReports();

        // Status 2, then four 16-bit fields, low byte first: 0x0010 = 16, 0x0100 = 256, 0x0020 =
        // 32 and 0x0200 = 512.
        lightAnswers(0x1654, 0x05, 0x00, 0x00, 0x00, 0, 2, 0x10, 0x00, 0x00, 0x01, 0x20, 0x00, 0x00, 0x02);

        assertEquals("range 2 16 256 32 512 5", reports.get(0));
    }

    @Test
    public void hslDefaultStatusReportsHueAndSaturation() {
        List<String> reports = hslReports();

        // The report line leaves lightness out; the expected hue and saturation are the first two
        // fields, 0x1234 = 4660 and 0x2345 = 9029.
        lightAnswers(0x1656, 0x05, 0x00, 0x00, 0x00, 0, 0x34, 0x12, 0x45, 0x23, 0x56, 0x34);

        assertEquals("default 4660 9029 5", reports.get(0));
    }

    @Test
    public void remainingTimeWithAHighByteIsReportedUnsigned() {
        List<String> reports = hslReports();

        // The remaining-time byte 0xC8 must come out as 200, not as its signed byte value -56.
        lightAnswers(0x1658, 0x05, 0x00, 0x00, 0x00, 0, 0x34, 0x12, 0x45, 0x23, 0xC8, 0, 0, 0);

        assertEquals("hue 4660 9029 200 5", reports.get(0));
    }

    private static FakeMeshStack.Command lastCommand(int code) {
        // Expects at least one recorded command with this code.
        List<FakeMeshStack.Command> commands = FakeMeshStack.get().commands(code);
        return commands.get(commands.size() - 1);
    }

    /** A light's reply [event lo, event hi, bytes...] as the app's proxy link hands it to the stack. */
    private static void lightAnswers(int event, int... bytes) {
        // The event code goes first, low byte then high: 0x1651 becomes 0x51, 0x16.
        byte[] pdu = new byte[bytes.length + 2];
        pdu[0] = (byte) event;
        pdu[1] = (byte) (event >> 8);
        for (int i = 0; i < bytes.length; i++) {
            // The cast keeps the low eight bits, so a value such as 0xC8 passes through as that
            // byte.
            pdu[i + 2] = (byte) bytes[i];
        }
        // Handed in as a packet from the GATT proxy, so the stack treats it as a light's reply.
        MeshNativeHelper.getInstance().SendGattProxyPacket(pdu, pdu.length);
        FakeMesh.settle();
    }

    /** The HSL replies the network's HSL client reports, one line each. */
    private List<String> hslReports() {
        List<String> reports = new ArrayList<>();
        // Reports are appended in arrival order, so reports.get(0) is the first reply.
        network.getInstance(new IBLEMeshLightHSLCallback() {
            @Override
            public void lightHslStatus(int status, int lightness, int hue, int saturation, int src) {
                reports.add("hsl " + status + " " + lightness + " " + hue + " " + saturation + " " + src);
            }

            @Override
            public void lightHueStatus(int presentHue, int targetHue, int remainingTime, int src) {
                reports.add("hue " + presentHue + " " + targetHue + " " + remainingTime + " " + src);
            }

            @Override
            public void lightSaturationStatus(int presentSat, int targetSat, int remainingTime, int src) {
                reports.add("saturation " + presentSat + " " + targetSat + " " + remainingTime + " " + src);
            }

            @Override
            public void lightDefaultStatus(int defaultLightness, int defaultHue, int defaultSaturation, int src) {
                reports.add("default " + defaultHue + " " + defaultSaturation + " " + src);
            }

            @Override
            public void lightRangeStatus(byte status, int minHue, int maxHue, int minSaturation, int maxSaturation, int src) {
                reports.add("range " + status + " " + minHue + " " + maxHue + " " + minSaturation + " " + maxSaturation + " " + src);
            }
        });
        return reports;
    }
}
