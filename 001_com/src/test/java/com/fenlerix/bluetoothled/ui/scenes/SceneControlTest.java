/*
 * Drives a scene's controls against fake mesh lights: the master switch and brightness slider,
 * opening a group's control screen and playing an effect, and removing a light found by search.
 * FakeLight fields such as on, brightness, mode and lastEffect record what reached each light.
 * FakeMesh.settle advances the mesh so that sent frames arrive before the assertions. Each test
 * builds its scene through the UI from a fresh SceneSteps.start.
 */
package com.fenlerix.bluetoothled.ui.scenes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.caltemex.le.mesh.fake.FakeLight;
import com.caltemex.le.mesh.fake.FakeMesh;
import com.fenlerix.bluetoothled.R;
import com.fenlerix.bluetoothled.ScenesApp;
import com.fenlerix.bluetoothled.Screens;
import com.fenlerix.bluetoothled.tabHost.view.indicator.ScrollIndicatorView;
import com.fenlerix.bluetoothled.ui.fragment.tool.FXFragment;
import com.fenlerix.bluetoothled.ui.main.function.ControlScreen;
import com.fenlerix.bluetoothled.ui.main.function.DevicesToolActivity;
import com.fenlerix.bluetoothled.ui.scenes.group.ScenesGroupActivity;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

/** Inside a scene, the master switch and the brightness slider drive every light of it, and a row (under the "All" type) opens its control, whose tabs drive the group. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class SceneControlTest {

    @Test
    public void masterSwitchAndBrightnessReachBothLightsOfTheGroup() {
        SceneSteps s = SceneSteps.start();
        FakeLight a = s.light("DC:2C:26:00:00:11", "RM75-A");
        FakeLight b = s.light("DC:2C:26:00:00:12", "RM75-B");
        ScenesGroupActivity scene = s.sceneWithGroup("Key", 2);

        // The assertions require both lights to be off after the second tap and on after the
        // third, so each tap toggles the switch.
        ScenesApp.finger(ScenesApp.find(scene, R.id.switch_all));
        ScenesApp.finger(ScenesApp.find(scene, R.id.switch_all));
        assertFalse(a.on || b.on);
        ScenesApp.finger(ScenesApp.find(scene, R.id.switch_all));
        assertTrue(a.on && b.on);
        // Drags until the label reads "40%"; the slider then sends that value to the group.
        SceneSteps.slide(ScenesApp.find(scene, R.id.seek_bottom), ScenesApp.find(scene, R.id.edit_bottom), "40%");

        // [0x42][length 2][xor 00^28][00 28]: brightness 40 to the group
        assertEquals(0x42, a.lastFrame()[0]);
        // Both lights reach 40, though the frame went to the group rather than to each light.
        assertEquals(40, a.brightness);
        assertEquals(40, b.brightness);
    }

    @Test
    public void tappingTheGroupOpensItsControl() {
        SceneSteps s = SceneSteps.start();
        FakeLight a = s.light("DC:2C:26:00:00:11", "RM75-A");
        FakeLight b = s.light("DC:2C:26:00:00:12", "120D-B");
        ScenesGroupActivity scene = s.sceneWithGroup("Key", 2);
        // choosing the "All" type keeps the group on the page
        s.typeTab(SceneSteps.text(R.string.fill_all));

        // Row 0 is the group, which stays on the page under the "All" type.
        ScenesApp.finger(ScenesApp.row(s.rows(), 0));
        // peekNextStartedActivity does not consume the intent, so ScenesApp.next can still create
        // the activity from it below.
        ScenesApp.await(() -> shadowOf(scene).peekNextStartedActivity() != null);
        Intent control = shadowOf(scene).peekNextStartedActivity();

        assertEquals(DevicesToolActivity.class.getName(), control.getComponent().getClassName());
        // The control screen is told which group to drive by its id and name in the extras.
        assertEquals((int) s.record().getGroupId().get(0), control.getIntExtra("groupId", 0));
        assertEquals("Key", control.getStringExtra("groupName"));

        // the group's tabs: the functions its two types share, asked of the API by type name
        ControlScreen tool = new ControlScreen();
        tool.control = ScenesApp.next(scene, DevicesToolActivity.class);
        ScrollIndicatorView tabs = tool.control.findViewById(R.id.indicator_tool);
        // The tab list arrives from the API asynchronously, so the test waits for a non-empty
        // adapter.
        ScenesApp.await(() -> tabs.getIndicatorAdapter() != null && tabs.getIndicatorAdapter().getCount() > 0);
        // Exactly one tab is expected: FX.
        assertEquals(List.of("FX"), tool.tabs());
        tool.tab("FX");
        RecyclerView effects = tool.page(FXFragment.class).getView().findViewById(R.id.recycler_ft);
        ScenesApp.await(() -> effects.getAdapter().getItemCount() > 0);
        FakeMesh.settle(300);
        // findViewHolderForAdapterPosition returns null for rows not yet laid out, hence the
        // settle before it.
        Screens.tap(effects.findViewHolderForAdapterPosition(0).itemView);
        FakeMesh.settle(500);

        // the first effect (directive 1) goes to the group: both lights play it
        assertEquals(FakeLight.MODE_FX, a.mode);
        assertEquals(FakeLight.MODE_FX, b.mode);
        assertEquals(1, a.lastEffect[0]);
        assertEquals(1, b.lastEffect[0]);
    }

    @Test
    public void theLightCheckedInASearchIsTheOneRemoved() {
        SceneSteps s = SceneSteps.start();
        FakeLight a = s.light("DC:2C:26:00:00:11", "RM75-A");
        s.light("DC:2C:26:00:00:12", "120D-B");
        ScenesGroupActivity scene = s.sceneWithLights(2);
        ScenesApp.await(() -> s.rows().getAdapter().getItemCount() == 2);

        // the second light searched for, checked and removed
        EditText search = ScenesApp.find(scene, R.id.et_scenes_search);
        // "120D" matches only the second light, so it becomes row 0 of the filtered list.
        search.setText("120D");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        ScenesApp.await(() -> s.rows().getAdapter().getItemCount() == 1);
        // The check is made at filtered row 0; in the unfiltered list row 0 is the first light, so
        // a removal by unfiltered position would remove the wrong one.
        ScenesApp.finger(ScenesApp.row(s.rows(), 0).findViewById(R.id.check_item));
        ScenesApp.finger(ScenesApp.find(scene, R.id.tv_icon_remove));
        SceneSteps.confirm();
        ScenesApp.await(() -> s.record().getDevicesId().size() == 1);

        // Only the first light's unicast address is left in the stored scene.
        assertEquals(List.of(a.unicast), s.record().getDevicesId());
    }
}
