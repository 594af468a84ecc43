/*
 * Builds scenes of FakeLight lights through SceneSteps, opens the shortcut panel from the scene's
 * type popup, and checks two things: the lights' level, cct and on fields, and the settings the
 * app stores for each light and scene. The first test moves the panel's seekbar and power button
 * and waits for both lights to follow. The second polls look() on every pass of its wait, so every
 * value the app stored along the way is recorded, not only the last one. The third builds the
 * remote-control panel straight from an intent carrying a SceneShareInfoBean, after seeding
 * ApiServer's type list, and reads the colour temperature title as the picked type changes.
 */
package com.fenlerix.bluetoothled.ui.scenes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.caltemex.le.mesh.fake.FakeLight;
import com.caltemex.le.mesh.fake.FakeMesh;
import com.fenlerix.bluetoothled.R;
import com.fenlerix.bluetoothled.ScenesApp;
import com.fenlerix.bluetoothled.Screens;
import com.fenlerix.bluetoothled.bean.SceneShareInfoBean;
import com.fenlerix.bluetoothled.common.bean.DeviceModeParamsBean;
import com.fenlerix.bluetoothled.ui.main.function.ControlScreen;
import com.fenlerix.bluetoothled.ui.scenes.group.ScenesGroupActivity;
import com.fenlerix.bluetoothled.ui.scenes.remotecontrol.ShortcutPanel4RemoteControlActivity;
import com.fenlerix.bluetoothled.ui.scenes.shortcutpanel.ShortcutPanelActivity;
import com.fenlerix.bluetoothled.view.db.DeviceModeParamsUtils;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;

import standin.api.ApiServer;

