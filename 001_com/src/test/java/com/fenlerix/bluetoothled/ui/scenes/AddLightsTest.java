package com.fenlerix.bluetoothled.ui.scenes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.recyclerview.widget.RecyclerView;

import com.caltemex.le.mesh.fake.FakeLight;
import com.caltemex.le.mesh.fake.FakeMesh;
import com.caltemex.le.mesh.meshframework.BLEMeshNetwork;
import com.fenlerix.bluetoothled.R;
import com.fenlerix.bluetoothled.ScenesApp;
import com.fenlerix.bluetoothled.common.bean.RecordsBean;
import com.fenlerix.bluetoothled.ui.AddLightActivity;
import com.fenlerix.bluetoothled.ui.scenes.group.ScenesGroupActivity;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

import standin.api.ApiServer;

/** New lights found by the scene's "add" join the mesh, the scene and the account; the scene opens with them. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class AddLightsTest {

    @Test
    public void newLightsAreProvisionedIntoTheSceneAndRegistered() {
        // an exception nothing catches on the main thread ends the app, as on a phone
        List<Throwable> crashes = new ArrayList<>();
        Thread.currentThread().setUncaughtExceptionHandler((thread, e) -> crashes.add(e));
        try {
            addTwoTypesAndReopen(crashes);
        } finally {
            Thread.currentThread().setUncaughtExceptionHandler(null);
        }
    }

    @Test
    public void aClosedAddScreenNoLongerTakesTheMeshesGroupEvents() {
        SceneSteps s = SceneSteps.start();
        FakeLight a = s.light("DC:2C:26:00:00:11", "RM75-A");
        s.light("DC:2C:26:00:00:12", "RM75-B");
        s.sceneWithLights(2);
        RecordsBean before = s.record();

        // later, the light joins a group of the mesh
        BLEMeshNetwork network = SceneSteps.network();
        network.getNodeByDst(a.unicast).addToGroup(network.createGroup("Key"));
        FakeMesh.settle(1000);

        // the scene the closed screen had open keeps its lights and count
        assertEquals(before.getDevicesId(), s.record().getDevicesId());
        assertEquals(before.getSceneDevCount(), s.record().getSceneDevCount());
    }

    private void addTwoTypesAndReopen(List<Throwable> crashes) {
        SceneSteps s = SceneSteps.start();
        // two types: the scene asks for their effects by type name
        FakeLight a = s.light("DC:2C:26:00:00:11", "RM75-A");
        FakeLight b = s.light("DC:2C:26:00:00:12", "120D-B");
        s.addScene();
        ScenesGroupActivity scene = s.open(1);

        ScenesApp.finger(ScenesApp.find(scene, R.id.tv_icon_add));
        AddLightActivity add = ScenesApp.next(scene, AddLightActivity.class);
        RecyclerView found = ScenesApp.find(add, R.id.recycler_light);
        ScenesApp.await(() -> found.getAdapter().getItemCount() == 2);
        ScenesApp.finger(ScenesApp.find(add, R.id.linear_check));
        ScenesApp.finger(ScenesApp.find(add, R.id.shadow_light));
        ScenesApp.await(add::isFinishing);
        ScenesApp.await(() -> ApiServer.get().table("devices").size() == 2);
        ScenesApp.back(add, scene);

        // both in the network's ALL group (0xC000) and in the scene as single lights
        assertTrue(a.groups.contains(0xC000) && b.groups.contains(0xC000));
        assertEquals(Set.of(a.unicast, b.unicast), new HashSet<>(s.record().getDevicesId()));
        assertEquals(2, s.rows().getAdapter().getItemCount());
        Set<String> registered = new HashSet<>();
        for (JsonObject d : ApiServer.get().table("devices")) {
            registered.add(d.get("devMac").getAsString() + " " + d.get("devModel").getAsString());
        }
        assertEquals(Set.of("DC:2C:26:00:00:11 RM75", "DC:2C:26:00:00:12 120D"), registered);

        scene.finish();
        ScenesApp.back(scene, s.app.main);
        s.open(1);
        ScenesApp.await(() -> s.rows().getAdapter().getItemCount() == 2);
        assertEquals(List.of(), crashes);
    }
}
