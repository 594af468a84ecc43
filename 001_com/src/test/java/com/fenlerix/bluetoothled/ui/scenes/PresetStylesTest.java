/*
 * Exercises a scene's style-preset screen against the API's "styles" table: saving presets from a
 * scene, searching, and the row sheet actions rename, revert, delete and update. Private helpers
 * either read the table directly (style, names) or scan the list's rows (shows, shownOpen).
 * openStyles waits until the list holds as many rows as the table has entries before any step
 * acts. Checks go through ScenesApp.await because the API calls and list refreshes finish on later
 * looper turns.
 */
package com.fenlerix.bluetoothled.ui.scenes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenlerix.bluetoothled.R;
import com.fenlerix.bluetoothled.ScenesApp;
import com.fenlerix.bluetoothled.common.bean.DeviceModeParamsBean;
import com.fenlerix.bluetoothled.ui.scenes.group.ScenesGroupActivity;
import com.fenlerix.bluetoothled.ui.scenes.persetstyle.PresetStyleActivity;
import com.fenlerix.bluetoothled.view.db.DeviceModeParamsUtils;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;

import standin.api.ApiServer;

/** The scene's style presets are listed, found, renamed, reverted, updated and deleted on the API. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class PresetStylesTest {

    /**
     * Returns the first entry whose styleName matches, or null; callers call get on the result
     * directly, so they rely on the name existing.
     */
    private static JsonObject style(String name) {
        for (JsonObject s : ApiServer.get().table("styles")) {
            if (name.equals(s.get("styleName").getAsString())) {
                return s;
            }
        }
        return null;
    }

    private static List<String> names() {
        List<String> names = new ArrayList<>();
        for (JsonObject s : ApiServer.get().table("styles")) {
            names.add(s.get("styleName").getAsString());
        }
        return names;
    }

    /** Whether a row of the list shows the name. */
    private static boolean shows(RecyclerView list, String name) {
        // Walks every adapter position through ScenesApp.row, not only the attached children, and
        // stops at the first row holding the text.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            if (ScenesApp.withText(ScenesApp.row(list, i), name) != null) {
                return true;
            }
        }
        return false;
    }

    /** Whether the style's row shows it open, as the list shows the scene's applied style. */
    private static boolean shownOpen(RecyclerView list, String name) {
        ImageView icon = ScenesApp.rowWithText(list, name).findViewById(R.id.iv_open_close);
        // A row counts as open when its icon was created from the icon_preset_style_close
        // resource.
        return shadowOf(icon.getDrawable()).getCreatedFromResId() == R.mipmap.icon_preset_style_close;
    }

    private static PresetStyleActivity openStyles(SceneSteps s) {
        ScenesApp.finger(ScenesApp.find(s.scene, R.id.llStyleFrame));
        PresetStyleActivity styles = ScenesApp.next(s.scene, PresetStyleActivity.class);
        RecyclerView list = ScenesApp.find(styles, R.id.recyclerView);
        // Until the list matches the table, later row lookups could miss styles that are not shown
        // yet.
        ScenesApp.await(() -> list.getAdapter().getItemCount() == ApiServer.get().table("styles").size());
        return styles;
    }

    private static void more(PresetStyleActivity styles, String name, int item) {
        // Taps the row's "more" icon, then picks the sheet entry whose text is the string resource
        // item.
        ScenesApp.finger(ScenesApp.rowWithText(ScenesApp.find(styles, R.id.recyclerView), name).findViewById(R.id.iv_more));
        SceneSteps.choose(SceneSteps.text(item));
    }

    @Test
    public void stylesAreFoundRenamedRevertedAndDeleted() {
        SceneSteps s = SceneSteps.start();
        s.light("DC:2C:26:00:00:11", "RM75-A");
        // One light in group "Key" gives the scene a look that the presets can save.
        s.sceneWithGroup("Key", 1);
        s.saveStyle("Day");
        s.saveStyle("Night");
        PresetStyleActivity styles = openStyles(s);

        EditText search = ScenesApp.find(styles, R.id.etScenesSearch);
        // "Nig" matches only "Night", so one row remains.
        search.setText("Nig");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        RecyclerView list = ScenesApp.find(styles, R.id.recyclerView);
        ScenesApp.await(() -> list.getAdapter().getItemCount() == 1);
        assertTrue(ScenesApp.withText(ScenesApp.row(list, 0), "Night") != null);

        search.setText("");
        // An empty search must also be submitted to bring both rows back.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        ScenesApp.await(() -> list.getAdapter().getItemCount() == 2);

        more(styles, "Night", R.string.rename_sheet);
        SceneSteps.rename("Late");
        // Waits on the API first, then on the list, so a passing list check cannot be an earlier
        // row.
        ScenesApp.await(() -> names().contains("Late"));
        // the list shows the new name at once
        ScenesApp.await(() -> shows(list, "Late") && !shows(list, "Night"));
        more(styles, "Day", R.string.revert);
        SceneSteps.confirm();
        // Revert sets isOpened on the API entry; the row's icon follows afterwards.
        ScenesApp.await(() -> style("Day").get("isOpened").getAsBoolean());
        ScenesApp.await(() -> shownOpen(list, "Day"));
        more(styles, "Day", R.string.delete_preset);
        SceneSteps.confirm();
        // After the delete, only the renamed style is left in the table and in the list.
        ScenesApp.await(() -> names().size() == 1);
        ScenesApp.await(() -> list.getAdapter().getItemCount() == 1);

        assertEquals(List.of("Late"), names());
    }

    @Test
    public void updatingAStyleUploadsTheScenesCurrentLook() {
        SceneSteps s = SceneSteps.start();
        s.light("DC:2C:26:00:00:11", "RM75-A");
        ScenesGroupActivity scene = s.sceneWithGroup("Key", 1);
        s.saveStyle("Day");
        // the group was set to 3200 K at 70 % on its control screen since
        DeviceModeParamsUtils params = new DeviceModeParamsUtils(RuntimeEnvironment.getApplication());
        // The group's look is stored per group id and scene record id; changing it here stands in
        // for the control screen's change.
        DeviceModeParamsBean look = params.queryByDeviceId(String.valueOf(s.record().getGroupId().get(0)), s.record().getId());
        look.setCctParams("{\"CCT\":3200,\"GM\":0,\"INT\":70,\"time\":1}");
        params.update(look);
        PresetStyleActivity styles = openStyles(s);

        more(styles, "Day", R.string.update);
        SceneSteps.confirm();
        // The update must send the scene's current parameters, so the saved value comes to contain
        // the new CCT.
        ScenesApp.await(() -> style("Day").get("presetVal").getAsString().contains("3200"));

        // presetVal holds JSON encoded as a string, so the inner quotes appear escaped.
        assertTrue(style("Day").get("presetVal").getAsString().contains("\\\"INT\\\":70"));
        // Updating replaces the existing entry rather than adding one.
        assertEquals(1, ApiServer.get().table("styles").size());
    }
}
