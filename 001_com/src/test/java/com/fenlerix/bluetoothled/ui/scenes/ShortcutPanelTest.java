package com.fenlerix.bluetoothled.ui.scenes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import androidx.recyclerview.widget.RecyclerView;

import com.caltemex.le.mesh.fake.FakeLight;
import com.fenlerix.bluetoothled.R;
import com.fenlerix.bluetoothled.ScenesApp;
import com.fenlerix.bluetoothled.ui.scenes.group.ScenesGroupActivity;
import com.fenlerix.bluetoothled.ui.scenes.shortcutpanel.ShortcutPanelActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

/** Job 35: the shortcut panel (opened under the "All" type) and its sliders and power button drive the scene's lights. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class ShortcutPanelTest {

    @Test
    public void brightnessColourTemperatureAndPowerReachTheLights() {
        SceneSteps s = SceneSteps.start();
        FakeLight a = s.light("DC:2C:26:00:00:11", "RM75-A");
        FakeLight b = s.light("DC:2C:26:00:00:12", "RM75-B");
        ScenesGroupActivity scene = s.sceneWithGroup("Key", 2);
        // "All", the type popup's first cell: the panel still gets the group
        s.typeCell(0);

        ScenesApp.finger(ScenesApp.find(scene, R.id.shortcutPanel));
        ShortcutPanelActivity panel = ScenesApp.next(scene, ShortcutPanelActivity.class);
        RecyclerView rows = ScenesApp.find(panel, R.id.recycler_view);
        ScenesApp.await(() -> rows.getAdapter().getItemCount() == 1);
        SceneSteps.slide(ScenesApp.find(panel, R.id.seekbar), ScenesApp.find(panel, R.id.tv_percent), "60%");
        ScenesApp.await(() -> a.level == 60 && b.level == 60);
        // CCT frames: the tint stays neutral
        assertEquals(0, a.tint);

        ScenesApp.finger(ScenesApp.find(panel, R.id.spl_color));
        SceneSteps.slide(ScenesApp.find(panel, R.id.seekbar), ScenesApp.find(panel, R.id.tv_valueTitle), "3200K");
        ScenesApp.await(() -> a.cct == 3200 && b.cct == 3200);
        assertEquals(60, a.level);

        ScenesApp.finger(ScenesApp.find(panel, R.id.iv_turn_on_off));
        ScenesApp.await(() -> !a.on && !b.on);
        assertFalse(a.on);
    }
}
