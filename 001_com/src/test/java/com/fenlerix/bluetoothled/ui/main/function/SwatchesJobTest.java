/*
 * Opens the swatches tab of an RM75 light's control page and checks what choosing and saving
 * swatches does to the fake light and to the local swatch store. Each test starts from a fresh
 * store and a seeded tool record. The list helper picks a swatch list by counting the tab's detail
 * fragments, and the titles helper collects the tab headers so a test can switch lists. The tests
 * choose a Lee gel, save it under one name twice, reuse it from the own list, and delete a swatch
 * found through the search box.
 */
package com.fenlerix.bluetoothled.ui.main.function;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.graphics.Color;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.caltemex.le.mesh.fake.FakeLight;
import com.caltemex.le.mesh.fake.FakeMesh;
import com.fenlerix.bluetoothled.R;
import com.fenlerix.bluetoothled.ScenesApp;
import com.fenlerix.bluetoothled.Screens;
import com.fenlerix.bluetoothled.bean.SwatchesBean;
import com.fenlerix.bluetoothled.ui.fragment.tool.SwatchesDetailFragment;
import com.fenlerix.bluetoothled.ui.fragment.tool.SwatchesFragment;
import com.fenlerix.bluetoothled.util.ColorUtil;
import com.fenlerix.bluetoothled.view.db.SwatchesUtils;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.lang.reflect.Field;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.api.ApiServer;

