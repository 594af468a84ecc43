/*
 * Drives FuMeshManager through a full cycle on FakeRtkMesh with a single light. It creates a
 * network and makes it current, scans for unprovisioned devices, and batch-provisions the one it
 * finds. It then drops the proxy and connects it again, sends an off command and checks the frame
 * the light received. Each asynchronous step waits in a bounded loop of settles until its
 * condition holds, so a step that never completes ends in a failed assertion instead of a hang.
 * Every step works on what the steps before it set up.
 */
package com.fenlerix.bluetoothled.common.mesh;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.drarebex.meshlib.rtk.MeshManager;
import com.drarebex.meshlib.rtk.Result;
import com.drarebex.meshlib.rtk.data.MeshDataStore;
import com.drarebex.meshlib.rtk.data.MeshGroup;
import com.drarebex.meshlib.rtk.data.MeshNetwork;
import com.drarebex.meshlib.rtk.data.ProvisionedNode;
import com.drarebex.meshlib.rtk.scanner.UnprovisionedDevice;
import com.realsil.sdk.mesh.fake.FakeRtkLight;
import com.realsil.sdk.mesh.fake.FakeRtkMesh;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * FuMeshManager, the app's entry to the newer mesh stack: a light found, provisioned, reached
 * again through a scanned proxy and switched off.
 */
@RunWith(RobolectricTestRunner.class)
public class FuMeshManagerTest {

    @Test
    public void lightProvisionedThenSwitchedOffThroughAScannedProxy() throws Exception {
        FakeRtkMesh mesh = FakeRtkMesh.install();
        FakeRtkLight light = mesh.addLight("D0:00:00:00:03:01", "RM75");
        // MeshDataStore.instance is cleared by reflection and MeshManager.instance directly, so no
        // store or manager left by an earlier test in the same JVM carries its networks into init.
        Field store = MeshDataStore.class.getDeclaredField("instance");
        store.setAccessible(true);
        store.set(null, null);
        MeshManager.instance = null;
        Application app = RuntimeEnvironment.getApplication();
        FuMeshManager manager = FuMeshManager.getInstance();
        manager.init(app, false);

        MeshNetwork network = manager.createNetworkMesh("Home");
        manager.changeNetworkMesh(network, true);
        // Up to 100 settles of 50 ms each, about 5 s in all, until the new network becomes
        // current.
        for (int i = 0; i < 100 && manager.getmMeshManager().getCurrentMeshNetwork() == null; i++) FakeRtkMesh.settle(50);

        List<UnprovisionedDevice> found = new ArrayList<>();
        assertTrue(manager.startScanUnprovisionedDevices(new FuMeshManager.FuMeshManagerScanCallback() {
            @Override
            public void onFoundDevice(UnprovisionedDevice device) {
                // The scan may report the same device more than once, so duplicates are dropped
                // and the count reflects distinct devices.
                if (!found.contains(device)) found.add(device);
            }

            @Override
            public void onScanStateChanged(boolean isScanning) {
            }
        }));
        FakeRtkMesh.settle();
        // Exactly one, the light added above.
        assertEquals(1, found.size());
        List<ProvisionedNode> provisioned = new ArrayList<>();
        // Only the success list is collected; a device that failed provisioning leaves it empty,
        // and the size assertion then fails.
        manager.startBatchProvision(found, MeshGroup.GROUP_ALL, new FuMeshManager.FuMeshManagerBatchProvisionCallback() {
            @Override
            public void onProvisionAllDone(List<ProvisionedNode> success, List<UnprovisionedDevice> failed) {
                provisioned.addAll(success);
            }

            @Override
            public void onProvisionCurrentDone(UnprovisionedDevice device, boolean result, int resultOrStep) {
            }

            @Override
            public void onProvisionProgress(UnprovisionedDevice device, int step, int estimation) {
            }
        });
        // Up to 40 settles of 250 ms each, about 10 s, waiting for onProvisionAllDone.
        for (int i = 0; i < 40 && provisioned.isEmpty(); i++) FakeRtkMesh.settle(250);
        assertEquals(1, provisioned.size());

        // The link left from provisioning is dropped first, so the proxy must be found again by a
        // scan.
        manager.disconnectProxy();
        FakeRtkMesh.settle(100);
        assertFalse(manager.isProxyConnected());
        // OK only means the connect was accepted; the link comes up later, so the loop below waits
        // for it.
        assertEquals(Result.ConnectProxy.OK, manager.connectProxy(7000));
        for (int i = 0; i < 40 && !manager.isProxyConnected(); i++) FakeRtkMesh.settle(250);
        assertTrue(manager.isProxyConnected());

        // The light's unicast address, the one set during provisioning.
        manager.ctrlOnOff(light.unicast, false);
        FakeRtkMesh.settle(300);
        // The frame is compared byte for byte; the third byte is spelt as the XOR of the last two,
        // which here equals 0xFC.
        assertArrayEquals(new byte[]{0x42, 2, (byte) (0xFC ^ 0x00), (byte) 0xFC, 0x00}, light.lastFrame());
        assertFalse(light.on);
    }
}
