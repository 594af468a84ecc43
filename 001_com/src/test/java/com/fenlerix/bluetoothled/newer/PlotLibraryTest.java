/*
 * Tests the plot library and its canvas under Robolectric's paused looper, with ApiServer as the
 * backend. The helpers are chained: newPlot opens a canvas from the list's add dialog, and
 * addPanelLight runs the props picker and hands its result back to the canvas. savePlot names the
 * plot, saves it and waits for the canvas to close. seedPanelLight has to run before addPanelLight
 * so that the picker has a prop to offer. The tests read the saved record from the "templates"
 * table and parse its customInfo, a JSON string nested inside the record.
 */
package com.fenlerix.bluetoothled.newer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenlerix.bluetoothled.R;
import com.fenlerix.bluetoothled.ui.scenes.group.diagram.DiagramCanvasActivity;
import com.fenlerix.bluetoothled.ui.scenes.group.diagram.DiagramListActivity;
import com.fenlerix.bluetoothled.ui.scenes.group.diagram.DiagramPropsActivity;
import com.fenlerix.bluetoothled.ui.scenes.group.diagram.customized.utils.DiagramCanvasImageHelper;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;

import standin.api.ApiServer;

/** A plot with two light icons is drawn on an empty canvas, its layer panel lists both, and it is saved and listed. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PlotLibraryTest {

    @Test
    public void plotWithTwoLightsIsSavedAndListed() throws Exception {
        Screens.signIn("plot@example.com");
        // Seeds the prop before the canvas opens, so the picker lists the panel light.
        seedPanelLight();

        DiagramListActivity list = Screens.start(DiagramListActivity.class, new Intent().putExtra("sceneId", "7"));
        DiagramCanvasActivity canvas = newPlot(list);

        // Each pass opens the picker again, so two separate icons land on the canvas.
        for (int i = 0; i < 2; i++) {
            // lighting gear, the panel light, confirm
            addPanelLight(canvas);
        }
        // the light's picture came from the API onto the phone
        assertTrue(DiagramCanvasImageHelper.getPropCacheFile(canvas, "灯光道具", "props/panel.png").isFile());

        // the layer panel opens with its bars and lists both lights, and closes with them
        android.view.View sizeBar = canvas.findViewById(R.id.diagramLayerSizeProgress);
        RecyclerView layers = canvas.findViewById(R.id.diagramLayerRecycler);
        // The bars stay hidden until the layer button is pressed.
        assertFalse(sizeBar.isShown());
        Screens.click(canvas.findViewById(R.id.diagramCanvasTopLayerIv));
        assertTrue(sizeBar.isShown());
        // Two bound rows means both icons are listed as layers.
        assertEquals(2, layers.getChildCount());
        for (int i = 0; i < 2; i++) {
            // Each row must end inside the list's height, so both lights show without scrolling.
            assertTrue(layers.getChildAt(i).getBottom() <= layers.getHeight());
            assertTrue(Screens.texts(layers.getChildAt(i)).contains("Panel light"));
        }
        Screens.click(canvas.findViewById(R.id.diagramCanvasTopLayerIv));
        // A second press of the same button closes the panel, and both the bars and the list must
        // be hidden.
        assertFalse(sizeBar.isShown() || layers.isShown());

        savePlot(canvas, "Two lights");

        // Exactly one record means the save wrote the plot once.
        assertEquals(1, ApiServer.get().table("templates").size());
        JsonObject saved = ApiServer.get().table("templates").get(0);
        assertEquals("Two lights", saved.get("templateNameCn").getAsString());
        // customInfo is stored as a string, so it is parsed a second time to reach the items.
        com.google.gson.JsonArray items = JsonParser.parseString(saved.get("customInfo").getAsString()).getAsJsonObject().getAsJsonArray("items");
        assertEquals(2, items.size());
        for (int i = 0; i < 2; i++) {
            assertEquals("Panel light", items.get(i).getAsJsonObject().get("propName").getAsString());
            assertEquals("props/panel.png", items.get(i).getAsJsonObject().get("imageUrl").getAsString());
        }

        // another plot of the user's
        JsonObject other = saved.deepCopy();
        // A copy with a new id and name, so the table holds two separate plots of the same user.
        other.addProperty("id", "901");
        other.addProperty("templateNameCn", "Stage");
        ApiServer.get().table("templates").add(other);

        // back on the library, the user's own plots, more than one laid out at once
        Screens.clickText(list.getWindow().getDecorView(), list.getString(R.string.scenesDiagram4));
        RecyclerView rows = list.findViewById(R.id.diagramList);
        // A holder at position 1 means at least two rows are laid out at once.
        Screens.until(() -> rows.findViewHolderForAdapterPosition(1) != null);
        assertTrue(Screens.texts(rows).contains("Two lights"));
    }

    @Test
    public void aPlotDeletedWhileSearchingStaysGone() throws Exception {
        Screens.signIn("plot@example.com");
        String uid = ApiServer.get().account("plot@example.com").get("userId").getAsString();
        for (String name : new String[]{"Stage", "Studio"}) {
            JsonObject plot = new JsonObject();
            // Distinct ids, so deleting one plot leaves the other in the table.
            plot.addProperty("id", name.equals("Stage") ? "901" : "902");
            plot.addProperty("ttype", "2");
            plot.addProperty("userId", uid);
            // The same name in all three language fields, so the search matches whichever name the
            // list shows.
            for (String field : new String[]{"templateNameCn", "templateNameEn", "templateNameTw"}) {
                plot.addProperty(field, name);
            }
            ApiServer.get().table("templates").add(plot);
        }
        DiagramListActivity list = Screens.start(DiagramListActivity.class, new Intent().putExtra("sceneId", "7"));
        Screens.clickText(list.getWindow().getDecorView(), list.getString(R.string.scenesDiagram4));
        RecyclerView rows = list.findViewById(R.id.diagramList);
        // Both plots must be loaded before the search filters them.
        Screens.until(() -> rows.getAdapter().getItemCount() == 2);

        // searched for, then deleted from its "more" sheet
        TextView search = list.findViewById(R.id.etScenesSearch);
        Screens.type(search, "Stage");
        // The filter leaves one row, and the test waits until that row is bound before it taps its
        // more button.
        Screens.until(() -> rows.getAdapter().getItemCount() == 1 && rows.findViewHolderForAdapterPosition(0) != null);
        Screens.click(rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.itemDiagramListMoreIv));
        Screens.clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), list.getString(R.string.scenesDiagram33));
        Screens.click(ShadowDialog.getLatestDialog().findViewById(R.id.commonDialogConfirmTv));
        Screens.until(() -> rows.getAdapter().getItemCount() == 0);
        // The delete reached the server and left only the other plot.
        assertEquals(1, ApiServer.get().table("templates").size());

        // the search cleared, only the other plot is left
        Screens.type(search, "");
        // Clearing the search reloads the full list; the deleted plot must not come back with it.
        Screens.idle(300);
        assertEquals(1, rows.getAdapter().getItemCount());
        assertFalse(Screens.texts(rows).contains("Stage"));
    }

    @Test
    public void anUnreadablePictureLeavesThePlotWithoutBackground() throws Exception {
        Screens.signIn("plot@example.com");
        DiagramListActivity list = Screens.start(DiagramListActivity.class, new Intent().putExtra("sceneId", "7"));
        DiagramCanvasActivity canvas = newPlot(list);

        // the album gives a file that is no picture
        Screens.click(canvas.findViewById(R.id.diagramCanvasTopAlbumIv));
        Screens.click(ShadowDialog.getLatestDialog().findViewById(R.id.dialogDiagramPhotoLayout));
        // The gallery returns content that does not decode as an image.
        com.fenlerix.bluetoothled.Screens.pickFromGallery(canvas, "not a picture");

        savePlot(canvas, "Plain");

        JsonObject saved = JsonParser.parseString(ApiServer.get().table("templates").get(0).get("customInfo").getAsString()).getAsJsonObject();
        // Passes if no background was stored, either with no bgImage key or with an empty one.
        assertTrue(!saved.has("bgImage") || saved.get("bgImage").getAsString().isEmpty());
    }

    @Test
    public void lightBeamConfirmedUneditedKeepsItsAngleWhereDecimalsTakeAComma() throws Exception {
        Locale before = Locale.getDefault();
        // German formats decimals with a comma, so the angle text holds a comma rather than a
        // point.
        Locale.setDefault(Locale.GERMANY);
        try {
            Screens.signIn("beam@example.com");
            seedPanelLight();
            DiagramListActivity list = Screens.start(DiagramListActivity.class, new Intent().putExtra("sceneId", "7"));
            DiagramCanvasActivity canvas = newPlot(list);
            addPanelLight(canvas);

            // the new light is selected: its beam, confirmed as it stands, keeps its angle
            Screens.click(canvas.findViewById(R.id.diagramCanvasTopBeamIv));
            Dialog beam = ShadowDialog.getLatestDialog();
            // Records the angle exactly as the dialog first shows it.
            String angle = ((TextView) beam.findViewById(R.id.dialogLightBeamAngleEdit)).getText().toString();
            Screens.click(beam.findViewById(R.id.dialogLightBeamConfirmTv));
            Screens.click(canvas.findViewById(R.id.diagramCanvasTopBeamIv));
            Dialog again = ShadowDialog.getLatestDialog();
            // A new dialog instance, so the check reads a field filled again from the light, not
            // the old text.
            assertTrue(again != beam);
            // Unchanged text shows that confirming without edits kept the comma-formatted angle.
            assertEquals(angle, ((TextView) again.findViewById(R.id.dialogLightBeamAngleEdit)).getText().toString());
        } finally {
            // Restores the default locale even if an assertion fails, so later tests run in their
            // usual locale.
            Locale.setDefault(before);
        }
    }

    @Test
    public void lightMadeHalfSeeThroughIsSavedSo() throws Exception {
        Screens.signIn("opacity@example.com");
        seedPanelLight();
        DiagramListActivity list = Screens.start(DiagramListActivity.class, new Intent().putExtra("sceneId", "7"));
        DiagramCanvasActivity canvas = newPlot(list);
        addPanelLight(canvas);

        // the new light is selected: a finger in the middle of the layer panel's opacity bar
        Screens.click(canvas.findViewById(R.id.diagramCanvasTopLayerIv));
        // A tap lands in the middle of the bar, which should give an opacity near one half.
        com.fenlerix.bluetoothled.Screens.tap(canvas.findViewById(R.id.diagramLayerAlphaProgress));
        savePlot(canvas, "Dimmed");

        JsonObject saved = JsonParser.parseString(ApiServer.get().table("templates").get(0).get("customInfo").getAsString()).getAsJsonObject();
        // The tolerance accepts any alpha from 0.45 to 0.55, since a tap in the middle of the bar
        // need not hit exactly half.
        assertEquals(0.5, saved.getAsJsonArray("items").get(0).getAsJsonObject().get("alpha").getAsDouble(), 0.05);
    }

    /** The props the API offers: lighting gear holding one panel light, with its picture. */
    private static void seedPanelLight() {
        // One category holding one prop, whose propImg path matches the file stored on the next
        // line.
        ApiServer.get().seed.add("diagramProps", JsonParser.parseString(
                "[{\"propNameCn\":\"灯光道具\",\"propNameEn\":\"Lighting Gear\",\"propNameTw\":\"燈光道具\",\"folders\":[],"
                        + "\"props\":[{\"id\":\"41\",\"propImg\":\"props/panel.png\",\"propNameCn\":\"平板灯\",\"propNameEn\":\"Panel light\",\"propNameTw\":\"平板燈\"}]}]"));
        ApiServer.get().putFile("props/panel.png", Screens.png(Color.YELLOW, 48));
    }

    /** A new plot from the library's add dialog, its canvas open. */
    private static DiagramCanvasActivity newPlot(DiagramListActivity list) {
        Screens.click(list.findViewById(R.id.diagramAddIv));
        Dialog add = ShadowDialog.getLatestDialog();
        com.fenlerix.bluetoothled.Screens.tap(add.findViewById(R.id.dialogDiagramAddLayout3));
        Screens.click(add.findViewById(R.id.dialogDiagramAddConfirmTv));
        // The add dialog's confirm starts the canvas, which is built from the intent that the list
        // recorded.
        return Screens.start(DiagramCanvasActivity.class, shadowOf(list).getNextStartedActivity());
    }

    /** The save button, the plot's name typed into its dialog, confirm: the canvas closes. */
    private static void savePlot(DiagramCanvasActivity canvas, String name) {
        Screens.click(canvas.findViewById(R.id.diagramCanvasTopSaveIv));
        // The save dialog can appear late, so the test waits until the latest dialog really holds
        // the name field.
        Screens.until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.dialogDiagramSaveNameEdit) != null);
        Dialog save = ShadowDialog.getLatestDialog();
        Screens.type(save.findViewById(R.id.dialogDiagramSaveNameEdit), name);
        Screens.click(save.findViewById(R.id.dialogDiagramSaveConfirmTv));
        // The canvas finishing is taken as the sign that the save went through.
        Screens.until(canvas::isFinishing);
    }

    /** Lighting gear, the panel light, confirm: the light lands on the canvas. */
    private static void addPanelLight(DiagramCanvasActivity canvas) {
        Screens.click(canvas.findViewById(R.id.diagramCanvasLeftSheBeiIv));
        // The left button starts the props picker, and its intent is kept so the result can be
        // matched to it.
        Intent pick = shadowOf(canvas).getNextStartedActivity();
        DiagramPropsActivity props = Screens.start(DiagramPropsActivity.class, new Intent(pick));
        RecyclerView grid = props.findViewById(R.id.diagramPropsList);
        Screens.until(() -> grid.findViewHolderForAdapterPosition(0) != null);
        Screens.click(grid.findViewHolderForAdapterPosition(0).itemView);
        Screens.click(props.findViewById(R.id.saveSelectLayout));
        // The picker finishes once the selection is saved, and only then are its result code and
        // intent final.
        Screens.until(props::isFinishing);
        // Robolectric does not send the picker's result to the canvas, so it is delivered here by
        // hand.
        shadowOf(canvas).receiveResult(pick, shadowOf(props).getResultCode(), shadowOf(props).getResultIntent());
        // Lets the canvas run its posted work so the new icon is placed before the caller goes on.
        Screens.idle(300);
    }
}