/** A Lee gel chosen from the swatches page sets the light to that gel's colour; the colour saved as my own swatch. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class SwatchesJobTest {

    /** The control screen of an RM75 light whose tools (from the API stand-in) include the swatches, on that tab. */
    private static ControlScreen swatchesPage() {
        // my own swatches of an earlier test do not carry over
        ScenesApp.freshStore();
        ControlScreen s = ControlScreen.start("RM75-Desk");
        JsonObject swatches = new JsonObject();
        swatches.addProperty("id", "1470607999000000002");
        swatches.addProperty("functionName", "色卡");
        swatches.addProperty("functionState", 0);
        swatches.addProperty("isChange", 0);
        ((JsonArray) ApiServer.get().seed.getAsJsonObject("functions").get("RM75")).add(swatches);
        s.open();
        s.tab("Swatches");
        return s;
    }

    /** The swatch list of the given kind (0 Lee, 1 Rosco, 2 my own), laid out. */
    private static SwatchesDetailFragment list(ControlScreen s, int index) {
        int n = 0;
        for (androidx.fragment.app.Fragment child : s.page(SwatchesFragment.class).getChildFragmentManager().getFragments()) {
            // Only SwatchesDetailFragment children are counted, in the order the child fragment
            // manager returns them; n++ compares before it increments, so index 2 matches the
            // third such list.
            if (child instanceof SwatchesDetailFragment && n++ == index) {
                return (SwatchesDetailFragment) child;
            }
        }
        throw new AssertionError("no swatch list " + index);
    }

    @Test
    public void choosingALeeGelSendsItsHueAndSaturation() throws Exception {
        ControlScreen s = swatchesPage();
        SwatchesDetailFragment lee = list(s, 0);
        RecyclerView gels = lee.getView().findViewById(R.id.recycler_swa);

        Screens.tap(gels.findViewHolderForAdapterPosition(4).itemView);
        FakeMesh.settle(800);

        // The private field list is read by reflection to get the bean behind row 4, the row just
        // tapped.
        Field f = SwatchesDetailFragment.class.getDeclaredField("list");
        f.setAccessible(true);
        SwatchesBean gel = ((List<SwatchesBean>) f.get(lee)).get(4);
        // Whichever value the gel's type selects is looked up as a colour resource before the RGB
        // parts are taken.
        int color = RuntimeEnvironment.getApplication().getResources().getColor(gel.getType() == 0 ? gel.getColor() : gel.getColorInt());
        // The expected hue and saturation come from the app's own ColorUtil.rgb2hsb, so the test
        // checks what reaches the light rather than the conversion itself.
        int[] hsb = ColorUtil.rgb2hsb(Color.red(color), Color.green(color), Color.blue(color));
        assertEquals(FakeLight.MODE_HSI, s.light.mode);
        assertEquals(hsb[0], s.light.hue);
        assertEquals(hsb[1], s.light.saturation);
    }

    @Test
    public void theChosenColourIsSavedAsMyOwnSwatchAndARepeatedNameIsRefused() {
        ControlScreen s = swatchesPage();
        RecyclerView gels = list(s, 0).getView().findViewById(R.id.recycler_swa);
        Screens.tap(gels.findViewHolderForAdapterPosition(4).itemView);
        FakeMesh.settle(800);

        save(s, "Straw");
        // The second save under the same name is refused: the latest toast is the repeated-name
        // text and the store still holds one swatch.
        save(s, "Straw");
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.toast_name_repeat), ShadowToast.getTextOfLatestToast());
        List<SwatchesBean> mine = new SwatchesUtils(RuntimeEnvironment.getApplication()).queryAll();
        assertEquals(1, mine.size());
        assertEquals("Straw", mine.get(0).getName());

        // chosen from my own list after the light changed, it sends the saved colour
        int saved = mine.get(0).getColorInt();
        // The hue is reset so that the later check needs a new send from the own list.
        s.light.hue = 0;
        List<View> titles = new java.util.ArrayList<>();
        titles(s.page(SwatchesFragment.class).getView().findViewById(R.id.magic_indicator), titles);
        // Tab headers are collected depth-first, and the third one opens the own-swatch list.
        Screens.tap(titles.get(2));
        FakeMesh.settle(800);
        RecyclerView own = list(s, 2).getView().findViewById(R.id.recycler_swa);
        assertEquals(1, own.getAdapter().getItemCount());
        Screens.tap(own.findViewHolderForAdapterPosition(0).itemView);
        FakeMesh.settle(800);
        // The saved colour is already an RGB int here, so no resource lookup comes before the
        // conversion.
        assertEquals(ColorUtil.rgb2hsb(Color.red(saved), Color.green(saved), Color.blue(saved))[0], s.light.hue);
    }

    @Test
    public void theSwatchTickedInASearchIsTheOneDeleted() {
        ControlScreen s = swatchesPage();
        RecyclerView gels = list(s, 0).getView().findViewById(R.id.recycler_swa);
        Screens.tap(gels.findViewHolderForAdapterPosition(4).itemView);
        FakeMesh.settle(800);
        save(s, "Straw");
        Screens.tap(gels.findViewHolderForAdapterPosition(0).itemView);
        FakeMesh.settle(800);
        // Two own swatches now exist, taken from rows 4 and 0 of the Lee list.
        save(s, "Orange");

        View page = s.page(SwatchesFragment.class).getView();
        List<View> titles = new java.util.ArrayList<>();
        titles(page.findViewById(R.id.magic_indicator), titles);
        Screens.tap(titles.get(2));
        FakeMesh.settle(800);
        EditText search = page.findViewById(R.id.et_search);
        search.setText("Orange");
        // The search is started through the IME_ACTION_SEARCH editor action after the text is set;
        // only the Orange row is then expected.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        FakeMesh.settle(800);
        RecyclerView own = list(s, 2).getView().findViewById(R.id.recycler_swa);
        assertEquals(1, own.getAdapter().getItemCount());
        Screens.tap(own.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.check_box));
        Screens.tap(page.findViewById(R.id.iv_clear));
        // The clear button opens a confirm dialog, and its confirm view deletes the ticked swatch,
        // so Straw is left.
        Screens.tap(ShadowDialog.getLatestDialog().findViewById(R.id.commonDialogConfirmTv));
        FakeMesh.settle(800);

        List<SwatchesBean> mine = new SwatchesUtils(RuntimeEnvironment.getApplication()).queryAll();
        assertEquals(1, mine.size());
        assertEquals("Straw", mine.get(0).getName());
    }

    private static void save(ControlScreen s, String name) {
        Screens.tap(s.page(SwatchesFragment.class).getView().findViewById(R.id.iv_save));
        // The save button opens a name dialog, found as the latest dialog; its positive button
        // saves under the typed name.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.edit_name)).setText(name);
        Screens.tap(dialog.findViewById(R.id.positive));
        FakeMesh.settle(800);
    }

    private static void titles(View view, List<View> out) {
        // A SimplePagerTitleView is added without its children being searched; other view groups
        // are walked child by child in order.
        if (view instanceof SimplePagerTitleView) {
            out.add(view);
        } else if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                titles(((android.view.ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
