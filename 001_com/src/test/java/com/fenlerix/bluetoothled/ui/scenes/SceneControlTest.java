package com.fenlerix.bluetoothled.ui.scenes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.caltemex.le.mesh.fake.FakeLight;
import com.fenlerix.bluetoothled.R;
import com.fenlerix.bluetoothled.ScenesApp;
import com.fenlerix.bluetoothled.ui.main.function.DevicesToolActivity;
import com.fenlerix.bluetoothled.ui.scenes.group.ScenesGroupActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

/** Job 30: inside a scene, the master switch and the brightness slider drive every light of it, and a row opens its control. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class SceneControlTest {

    @Test
    public void masterSwitchAndBrightnessReachBothLightsOfTheGroup() {
        SceneSteps s = SceneSteps.start();
        FakeLight a = s.light("DC:2C:26:00:00:11", "RM75-A");
        FakeLight b = s.light("DC:2C:26:00:00:12", "RM75-B");
        ScenesGroupActivity scene = s.sceneWithGroup("Key", 2);

        ScenesApp.finger(ScenesApp.find(scene, R.id.switch_all));
        ScenesApp.finger(ScenesApp.find(scene, R.id.switch_all));
        assertFalse(a.on || b.on);
        ScenesApp.finger(ScenesApp.find(scene, R.id.switch_all));
        assertTrue(a.on && b.on);
        SceneSteps.slide(ScenesApp.find(scene, R.id.seek_bottom), ScenesApp.find(scene, R.id.edit_bottom), "40%");

        // [0x42][length 2][xor 00^28][00 28]: brightness 40 to the group
        assertEquals(0x42, a.lastFrame()[0]);
        assertEquals(40, a.brightness);
        assertEquals(40, b.brightness);
    }

    @Test
    public void tappingTheGroupOpensItsControl() {
        SceneSteps s = SceneSteps.start();
        s.light("DC:2C:26:00:00:11", "RM75-A");
        ScenesGroupActivity scene = s.sceneWithGroup("Key", 1);

        ScenesApp.finger(ScenesApp.row(s.rows(), 0));
        ScenesApp.await(() -> shadowOf(scene).peekNextStartedActivity() != null);
        Intent control = shadowOf(scene).getNextStartedActivity();

        assertEquals(DevicesToolActivity.class.getName(), control.getComponent().getClassName());
        assertEquals((int) s.record().getGroupId().get(0), control.getIntExtra("groupId", 0));
        assertEquals("Key", control.getStringExtra("groupName"));
    }
}
