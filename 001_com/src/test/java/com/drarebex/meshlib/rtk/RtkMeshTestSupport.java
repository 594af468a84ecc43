/*
 * Prepares the mesh stack for a test in three calls that must run in order. start installs the
 * fake network and rebuilds the stack's singletons, openNetwork creates and loads a network, and
 * provision scans for the given lights and provisions them. openNetwork and provision poll
 * FakeRtkMesh.settle until the asynchronous result arrives or a step limit is reached, then assert
 * the outcome.
 */
package com.drarebex.meshlib.rtk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.drarebex.meshlib.rtk.data.MeshDataStore;
import com.drarebex.meshlib.rtk.data.MeshGroup;
import com.drarebex.meshlib.rtk.data.MeshNetwork;
import com.drarebex.meshlib.rtk.data.ProvisionedNode;
import com.drarebex.meshlib.rtk.provision.BatchProvisionCallback;
import com.drarebex.meshlib.rtk.provision.BatchProvisionClient;
import com.drarebex.meshlib.rtk.scanner.MeshScanner;
import com.drarebex.meshlib.rtk.scanner.UnprovisionedDevice;
import com.drarebex.meshlib.rtk.scanner.UnprovisionedScanCallback;
import com.realsil.sdk.mesh.fake.FakeRtkLight;
import com.realsil.sdk.mesh.fake.FakeRtkMesh;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.RuntimeEnvironment;

/**
 * Starts the newer mesh stack on the fake light network for a test: the stack's process-wide
 * objects survive between tests, so the data store (its Room database lives in the test's
 * application) and MeshManager are made anew.
 */
public final class RtkMeshTestSupport {
    private RtkMeshTestSupport() {
    }

    public static FakeRtkMesh start() throws ReflectiveOperationException {
        FakeRtkMesh mesh = FakeRtkMesh.install();
        // MeshDataStore keeps its singleton in a private static field. It is cleared by reflection
        // so the next getInstance builds a store on this test's application.
        Field store = MeshDataStore.class.getDeclaredField("instance");
        store.setAccessible(true);
        store.set(null, null);
        // This clear must come before getInstance below; otherwise the manager built for an
        // earlier test would be returned.
        MeshManager.instance = null;
        Application app = RuntimeEnvironment.getApplication();
        MeshManager.getInstance(app).initializeAll(false);
        return mesh;
    }

    /** A new network, loaded as the current one. */
    public static MeshNetwork openNetwork(String name) {
        // Called after start(), which has already built the manager with the application, so no
        // context is passed here.
        MeshManager manager = MeshManager.getInstance(null);
        MeshNetwork network = manager.createMesh(name);
        manager.changeMeshNetwork(network, true);
        // Loading the network completes asynchronously. The loop waits up to 100 × 50 ms = 5 s of
        // fake time before the assertion decides.
        for (int i = 0; i < 100 && manager.getCurrentMeshNetwork() == null; i++) FakeRtkMesh.settle(50);
        assertEquals(network, manager.getCurrentMeshNetwork());
        return manager.getCurrentMeshNetwork();
    }

    /** Scans for the lights and provisions them into the all-lights group. */
    public static List<ProvisionedNode> provision(FakeRtkLight... lights) {
        List<UnprovisionedDevice> found = new ArrayList<>();
        MeshScanner scanner = new MeshScanner();
        assertTrue(scanner.scanUnprovisionedDevices(new UnprovisionedScanCallback() {
            @Override
            public void onUnprovDevFound(UnprovisionedDevice device) {
                // A light can be reported more than once while scanning. Repeats are skipped by
                // equals, so found holds one entry per light.
                if (!found.contains(device)) found.add(device);
            }

            @Override
            public void onScanStateChanged(boolean isScanning) {
            }
        }));
        FakeRtkMesh.settle();
        scanner.stopScan();
        // Every requested light must be found before batch provisioning starts; otherwise a
        // missing light would fail later and with less to go on.
        assertEquals(lights.length, found.size());
        List<ProvisionedNode> done = new ArrayList<>();
        BatchProvisionClient client = new BatchProvisionClient();
        client.batchProvision(found, MeshGroup.GROUP_ALL, new BatchProvisionCallback() {
            @Override
            public void onProvisionProgress(UnprovisionedDevice device, int processed, int total) {
            }

            @Override
            public void onProvisionCurrentDone(UnprovisionedDevice device, boolean success, int address) {
            }

            @Override
            public void onProvisionAllDone(List<ProvisionedNode> success, List<UnprovisionedDevice> failed) {
                done.addAll(success);
            }
        });
        // Polls up to 40 × 250 ms = 10 s of fake time, and stops as soon as all lights are done.
        for (int i = 0; i < 40 && done.size() < lights.length; i++) FakeRtkMesh.settle(250);
        // The client is destroyed before the assertions, so it is released even when the count
        // below fails.
        client.destroy();
        assertEquals(lights.length, done.size());
        assertNotNull(MeshDataStore.getInstance().network);
        return done;
    }
}
