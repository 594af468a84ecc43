/*
 * Drives the scenes tab through SceneSteps and ScenesApp, and checks two things: the scene store,
 * which names() reads back in its own order, and the scene card list on screen. The card list
 * keeps the demo scene at row 0, so stored record n shows at card row n+1, which is why the menu
 * taps use rows 1 and 2. Each UI step is followed by ScenesApp.await on the state it should reach,
 * not by a fixed wait.
 */
package com.fenlerix.bluetoothled.ui.scenes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.fenlerix.bluetoothled.R;
import com.fenlerix.bluetoothled.ScenesApp;
import com.fenlerix.bluetoothled.common.bean.RecordsBean;
import com.fenlerix.bluetoothled.ui.main.function.DevicesToolActivity;
import com.fenlerix.bluetoothled.ui.scenes.group.ScenesGroupActivity;
import com.fenlerix.bluetoothled.view.db.DeviceModeParamsUtils;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowToast;

/** The scenes tab creates, renames, finds and deletes scenes, and opens the demo scene. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class ScenesTabTest {

    /**
     * Collects scene names in the order queryAll returns them, so the list assertions check order
     * as well as content.
     */
    private List<String> names() {
        List<String> names = new ArrayList<>();
        for (RecordsBean r : SceneSteps.store().queryAll()) {
            names.add(r.getSceneName());
        }
        return names;
    }

    @Test
    public void scenesAreNumberedRenamedAndFound() {
        SceneSteps s = SceneSteps.start();
        s.addScene();
        s.addScene();
        assertEquals(List.of("scene-1", "scene-2"), names());

        // Row 1 is the first stored scene, scene-1; its right-hand icon opens the menu that choose
        // then picks from.
        ScenesApp.finger(ScenesApp.row(s.sceneCards(), 1).findViewById(R.id.iv_item_right));
        SceneSteps.choose(SceneSteps.text(R.string.rename_sheet));
        SceneSteps.rename("Stage");
        ScenesApp.await(() -> names().contains("Stage"));
        EditText search = s.app.main.findViewById(R.id.et_search_device);
        // The filter runs on the IME search action; with "Sta" only the renamed scene is left and
        // the demo card drops out too, so row 0 then holds "Stage".
        search.setText("Sta");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        ScenesApp.await(() -> s.sceneCards().getAdapter().getItemCount() == 1);

        // Searching filters only the cards: the store still holds both scenes, and the renamed one
        // keeps its first place.
        assertEquals(List.of("Stage", "scene-2"), names());
        assertEquals("Stage", ((TextView) ScenesApp.row(s.sceneCards(), 0).findViewById(R.id.tv_item_name)).getText().toString());
    }

    @Test
    public void deletingASceneDeletesItsGroupsAndTheirSettings() {
        SceneSteps s = SceneSteps.start();
        s.light("DC:2C:26:00:00:11", "RM75-A");
        // One light in a one-light group named Key; the group id and scene id read below are the
        // key for that group's saved settings.
        ScenesGroupActivity scene = s.sceneWithGroup("Key", 1);
        int group = SceneSteps.store().queryAll().get(0).getGroupId().get(0);
        DeviceModeParamsUtils params = new DeviceModeParamsUtils(RuntimeEnvironment.getApplication());
        String sceneId = SceneSteps.store().queryAll().get(0).getId();
        // Waits until the group's settings row exists, so the null check at the end proves a
        // deletion rather than a row that was never written.
        ScenesApp.await(() -> params.queryByDeviceId(String.valueOf(group), sceneId) != null);
        scene.finish();
        ScenesApp.back(scene, s.app.main);

        // Back on the tab, row 1 is again the only stored scene, with row 0 still the demo.
        ScenesApp.finger(ScenesApp.row(s.sceneCards(), 1).findViewById(R.id.iv_item_right));
        SceneSteps.choose(SceneSteps.text(R.string.scenario_remove));
        SceneSteps.confirm();
        // Both conditions are needed: the store must be empty and the list down to the demo card
        // alone.
        ScenesApp.await(() -> SceneSteps.store().queryAll().isEmpty() && s.sceneCards().getAdapter().getItemCount() == 1);

        // Removing the scene also removes its group from the mesh network and the settings row
        // stored under that group id and scene id.
        assertNull(SceneSteps.network().getGroupById(group));
        assertNull(params.queryByDeviceId(String.valueOf(group), sceneId));
    }

    @Test
    public void theDemoSceneShowsItsLightsAndOpensTheirControl() {
        SceneSteps s = SceneSteps.start();
        // Opens the demo scene from row 0; its list fills to four rows.
        ScenesGroupActivity demo = s.open(0);
        ScenesApp.await(() -> s.rows().getAdapter().getItemCount() == 4);

        // Tapping row 1 starts the light control screen; the started intent is read from the
        // shadow without running that activity.
        ScenesApp.finger(ScenesApp.row(s.rows(), 1));
        Intent control = shadowOf(demo).getNextStartedActivity();

        assertEquals(DevicesToolActivity.class.getName(), control.getComponent().getClassName());
        assertEquals(99, control.getIntExtra("groupType", 0));
        // The intent carries a list of light names, here the single RM75.
        assertEquals(List.of("RM75"), control.getStringArrayListExtra("listName"));
        assertEquals(SceneSteps.text(R.string.demo_scene), ((TextView) ScenesApp.row(s.sceneCards(), 0).findViewById(R.id.tv_item_name)).getText().toString());
    }

    @Test
    public void aNewSceneTakesTheNumberAfterTheHighestAndABareRenameIsRefused() {
        SceneSteps s = SceneSteps.start();
        RecordsBean kitchen = new RecordsBean();
        kitchen.setId("k1");
        kitchen.setSceneName("Kitchen");
        RecordsBean four = new RecordsBean();
        four.setId("s4");
        four.setSceneName("scene-4");
        // Both records go straight into the store, not through the tab.
        SceneSteps.store().insertRecords(kitchen);
        SceneSteps.store().insertRecords(four);
        ViewPager tabs = s.app.main.findViewById(R.id.viewpager);
        // Switching the pager to tab 0 and back to tab 1 comes before the wait for three cards:
        // the demo card, Kitchen and scene-4.
        tabs.setCurrentItem(0, false);
        tabs.setCurrentItem(1, false);
        ScenesApp.await(() -> s.sceneCards().getAdapter().getItemCount() == 3);

        // The new scene gets the number after the highest existing scene-N: with scene-4 present
        // it becomes scene-5, and Kitchen does not count toward it.
        s.addScene();
        // Row 2 is scene-4, the cards being demo, Kitchen, scene-4 and scene-5.
        ScenesApp.finger(ScenesApp.row(s.sceneCards(), 2).findViewById(R.id.iv_item_right));
        SceneSteps.choose(SceneSteps.text(R.string.rename_sheet));
        // A bare "scene-" is refused: the name stays scene-4 and the input_not_null_hint toast is
        // shown.
        SceneSteps.rename("scene-");

        assertEquals(List.of("Kitchen", "scene-4", "scene-5"), names());
        assertEquals(SceneSteps.text(R.string.input_not_null_hint), ShadowToast.getTextOfLatestToast());
    }
}