/** The shortcut panel (opened under the "All" type) and its sliders and power button drive the scene's lights. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class ShortcutPanelTest {

    @Test
    public void brightnessColourTemperatureAndPowerReachTheLights() {
        SceneSteps s = SceneSteps.start();
        FakeLight a = s.light("DC:2C:26:00:00:11", "RM75-A");
        FakeLight b = s.light("DC:2C:26:00:00:12", "RM75-B");
        // One group named Key holds both lights, so the panel's single row drives both.
        ScenesGroupActivity scene = s.sceneWithGroup("Key", 2);
        // "All", the type popup's first cell: the panel still gets the group
        s.typeCell(0);

        // ScenesApp.next returns the activity started by tapping the scene's shortcutPanel view.
        ScenesApp.finger(ScenesApp.find(scene, R.id.shortcutPanel));
        ShortcutPanelActivity panel = ScenesApp.next(scene, ShortcutPanelActivity.class);
        RecyclerView rows = ScenesApp.find(panel, R.id.recycler_view);
        ScenesApp.await(() -> rows.getAdapter().getItemCount() == 1);
        // slide moves the seekbar until the readout shows the given text; 60% lands as level 60 on
        // both lights.
        SceneSteps.slide(ScenesApp.find(panel, R.id.seekbar), ScenesApp.find(panel, R.id.tv_percent), "60%");
        ScenesApp.await(() -> a.level == 60 && b.level == 60);
        // CCT frames: the tint stays neutral
        assertEquals(0, a.tint);

        // The colour tile switches the same seekbar to colour temperature, now read from
        // tv_valueTitle.
        ScenesApp.finger(ScenesApp.find(panel, R.id.spl_color));
        SceneSteps.slide(ScenesApp.find(panel, R.id.seekbar), ScenesApp.find(panel, R.id.tv_valueTitle), "3200K");
        ScenesApp.await(() -> a.cct == 3200 && b.cct == 3200);
        // Moving the colour temperature leaves the brightness where the first slide put it.
        assertEquals(60, a.level);

        // The power button switches both lights off together.
        ScenesApp.finger(ScenesApp.find(panel, R.id.iv_turn_on_off));
        ScenesApp.await(() -> !a.on && !b.on);
        assertFalse(a.on);
    }

    @Test
    public void eachLightsReportedLookIsKeptUnderItsOwnId() {
        SceneSteps s = SceneSteps.start();
        FakeLight a = s.light("DC:2C:26:00:00:11", "RM75-A");
        FakeLight b = s.light("DC:2C:26:00:00:12", "RM75-B");
        // both lights in the scene as single lights, each a row of the panel
        ScenesGroupActivity scene = s.sceneWithLights(2);
        // The looks are set on the lights before the panel opens, so the two lights carry distinct
        // values: 3200 K for a and 5600 K for b.
        a.cct = 3200;
        a.level = 30;
        b.cct = 5600;
        b.level = 80;
        s.typeCell(0);

        ScenesApp.finger(ScenesApp.find(scene, R.id.shortcutPanel));
        ShortcutPanelActivity panel = ScenesApp.next(scene, ShortcutPanelActivity.class);
        RecyclerView rows = ScenesApp.find(panel, R.id.recycler_view);
        ScenesApp.await(() -> rows.getAdapter().getItemCount() == 2);
        // look() finds what the app stored by the scene id together with each light's unicast
        // address.
        String sceneId = s.record().getId();
        // what the app keeps for each light, read as the reports come in
        Set<String> keptForA = new HashSet<>();
        Set<String> keptForB = new HashSet<>();
        // Each pass of the wait adds the currently stored value to the set, so a moment when one
        // light's values sat under the other's id is caught even if it is later overwritten.
        ScenesApp.await(() -> {
            keptForA.add(look(a, sceneId));
            keptForB.add(look(b, sceneId));
            return look(a, sceneId).contains("\"CCT\":3200") && look(b, sceneId).contains("\"CCT\":5600");
        });
        // Another second of mesh time lets late reports land before the final read.
        FakeMesh.settle(1000);
        keptForA.add(look(a, sceneId));
        keptForB.add(look(b, sceneId));

        // neither light's report is ever kept under the other light's id
        for (String kept : keptForA) {
            assertFalse(kept, kept.contains("\"CCT\":5600"));
        }
        for (String kept : keptForB) {
            assertFalse(kept, kept.contains("\"CCT\":3200"));
        }
    }

    @Test
    public void theRemotePanelsColourTemperatureRangeFollowsThePickedType() {
        SceneSteps.start();
        Screens.english(RuntimeEnvironment.getApplication());
        // two types: RM75 lights, and 120D lights (a "D" in the name: 2700–6500 K)
        ApiServer.get().seed.add("typeLevels", JsonParser.parseString("["
                + "{\"typeName\":\"RGB\",\"englishName\":\"RGB\",\"traditionalName\":\"RGB\",\"levelGradeList\":[{\"modelName\":\"RM75\"}]},"
                + "{\"typeName\":\"Daylight\",\"englishName\":\"Daylight\",\"traditionalName\":\"Daylight\",\"levelGradeList\":[{\"modelName\":\"120D\"}]}]"));
        // The shared scene lists one RM75 device and one 120D device, one for each seeded type.
        SceneShareInfoBean shared = new SceneShareInfoBean();
        shared.groupOrDevice = new ArrayList<>(List.of(device(1, "RM75-A"), device(2, "120D-A")));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShortcutPanel4RemoteControlActivity.class).putExtra("sceneInfoBean", shared);
        // The panel is built straight from the intent with setup, not started from a scene.
        ShortcutPanel4RemoteControlActivity panel = Robolectric.buildActivity(ShortcutPanel4RemoteControlActivity.class, intent).setup().get();
        TextView title = panel.findViewById(R.id.tv_valueTitle);
        // the first type, RGB, opens: 2500–8500 K
        ScenesApp.await(() -> "2500K".contentEquals(title.getText()));

        // fps_type opens the type popup; row 1 there is the second seeded type, Daylight.
        ScenesApp.finger(panel.findViewById(R.id.fps_type));
        ScenesApp.finger(ScenesApp.row(ControlScreen.popup().findViewById(R.id.rv_params), 1));

        // Picking the type moves the title to that type's lower end without any slide.
        assertEquals("2700K", title.getText().toString());
    }

    /**
     * Builds one row of the shared scene as a single device with the given id and name; its other
     * fields keep their defaults.
     */
    private static SceneShareInfoBean.GroupOrDeviceBean device(int id, String name) {
        SceneShareInfoBean.GroupOrDeviceBean row = new SceneShareInfoBean.GroupOrDeviceBean();
        row.type = SceneShareInfoBean.TYPE_DEVICE;
        row.device = new SceneShareInfoBean.DeviceBean();
        row.device.id = id;
        row.device.name = name;
        return row;
    }

    /** The look the app keeps for the light in the scene. */
    private static String look(FakeLight light, String sceneId) {
        // Looks up the settings row by the light's unicast address as text and the scene id, and
        // returns its CCT text, or "" when there is no row or no CCT text, so callers can call
        // contains without null checks.
        DeviceModeParamsBean bean = new DeviceModeParamsUtils(RuntimeEnvironment.getApplication()).queryByDeviceId(String.valueOf(light.unicast), sceneId);
        return bean == null || bean.getCctParams() == null ? "" : bean.getCctParams();
    }
}
