/*
 * Drives the teleprompter script screens under Robolectric with a paused main looper, against the
 * scripts and archives tables that ApiServer keeps. The tests file a script into a new folder,
 * page a search inside a folder, and rename and delete a folder listed inside another folder. Each
 * test first runs signIn or listingAFolder, so a token and scripts exist before any screen is
 * built. waitFor then runs the looper until the server's answers show up as cards. The assertions
 * read both the RecyclerView rows and ApiServer's JSON tables, so a test passes only when the
 * screen and the stored data agree.
 */
package com.fenlerix.bluetoothled.ui.main.teleprompter;

import static com.fenlerix.bluetoothled.ui.main.teleprompter.TeleprompterScreens.cards;
import static com.fenlerix.bluetoothled.ui.main.teleprompter.TeleprompterScreens.next;
import static com.fenlerix.bluetoothled.ui.main.teleprompter.TeleprompterScreens.openList;
import static com.fenlerix.bluetoothled.ui.main.teleprompter.TeleprompterScreens.signIn;
import static com.fenlerix.bluetoothled.ui.main.teleprompter.TeleprompterScreens.storeScript;
import static com.fenlerix.bluetoothled.ui.main.teleprompter.TeleprompterScreens.tapText;
import static com.fenlerix.bluetoothled.ui.main.teleprompter.TeleprompterScreens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenlerix.bluetoothled.R;
import com.fenlerix.bluetoothled.Screens;
import com.fenlerix.bluetoothled.api.Api;
import com.fenlerix.bluetoothled.view.ArchiveDialog;
import com.fenlerix.bluetoothled.view.CommonDialog;
import com.fenlerix.bluetoothled.view.RenameDialog;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import standin.api.ApiServer;

