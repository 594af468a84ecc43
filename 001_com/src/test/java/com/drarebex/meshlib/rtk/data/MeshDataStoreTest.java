package com.drarebex.meshlib.rtk.data;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.drarebex.meshlib.rtk.RtkMeshTestSupport;
import com.realsil.sdk.mesh.fake.FakeRtkLight;
import com.realsil.sdk.mesh.fake.FakeRtkMesh;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CyclicBarrier;
import java.util.concurrent.Future;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * What the data store writes to its Room database is what a reload reads back: keys, nodes with
 * their device keys and group membership; deleting a network removes them too.
 */
@RunWith(RobolectricTestRunner.class)
public class MeshDataStoreTest {

    @Test
    public void reloadedNetworkKeepsKeysNodesAndGroups() throws Exception {
        FakeRtkMesh mesh = RtkMeshTestSupport.start();
        MeshNetwork network = RtkMeshTestSupport.openNetwork("Studio");
        FakeRtkLight light = mesh.addLight("D0:00:00:00:01:01", "RM75");
        RtkMeshTestSupport.provision(light);
        waitForTheStoresWrites();

        MeshNetwork reloaded = new MeshNetwork(network.getMeshUuid());
        MeshDb.executor.submit(new MeshNetworkLoadTask(MeshDataStore.getInstance().meshDb, reloaded, null))
                .get(5, TimeUnit.SECONDS);

        assertArrayEquals(network.getNetKeys().get(0).getKey(), reloaded.getNetKeys().get(0).getKey());
        assertArrayEquals(light.appKeys.get(0), reloaded.getAppKeys().get(0).getKey());
        ProvisionedNode node = reloaded.getNodeByAddr(light.unicast);
        assertEquals("RM75", node.getName());
        assertEquals(light.mac, node.getMac());
        assertArrayEquals(light.deviceKey, node.getDeviceKey());
        assertTrue(node.isInGroup(MeshGroup.GROUP_ALL));
        assertEquals(MeshGroup.GROUP_ALL, reloaded.getGroups().get(0).getAddress());
        assertEquals(1, reloaded.getNodes().size());
    }

    @Test
    public void deletedNetworkTakesItsKeysNodesAndGroupsAlong() throws Exception {
        FakeRtkMesh mesh = RtkMeshTestSupport.start();
        MeshNetwork network = RtkMeshTestSupport.openNetwork("Studio");
        RtkMeshTestSupport.provision(mesh.addLight("D0:00:00:00:01:02", "RM75"));
        MeshDataStore.getInstance().deleteNetwork(network);
        waitForTheStoresWrites();

        MeshDb db = MeshDataStore.getInstance().meshDb;
        String uuid = network.getMeshUuid();
        assertTrue(MeshDb.executor.submit(() -> db.getAppKeyDao().getAll(uuid).isEmpty()
                && db.getNodeDao().getAll(uuid).isEmpty() && db.getGroupDao().getAll(uuid).isEmpty())
                .get(5, TimeUnit.SECONDS));
    }

    /**
     * Once every thread of the store's pool waits in one task queued last, each write queued
     * before it has ended: a thread takes the next task only when its last one is done.
     */
    private static void waitForTheStoresWrites() throws Exception {
        int threads = ((ThreadPoolExecutor) MeshDb.executor).getMaximumPoolSize();
        CyclicBarrier allThreads = new CyclicBarrier(threads);
        List<Future<?>> waits = new ArrayList<>();
        for (int i = 0; i < threads; i++) waits.add(MeshDb.executor.submit(() -> allThreads.await()));
        for (Future<?> wait : waits) wait.get(5, TimeUnit.SECONDS);
    }
}
