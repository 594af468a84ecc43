/*
 * Creates, edits, renames and deletes a scene's group through the UI and checks both the stored
 * scene record and the mesh network's group. Group ids are read from the record, while the network
 * model and FakeLight.groups show whether lights actually joined or left. The last test changes
 * the mesh's groups after the group screen has finished and checks that the stored count stays the
 * same.
 */
package com.fenlerix.bluetoothled.ui.scenes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import androidx.recyclerview.widget.RecyclerView;

import com.caltemex.le.mesh.fake.FakeLight;
import com.caltemex.le.mesh.fake.FakeMesh;
import com.caltemex.le.mesh.meshframework.BLEMeshNetwork;
import com.fenlerix.bluetoothled.R;
import com.fenlerix.bluetoothled.ScenesApp;
import com.fenlerix.bluetoothled.ui.scenes.add.AddScenesActivity;
import com.fenlerix.bluetoothled.ui.scenes.group.ScenesGroupActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

/** Groups of a scene are created, edited, renamed and deleted, on the lights as well. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class SceneGroupsTest {

    @Test
    public void aGroupIsCreatedWithTheLightsAndEditingDropsTheOneLeftOut() {
        SceneSteps s = SceneSteps.start();
        FakeLight a = s.light("DC:2C:26:00:00:11", "RM75-A");
        FakeLight b = s.light("DC:2C:26:00:00:12", "RM75-B");
        ScenesGroupActivity scene = s.sceneWithGroup("Key", 2);
        int group = s.record().getGroupId().get(0);
        // Bluetooth mesh group addresses start at 0xC000, and both lights must have joined the new
        // one.
        assertTrue(group >= 0xC000 && a.groups.contains(group) && b.groups.contains(group));
        assertEquals("Key", SceneSteps.network().getGroupById(group).getName());

        s.more(0);
        SceneSteps.choose(SceneSteps.text(R.string.group_editor));
        AddScenesActivity edit = ScenesApp.next(scene, AddScenesActivity.class);
        RecyclerView members = ScenesApp.find(edit, R.id.recycler_light);
        ScenesApp.await(() -> members.getAdapter().getItemCount() == 2);
        // Tapping the row showing "B" takes the second light out of the selection, leaving only
        // the first.
        ScenesApp.finger(ScenesApp.rowWithText(members, "B"));
        ScenesApp.finger(ScenesApp.find(edit, R.id.shadow_group));
        // Saving the edit must remove the left-out light from the group on the light itself.
        ScenesApp.await(edit::isFinishing);

        assertTrue(a.groups.contains(group));
        assertFalse(b.groups.contains(group));
    }

    @Test
    public void aGroupIsRenamedAndDeleted() {
        SceneSteps s = SceneSteps.start();
        s.light("DC:2C:26:00:00:11", "RM75-A");
        s.sceneWithGroup("Key", 1);
        int group = s.record().getGroupId().get(0);

        s.more(0);
        SceneSteps.choose(SceneSteps.text(R.string.rename_sheet));
        SceneSteps.rename("Fill");
        // The rename reaches the network's group, not only the scene's label.
        assertEquals("Fill", SceneSteps.network().getGroupById(group).getName());
        s.more(0);
        SceneSteps.choose(SceneSteps.text(R.string.group_remove));
        SceneSteps.confirm();
        // the stored scene first, the list rebuilt after it
        ScenesApp.await(() -> s.record().getGroupId().isEmpty() && s.rows().getAdapter().getItemCount() == 0);

        // Deleting removes the group from the network as well as from the scene.
        assertNull(SceneSteps.network().getGroupById(group));
        assertEquals(0, s.rows().getAdapter().getItemCount());
    }

    @Test
    public void aClosedGroupScreenNoLongerTakesTheMeshesGroupEvents() {
        SceneSteps s = SceneSteps.start();
        s.light("DC:2C:26:00:00:11", "RM75-A");
        FakeLight b = s.light("DC:2C:26:00:00:12", "RM75-B");
        s.sceneWithGroup("Key", 2);
        int count = s.record().getSceneDevCount();

        // later, a light joins another group of the mesh
        BLEMeshNetwork network = SceneSteps.network();
        // The second light joins a new group "Fill"; the settle lets any group events reach
        // listeners before the count is compared.
        network.getNodeByDst(b.unicast).addToGroup(network.createGroup("Fill"));
        FakeMesh.settle(1000);

        // the scene the closed screen had open keeps its count
        assertEquals(count, (int) s.record().getSceneDevCount());
    }
}
