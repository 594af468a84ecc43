/*
 * Drives the teleprompter editor from the script list under a paused looper, with ApiServer's
 * "scripts" table as the record of what was saved. Each test signs in and stores one script first,
 * so a new script is row 1 and the list then shows two cards. add taps the list's add button,
 * picks an entry on the sheet it opens, checks that the editor was started for a result and builds
 * that editor. returnResult hands the editor's result back to the list, because separately built
 * activities do not pass results to each other on their own. Tapping the shadow_group view saves.
 */
package com.fenlerix.bluetoothled.ui.main.teleprompter;

import static com.fenlerix.bluetoothled.ui.main.teleprompter.TeleprompterScreens.cards;
import static com.fenlerix.bluetoothled.ui.main.teleprompter.TeleprompterScreens.openList;
import static com.fenlerix.bluetoothled.ui.main.teleprompter.TeleprompterScreens.signIn;
import static com.fenlerix.bluetoothled.ui.main.teleprompter.TeleprompterScreens.storeScript;
import static com.fenlerix.bluetoothled.ui.main.teleprompter.TeleprompterScreens.tapText;
import static com.fenlerix.bluetoothled.ui.main.teleprompter.TeleprompterScreens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Environment;
import android.widget.ListView;
import android.widget.TextView;

import com.fenlerix.bluetoothled.R;
import com.fenlerix.bluetoothled.Screens;
import com.google.gson.JsonObject;

import cn.wandersnail.fileselector.SelectFileActivity;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import standin.api.ApiServer;

