/*
 * Drives the teleprompter fragment, hosted in a bare AppCompatActivity, against the ApiServer
 * "archives" table of folders and "scripts" table. One folder and two scripts are seeded: one
 * carries the folder's id in archiveId and one has it empty. The full list shows the folder and
 * the loose script; the script tab hides folders and filed scripts; a tap opens
 * ShowTeleprompterActivity with the script as a parcelable extra. The card's more menu then files
 * the loose script into the folder, and the test watches the seeded object change and the card
 * leave the list.
 */
package com.fenlerix.bluetoothled.newer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.fenlerix.bluetoothled.R;
import com.fenlerix.bluetoothled.bean.TeleprompterListBean;
import com.fenlerix.bluetoothled.ui.fragment.main.TeleprompterFragment;
import com.fenlerix.bluetoothled.ui.main.teleprompter.ShowTeleprompterActivity;
import com.fenlerix.bluetoothled.util.view.dialog.ArchiveDialog;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;

import standin.api.ApiServer;

/** The teleprompter tab lists the folders and scripts, its tabs filter them, a script opens
 * and is filed into a folder. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TeleprompterTabTest {

    @Test
    public void scriptsListedFilteredAndOpened() {
        Screens.signIn("prompter@example.com");
        String uid = ApiServer.get().account("prompter@example.com").get("userId").getAsString();
        // record fills the id, userId and createTime fields every seeded row shares.
        JsonObject folder = record(uid, "id", "71");
        folder.addProperty("name", "Interviews");
        ApiServer.get().table("archives").add(folder);
        JsonObject filed = record(uid, "id", "72");
        filed.addProperty("title", "First guest");
        filed.addProperty("content", "Welcome to the show.");
        filed.addProperty("archiveId", "71");
        ApiServer.get().table("scripts").add(filed);
        JsonObject loose = record(uid, "id", "73");
        loose.addProperty("title", "Weather");
        loose.addProperty("content", "Rain tomorrow.");
        // An empty archiveId leaves this script outside any folder, so it is listed at top level
        // next to the folder.
        loose.addProperty("archiveId", "");
        ApiServer.get().table("scripts").add(loose);

        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // commitNow makes the fragment's views available to findViewById right away.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new TeleprompterFragment()).commitNow();
        RecyclerView list = host.findViewById(R.id.recyclerView);
        // Waiting for the loose script first ensures the list has loaded before the folder is
        // checked.
        Screens.until(() -> Screens.texts(list).contains("Weather"));
        assertTrue(Screens.texts(list).contains("Interviews"));

        // The tab titles live in magicIndicator; clickText taps the clickable view around the
        // script tab's title.
        Screens.clickText(host.findViewById(R.id.magicIndicator), host.getString(R.string.script_text));
        Screens.until(() -> !Screens.texts(list).contains("Interviews"));
        assertTrue(Screens.texts(list).contains("Weather"));
        assertFalse(Screens.texts(list).contains("First guest"));

        Screens.clickText(list, "Weather");
        // Robolectric records the intent without building the activity.
        Intent opened = shadowOf(host).getNextStartedActivity();
        assertEquals(ShowTeleprompterActivity.class.getName(), opened.getComponent().getClassName());
        TeleprompterListBean.DataBean.TeleprompterBean script = opened.getParcelableExtra("telepromter");
        assertEquals("Rain tomorrow.", script.getContent());

        // its card's more menu files it into the existing folder
        Screens.click(row(list, "Weather").findViewById(R.id.tv_right));
        // The more menu's entry for filing opens the folder picker, which must be an
        // ArchiveDialog.
        Screens.clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), host.getString(R.string.file_archive));
        Dialog folders = ShadowDialog.getLatestDialog();
        assertTrue(folders instanceof ArchiveDialog);
        // Gives the picker time to load and show the folders before the taps.
        Screens.idle(500);
        // Taps the dialog views directly, without the enabled check of Screens.click, to pick the
        // folder and confirm.
        com.fenlerix.bluetoothled.Screens.tap(folders.findViewById(R.id.archiveDialogCustomLayout));
        com.fenlerix.bluetoothled.Screens.tap(folders.findViewById(R.id.archiveDialogConfirmTv));
        // The condition reads the very JsonObject added to the table, so it turns true only if
        // ApiServer updates that row in place.
        Screens.until(() -> "71".equals(loose.get("archiveId").getAsString()));
        Screens.until(() -> !Screens.texts(list).contains("Weather"));
    }

    /** The card of the list that shows the title. */
    private static View row(RecyclerView list, String title) {
        // Scans only the cards currently laid out as children, not the whole adapter, so the card
        // must be on screen.
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView t = list.getChildAt(i).findViewById(R.id.tv_teleprompter_title);
            if (t != null && title.contentEquals(t.getText())) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no card " + title);
    }

    /**
     * Rows get the account's userId and a fixed createTime string.
     */
    private static JsonObject record(String uid, String key, String id) {
        JsonObject o = new JsonObject();
        o.addProperty(key, id);
        o.addProperty("userId", uid);
        o.addProperty("createTime", "1700000000000");
        return o;
    }
}