/** A script filed into a new archive folder; the folder is listed and opens on the script; a script added in it shows. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class ScriptLibraryTest {

    @Test
    public void aScriptFiledIntoANewFolderIsListedInIt() {
        // signIn must come first: it starts ApiServer and stores the token that Api.getDefault(1)
        // sends when storeScript adds the script.
        signIn();
        // The script goes through the app's own API client, so it lands in the scripts table in
        // the form the list screen loads.
        storeScript("Opening", "Good evening and welcome.");
        TeleprompterListActivity list = openList();

        // tv_right on the first card opens that card's action sheet; openList has already waited
        // for at least one card.
        Screens.tap(cards(list).getChildAt(0).findViewById(R.id.tv_right));
        // A condition that never holds makes waitFor simply run the looper for 100 ms, so the
        // sheet dialog is shown before it is read.
        waitFor(() -> false, 100);
        Dialog sheet = ShadowDialog.getLatestDialog();
        tapText(sheet.getWindow().getDecorView(), list.getString(R.string.file_archive));
        // The sheet entry replaces the latest dialog with an ArchiveDialog; waiting on that type
        // keeps the next tap from landing on the sheet.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof ArchiveDialog, 2000);
        Screens.tap(ShadowDialog.getLatestDialog().findViewById(R.id.positive));
        // The expected folder name is the custom archive name string with 01 appended; the wait
        // ends once the first card shows it, which means the list has reloaded with the folder in
        // place of the script.
        String folderName = list.getString(R.string.custom_archiv_name) + "01";
        waitFor(() -> folderName.contentEquals(title(list, 0)), 3000);

        // Index 0 is the only row of each table here: one new folder, and the one stored script,
        // whose archiveId now points at that folder's id.
        JsonObject folder = ApiServer.get().table("archives").get(0);
        JsonObject script = ApiServer.get().table("scripts").get(0);
        assertEquals(folderName, folder.get("name").getAsString());
        assertEquals(folder.get("id").getAsString(), script.get("archiveId").getAsString());
        // One card: the filed script no longer shows at the top level, only the folder that holds
        // it.
        assertEquals(1, cards(list).getChildCount());

        Screens.tap(cards(list).getChildAt(0));
        // next builds the activity that the folder tap started, and fails if a different screen
        // was opened.
        ScriptsListActivity inFolder = next(list, ScriptsListActivity.class);
        waitFor(() -> cards(inFolder).getChildCount() > 0, 3000);
        assertEquals("Opening", title(inFolder, 0).toString());

        // a script typed in inside the folder shows there on return
        Screens.tap(inFolder.findViewById(R.id.ivAddWord));
        // Runs the looper for 100 ms so the add sheet is shown before its manual-entry text is
        // searched for.
        waitFor(() -> false, 100);
        tapText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), inFolder.getString(R.string.manual_entry));
        // Manual entry starts the editor for a result; Robolectric records the intent without
        // launching it, so the test builds the editor from that intent itself.
        ShadowActivity.IntentForResult add = shadowOf(inFolder).getNextStartedActivityForResult();
        EditTeleprompterActivity editor = Robolectric.buildActivity(EditTeleprompterActivity.class, add.intent).setup().get();
        ((TextView) editor.findViewById(R.id.et_title)).setText("Weather");
        ((TextView) editor.findViewById(R.id.et_content)).setText("Rain in the north.");
        Screens.tap(editor.findViewById(R.id.shadow_group));
        // The editor finishing marks that the save started by the shadow_group tap has completed.
        waitFor(editor::isFinishing, 3000);
        // receiveResult hands the editor's result code and intent back to the folder screen, as
        // the system would; after that the folder should show two cards, the filed script and the
        // new one.
        shadowOf(inFolder).receiveResult(add.intent, shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
        waitFor(() -> cards(inFolder).getChildCount() == 2, 3000);
        assertEquals(2, cards(inFolder).getChildCount());
    }

    /** A search in a folder, then the next page: it holds only scripts with the word. */
    @Test
    public void theNextPageOfASearchInAFolderKeepsTheWord() {
        signIn();
        // The folder gets 25 scripts: 3 titled Sport and 22 titled Weather.
        for (int i = 1; i <= 3; i++) {
            storeScript("Sport " + i, "Goal.");
        }
        for (int i = 1; i <= 22; i++) {
            storeScript("Weather " + i, "Rain.");
        }
        // Every script is moved into folder 7 by rewriting archiveId directly in the table,
        // without going through the filing dialog.
        for (JsonObject script : ApiServer.get().table("scripts")) {
            script.addProperty("archiveId", "7");
        }
        // Opening ScriptsListActivity directly with archiveId 7 lists that folder; CLASS_NAME
        // carries the same value that openList uses.
        Intent open = new Intent(RuntimeEnvironment.getApplication(), ScriptsListActivity.class)
                .putExtra("archiveId", "7").putExtra("CLASS_NAME", "首页");
        ScriptsListActivity folder = Robolectric.buildActivity(ScriptsListActivity.class, open).setup().get();
        RecyclerView list = cards(folder);
        // The first page shows 20 of the 25 scripts. The wait checks the adapter's item count, not
        // the child count, so it does not depend on how many rows the test window lays out.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 20, 3000);

        EditText search = folder.findViewById(R.id.etScenesSearch);
        search.setText("Weather");
        // IME_ACTION_SEARCH runs the search as the keyboard's search key would; the following 1000
        // ms run lets the first result page arrive.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitFor(() -> false, 1000);
        // Scrolling far past the end asks for the next page; with 22 matches and 20 per page, the
        // second page should add 2 rows.
        list.scrollBy(0, 100000);
        waitFor(() -> list.getAdapter().getItemCount() > 20, 3000);

        // Screens.rows reads the title of every row. 22 rows, all starting with Weather, show the
        // next page was requested with the search word; a page without the word would bring Sport
        // titles into the list.
        List<String> titles = Screens.rows(list, R.id.tv_teleprompter_title);
        assertEquals(22, titles.size());
        assertTrue(titles.toString(), titles.stream().allMatch(t -> t.startsWith("Weather")));
    }

    /** A folder listed in a folder, renamed there: the server keeps the new name. */
    @Test
    public void aFolderRenamedInAFolderIsRenamedOnTheServer() {
        // listingAFolder signs in, builds a folder inside folder 7 and opens folder 7.
        ScriptsListActivity inFolder = listingAFolder();
        // The wait below reads this same JsonObject, so it sees the new name only if the rename
        // updates the stored row in place.
        JsonObject folder = ApiServer.get().table("archives").get(0);
        // Card 0 is the folder entry that listingAFolder placed in folder 7; its tv_right opens
        // that folder's action sheet.
        Screens.tap(cards(inFolder).getChildAt(0).findViewById(R.id.tv_right));
        waitFor(() -> false, 100);
        tapText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), inFolder.getString(R.string.rename_sheet));
        // The rename field is typed into only after the RenameDialog has replaced the sheet as the
        // latest dialog.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof RenameDialog, 2000);
        Dialog rename = ShadowDialog.getLatestDialog();
        ((EditText) rename.findViewById(R.id.edit_name)).setText("New name");
        Screens.tap(rename.findViewById(R.id.positive));
        waitFor(() -> "New name".equals(folder.get("name").getAsString()), 3000);

        assertEquals("New name", folder.get("name").getAsString());
    }

    /** A folder listed in a folder, deleted there: the server drops the folder. */
    @Test
    public void aFolderDeletedInAFolderIsDeletedOnTheServer() {
        ScriptsListActivity inFolder = listingAFolder();
        Screens.tap(cards(inFolder).getChildAt(0).findViewById(R.id.tv_right));
        waitFor(() -> false, 100);
        tapText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), inFolder.getString(R.string.delete_archive));
        // Deleting asks for confirmation in a CommonDialog; its confirm view is tapped once that
        // dialog is the latest.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof CommonDialog, 2000);
        Screens.tap(ShadowDialog.getLatestDialog().findViewById(R.id.commonDialogConfirmTv));
        // The wait ends when the archives table is empty, meaning the server dropped the only
        // folder.
        waitFor(() -> ApiServer.get().table("archives").isEmpty(), 3000);

        assertTrue(ApiServer.get().table("archives").isEmpty());
    }

    /** A folder listed in a folder, the outer one open, as a user signed in sees it. */
    private static ScriptsListActivity listingAFolder() {
        signIn();
        storeScript("Opening", "Good evening and welcome.");
        Map<String, Object> file = new HashMap<>();
        file.put("scriptId", ApiServer.get().table("scripts").get(0).get("id").getAsString());
        file.put("archiveId", "");
        file.put("archiveName", "Old name");
        // scriptArchive with an empty archiveId and the name Old name creates a folder and files
        // the stored script into it; blockingFirst waits for the answer before the table is read.
        Api.getDefault(1).scriptArchive(file).blockingFirst();
        JsonObject folder = ApiServer.get().table("archives").get(0);
        // A copy of the folder row, marked archive, titled Old name and set to archiveId 7, is
        // added to the scripts table so that folder 7 lists the first folder as one of its cards.
        // deepCopy keeps these extra fields out of the archives row.
        JsonObject entry = folder.deepCopy();
        entry.addProperty("title", "Old name");
        entry.addProperty("archive", true);
        entry.addProperty("archiveId", "7");
        ApiServer.get().table("scripts").add(entry);
        Intent open = new Intent(RuntimeEnvironment.getApplication(), ScriptsListActivity.class)
                .putExtra("archiveId", "7").putExtra("CLASS_NAME", "首页");
        ScriptsListActivity inFolder = Robolectric.buildActivity(ScriptsListActivity.class, open).setup().get();
        // Returns only once folder 7 shows a card, so callers can tap card 0 right away.
        waitFor(() -> cards(inFolder).getChildCount() > 0, 3000);
        return inFolder;
    }

    /**
     * Returns the title of the card at index card, or an empty string when the list has fewer
     * cards. This lets waitFor conditions poll it before the list has loaded without failing on a
     * missing child.
     */
    private static CharSequence title(android.app.Activity screen, int card) {
        if (cards(screen).getChildCount() <= card) {
            return "";
        }
        return ((TextView) cards(screen).getChildAt(card).findViewById(R.id.tv_teleprompter_title)).getText();
    }
}
