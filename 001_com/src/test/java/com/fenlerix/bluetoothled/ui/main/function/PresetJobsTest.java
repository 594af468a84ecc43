/*
 * Tests device presets through the control screen and PreinstallActivity, checking the outcome in
 * ApiServer's "presets" table. saveCct is the shared step: it taps save, names the preset in the
 * dialog, and waits until the table grows. The list activity is built by hand from the intent the
 * control screen starts for a result, and its result is handed back with receiveResult.
 * Robolectric only records the started activity and does not launch it.
 */
package com.fenlerix.bluetoothled.ui.main.function;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.caltemex.le.mesh.fake.FakeMesh;
import com.fenlerix.bluetoothled.R;
import com.fenlerix.bluetoothled.ScenesApp;
import com.fenlerix.bluetoothled.Screens;
import com.fenlerix.bluetoothled.ui.main.preset.PreinstallActivity;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;

import standin.api.ApiServer;

/** Saving the current mode as a device preset, and applying one from the list. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class PresetJobsTest {

    /** Saves the CCT page's state under a name through the save button and its name dialog. */
    private static void saveCct(ControlScreen s, String name) {
        Screens.tap(s.control.findViewById(R.id.tvSavePreview));
        FakeMesh.settle();
        // After the settle, the latest dialog is the name dialog that the save tap opened.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.edit_name)).setText(name);
        // The count is taken before confirming. Waiting for growth past it covers the server round
        // trip, whose answer arrives in real time.
        int before = ApiServer.get().table("presets").size();
        Screens.tap(dialog.findViewById(R.id.positive));
        ControlScreen.await(() -> ApiServer.get().table("presets").size() > before);
    }

    @Test
    public void savingTheCctModeStoresAPresetWithItsValues() {
        ControlScreen s = ControlScreen.start("RM75-Desk");
        s.open();
        // Typing 80 into the CCT brightness field must show up as INT 80 in the saved value.
        ControlScreen.type(s.page(com.fenlerix.bluetoothled.ui.fragment.tool.CCTFragment.class).getView().findViewById(R.id.edit_t), "80");

        saveCct(s, "Interview");

        List<JsonObject> presets = ApiServer.get().table("presets");
        assertEquals(1, presets.size());
        JsonObject preset = presets.get(0);
        assertEquals("Interview", preset.get("presetName").getAsString());
        assertEquals("1470607421541699586", preset.get("devTypeFunctionId").getAsString());
        // presetVal is stored as a JSON string, so it is parsed a second time before INT is read.
        JsonObject value = JsonParser.parseString(preset.get("presetVal").getAsString()).getAsJsonObject();
        assertEquals(80, value.get("INT").getAsInt());
    }

    @Test
    public void choosingAPresetInTheListSendsItToTheLight() {
        ControlScreen s = ControlScreen.start("RM75-Desk");
        s.open();
        ControlScreen.type(s.page(com.fenlerix.bluetoothled.ui.fragment.tool.CCTFragment.class).getView().findViewById(R.id.edit_t), "35");
        saveCct(s, "Dim");
        // The level is moved to 90 after saving at 35, so a final level of 35 can only come from
        // the preset being applied.
        ControlScreen.type(s.page(com.fenlerix.bluetoothled.ui.fragment.tool.CCTFragment.class).getView().findViewById(R.id.edit_t), "90");
        assertEquals(90, s.light.level);

        // the preset button on the top bar opens the list for a result
        Screens.tap(s.control.llRight.getChildAt(0));
        // The first child of the top bar's right group is the preset button. Its started intent is
        // read to build the list activity.
        Intent open = shadowOf(s.control).getNextStartedActivityForResult().intent;
        PreinstallActivity list = Robolectric.buildActivity(PreinstallActivity.class, open).setup().get();
        RecyclerView cards = list.findViewById(R.id.recycler_view);
        ControlScreen.await(() -> cards.getAdapter() != null && cards.getAdapter().getItemCount() > 0);
        assertEquals(1, cards.getAdapter().getItemCount());
        // Tapping the card's CCT area picks that preset and finishes the list, as the next
        // assertion checks.
        Screens.tap(ScenesApp.row(cards, 0).findViewById(R.id.linear_cct));
        assertTrue(list.isFinishing());

        // The list's result code and intent are passed to the control screen as the system would
        // pass them. The settle then lets it send the preset to the light.
        shadowOf(s.control).receiveResult(open, shadowOf(list).getResultCode(), shadowOf(list).getResultIntent());
        FakeMesh.settle(1000);

        assertEquals(35, s.light.level);
    }

    @Test
    public void aPresetIsRenamedAndAnotherDeletedThroughTheCardMenu() {
        ControlScreen s = ControlScreen.start("RM75-Desk");
        s.open();
        saveCct(s, "Dim");
        saveCct(s, "Key");
        Screens.tap(s.control.llRight.getChildAt(0));
        Intent open = shadowOf(s.control).getNextStartedActivityForResult().intent;
        PreinstallActivity list = Robolectric.buildActivity(PreinstallActivity.class, open).setup().get();
        RecyclerView cards = list.findViewById(R.id.recycler_view);
        // Both saves must be listed before the card menus are used.
        ControlScreen.await(() -> cards.getAdapter() != null && cards.getAdapter().getItemCount() == 2);

        // the newest first: "Key", renamed through its menu; an empty name is refused
        menu(list, cards, 0, R.string.rename_sheet);
        Dialog rename = ShadowDialog.getLatestDialog();
        ((EditText) rename.findViewById(R.id.edit_name)).setText("");
        // The dialog still showing after confirming with an empty name is what shows the name was
        // refused.
        Screens.tap(rename.findViewById(R.id.positive));
        assertTrue(rename.isShowing());
        ((EditText) rename.findViewById(R.id.edit_name)).setText("Fill");
        Screens.tap(rename.findViewById(R.id.positive));
        ControlScreen.await(() -> names().contains("Fill"));
        assertEquals(Arrays.asList("Dim", "Fill"), names());

        // "Dim" deleted through its menu and the question that follows, once the list has
        // reloaded after the rename and shows the new name
        ControlScreen.await(() -> ScenesApp.withText(cards, "Fill") != null);
        // With the newest card first, card 1 is "Dim".
        menu(list, cards, 1, R.string.delete_records);
        Screens.tap(ShadowDialog.getLatestDialog().findViewById(R.id.commonDialogConfirmTv));
        ControlScreen.await(() -> ApiServer.get().table("presets").size() == 1);
        assertEquals(Arrays.asList("Fill"), names());
        // The deleted card leaves the view only after the list reloads, so the adapter count is
        // awaited separately from the table.
        ControlScreen.await(() -> cards.getAdapter().getItemCount() == 1);
    }

    /**
     * The names are sorted so the assertions do not depend on the order in which the table holds
     * them.
     */
    private static List<String> names() {
        List<String> names = new ArrayList<>();
        for (JsonObject p : ApiServer.get().table("presets")) {
            names.add(p.get("presetName").getAsString());
        }
        Collections.sort(names);
        return names;
    }

    /** Opens a card's menu ("...") and taps the row with the given label. */
    private static void menu(PreinstallActivity list, RecyclerView cards, int card, int label) {
        // tv_cct_right is the card's "..." button, which opens the menu sheet.
        Screens.tap(ScenesApp.row(cards, card).findViewById(R.id.tv_cct_right));
        FakeMesh.settle(300);
        // the sheet, wherever the list's loading dialog stands among the shown dialogs
        View row = null;
        // Every shown dialog is searched, and the last showing one that holds the label wins. This
        // finds the sheet whether the loading dialog was shown before it or after it.
        for (Dialog shown : ShadowDialog.getShownDialogs()) {
            // Dialogs that are no longer showing are skipped, because the shown-dialogs list also
            // keeps earlier sheets and dialogs.
            View found = shown.isShowing() ? find(shown.getWindow().getDecorView(), list.getString(label)) : null;
            row = found != null ? found : row;
        }
        // The label's parent view is tapped as the menu row.
        Screens.tap((View) row.getParent());
        FakeMesh.settle(300);
    }

    /**
     * A depth-first search returns the first TextView whose text equals the given string, or null
     * if no view in the tree matches.
     */
    private static View find(View view, String text) {
        if (view instanceof android.widget.TextView && text.contentEquals(((android.widget.TextView) view).getText())) {
            return view;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                View found = find(((android.view.ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