/** A script typed in is stored and listed, then edited; an empty script is refused. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class EditScriptTest {

    /**
     * The saved script must appear in the table and as a second card. Reopened through its card's
     * edit control, it must come up filled and save changed content to the same row.
     */
    @Test
    public void aTypedScriptIsStoredListedAndEdited() {
        signIn();
        storeScript("Opening", "Good evening and welcome.");
        TeleprompterListActivity list = openList();

        EditTeleprompterActivity editor = addByHand(list);
        ((TextView) editor.findViewById(R.id.et_title)).setText("Weather");
        ((TextView) editor.findViewById(R.id.et_content)).setText("Rain in the north, sun in the south.");
        Screens.tap(editor.findViewById(R.id.shadow_group));
        waitFor(editor::isFinishing, 3000);
        // Row 1, because storeScript put "Opening" at row 0.
        JsonObject stored = ApiServer.get().table("scripts").get(1);
        assertEquals("Weather", stored.get("title").getAsString());
        assertEquals("Rain in the north, sun in the south.", stored.get("content").getAsString());
        // The list's card count is checked only after it has received the editor's result.
        returnResult(list, editor);
        waitFor(() -> cards(list).getChildCount() == 2, 3000);
        assertEquals(2, cards(list).getChildCount());

        // The cards' order is not fixed here, so the Weather card is found by its title: 0 if card
        // 0 reads "Weather", otherwise 1.
        int weather = "Weather".contentEquals(title(list, 0)) ? 0 : 1;
        Screens.tap(cards(list).getChildAt(weather).findViewById(R.id.tv_edit));
        // The edit control starts the editor for a result. Its intent is reused to build a second
        // editor, which must come up with the stored title.
        ShadowActivity.IntentForResult edit = shadowOf(list).getNextStartedActivityForResult();
        EditTeleprompterActivity changer = Robolectric.buildActivity(EditTeleprompterActivity.class, edit.intent).setup().get();
        assertEquals("Weather", ((TextView) changer.findViewById(R.id.et_title)).getText().toString());
        ((TextView) changer.findViewById(R.id.et_content)).setText("Sun everywhere.");
        Screens.tap(changer.findViewById(R.id.shadow_group));
        waitFor(changer::isFinishing, 3000);
        // Row 1 now holds the new content, so saving the edited script changed the stored row
        // itself.
        assertEquals("Sun everywhere.", ApiServer.get().table("scripts").get(1).get("content").getAsString());
    }

    /**
     * Content of spaces alone counts as empty. The editor shows please_input_content, stays open,
     * and the table keeps its single row.
     */
    @Test
    public void aScriptWithoutTextIsRefused() {
        signIn();
        storeScript("Opening", "Good evening and welcome.");
        TeleprompterListActivity list = openList();

        EditTeleprompterActivity editor = addByHand(list);
        ((TextView) editor.findViewById(R.id.et_title)).setText("Weather");
        ((TextView) editor.findViewById(R.id.et_content)).setText("   ");
        Screens.tap(editor.findViewById(R.id.shadow_group));
        // A condition that never holds just runs the looper for the given time, here 300 ms so the
        // toast can appear. The same pattern gives the other waits their fixed delays.
        waitFor(() -> false, 300);

        assertEquals(editor.getString(R.string.please_input_content), ShadowToast.getTextOfLatestToast());
        assertFalse(editor.isFinishing());
        assertEquals(1, ApiServer.get().table("scripts").size());
    }

    /**
     * Importing a text file through the file picker fills both fields. The title is the file name
     * without ".txt", and the content is the file's text with its line break kept.
     */
    @Test
    public void aDocumentImportedFillsTheScript() throws Exception {
        signIn();
        storeScript("Opening", "Good evening and welcome.");
        // The file is written at the top of external storage, where the picker's list can show it.
        File doc = new File(Environment.getExternalStorageDirectory(), "Weather.txt");
        Files.write(doc.toPath(), "Rain in the north.\nSun in the south.".getBytes(StandardCharsets.UTF_8));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // a device with its shared storage mounted (Robolectric lists none)
        ShadowEnvironment.addExternalDir(Environment.getExternalStorageDirectory().getPath());
        TeleprompterListActivity list = openList();

        EditTeleprompterActivity editor = add(list, R.string.word_import);
        Screens.tap(editor.findViewById(R.id.tvAddTypeHint));
        ShadowActivity.IntentForResult pick = shadowOf(editor).getNextStartedActivityForResult();
        if (!pick.intent.getComponent().getClassName().equals(SelectFileActivity.class.getName())) {
            // first the system's all-files access settings, asked for without waiting
            pick = shadowOf(editor).getNextStartedActivityForResult();
        }
        SelectFileActivity files = Robolectric.buildActivity(SelectFileActivity.class, pick.intent).setup().get();
        ListView rows = (ListView) TeleprompterScreens.find(files.getWindow().getDecorView(), ListView.class);
        // 100 ms of looper time lets the picker fill its rows before one is looked up.
        waitFor(() -> false, 100);
        // A ListView has children only for the rows on screen. So the row's adapter position,
        // found from the view showing the name, is turned into a child index by subtracting
        // getFirstVisiblePosition.
        int row = rows.getPositionForView(TeleprompterScreens.findText(rows, "Weather.txt"));
        Screens.tap(rows.getChildAt(row - rows.getFirstVisiblePosition()));
        // a list row clicks once its pressed look has shown (125 ms)
        waitFor(files::isFinishing, 3000);
        // The picker's result is handed to the editor against the intent that started the picker.
        shadowOf(editor).receiveResult(pick.intent, shadowOf(files).getResultCode(), shadowOf(files).getResultIntent());
        TextView content = editor.findViewById(R.id.et_content);
        // The content arrives after the result is handled, not at once, so it is awaited.
        waitFor(() -> content.length() > 0, 3000);

        assertEquals("Weather", ((TextView) editor.findViewById(R.id.et_title)).getText().toString());
        assertEquals("Rain in the north.\nSun in the south.", content.getText().toString());
    }

    /** The add button, then "manual entry" on its sheet: the editor it opens. */
    private static EditTeleprompterActivity addByHand(TeleprompterListActivity list) {
        return add(list, R.string.manual_entry);
    }

    /**
     * way is the string resource of the sheet entry, which is tapped by its text. Both manual
     * entry and import open EditTeleprompterActivity for a result.
     */
    private static EditTeleprompterActivity add(TeleprompterListActivity list, int way) {
        Screens.tap(list.findViewById(R.id.ivAddWord));
        // The sheet is a dialog shown after the tap. 100 ms lets it show before getLatestDialog
        // reads it.
        waitFor(() -> false, 100);
        tapText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), list.getString(way));
        ShadowActivity.IntentForResult add = shadowOf(list).getNextStartedActivityForResult();
        assertTrue(add.intent.getComponent().getClassName().endsWith("EditTeleprompterActivity"));
        return Robolectric.buildActivity(EditTeleprompterActivity.class, add.intent).setup().get();
    }

    private static void returnResult(TeleprompterListActivity list, EditTeleprompterActivity editor) {
        // Robolectric matches a result to the earlier startActivityForResult by comparing intents
        // without their extras. So a fresh intent naming the editor class finds the list's
        // request.
        Intent request = new Intent(list, EditTeleprompterActivity.class);
        shadowOf(list).receiveResult(request, shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
    }

    private static CharSequence title(TeleprompterListActivity list, int card) {
        // A card's title is read from its tv_teleprompter_title view.
        return ((TextView) cards(list).getChildAt(card).findViewById(R.id.tv_teleprompter_title)).getText();
    }
}
