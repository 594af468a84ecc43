package com.fenlerix.bluetoothled.ui.main.function;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.caltemex.le.mesh.fake.FakeMesh;
import com.fenlerix.bluetoothled.R;
import com.fenlerix.bluetoothled.Screens;
import com.fenlerix.bluetoothled.ui.fragment.tool.ProfessionalFragment;
import com.fenlerix.bluetoothled.ui.fragment.tool.manual.ColorContinFragment;
import com.fenlerix.bluetoothled.ui.fragment.tool.manual.ColorSliceFragment;
import com.fenlerix.bluetoothled.ui.fragment.tool.manual.ColorTemperFragment;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

import standin.api.ApiServer;

/** The professional manual modes (flash, continuous, slice) started on the light. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class ProfessionalJobTest {

    @Test
    public void playStartsTheFlashEffectAndTheEffectTitlesSwitchToContinuousAndSlice() {
        ControlScreen s = ControlScreen.start("RM75-Desk");
        ProfessionalFragment page = openProfessional(s);

        // play: the colour temperature page's values, then the flash page's (mode 1), state "on" last
        Screens.tap(button(page.getView(), R.id.iv_pro_end));
        FakeMesh.settle(5000);
        // 0x37 frames: [0x37][length][xor][field][values]; field 4 is the unit time, 12 the state
        assertArrayEquals(new byte[]{4, 1, 0, 0, 0, 0, 0}, effect(s, 4));
        assertArrayEquals(new byte[]{12, 0, 0, 1}, s.light.lastEffect);

        // the effect titles: continuous (mode 2, its unit time all zero), then slice (mode 3)
        RecyclerView titles = find(page.getView());
        Screens.tap(titles.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv_i_page_title));
        FakeMesh.settle(500);
        assertArrayEquals(new byte[]{4, 2, 0, 0, 0, 0, 0}, s.light.lastEffect);
        Screens.tap(titles.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.tv_i_page_title));
        FakeMesh.settle(500);
        assertEquals(3, s.light.lastEffect[1]);
        assertEquals(0x37, s.light.lastFrame()[0]);
    }

    @Test
    public void thePlusButtonOfAContinuousRowSendsTheSteppedValue() {
        ControlScreen s = ControlScreen.start("RM75-Desk");
        ProfessionalFragment page = playing(s);
        RecyclerView titles = find(page.getView());
        Screens.tap(titles.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv_i_page_title));
        FakeMesh.settle(500);

        // the continuous page's fade-in row, one step up from 0 with its "+" button
        Screens.tap(child(page, ColorContinFragment.class).getView().findViewById(R.id.tv_fade_in_add));
        FakeMesh.settle(500);
        // field 6 is the fade-in: [6][A][0][B][0][mode][curve]
        byte[] fadeIn = effect(s, 6);
        assertNotNull("the stepped fade-in was not sent", fadeIn);
        assertEquals(1, fadeIn[1]);
    }

    @Test
    public void theTemperaturePageTabsSendTheModeTheyShow() {
        ControlScreen s = ControlScreen.start("RM75-Desk");
        ProfessionalFragment page = playing(s);
        android.view.View temper = child(page, ColorTemperFragment.class).getView();

        // green (field 2) and brightness (field 3): [field][low][high][mode], mode 0 for a single value
        for (int[] bar : new int[][]{{2, R.id.tv_pro_interval_green, R.id.tv_pro_point_green},
                {3, R.id.tv_pro_interval_bright, R.id.tv_pro_point_bright}}) {
            Screens.tap(temper.findViewById(bar[1]));
            FakeMesh.settle(500);
            assertEquals(1, effect(s, bar[0])[3]);
            Screens.tap(temper.findViewById(bar[2]));
            FakeMesh.settle(500);
            assertEquals(0, effect(s, bar[0])[3]);
        }
    }

    @Test
    public void thePlusButtonOfTheGreenBarSendsTheSteppedValue() {
        ControlScreen s = ControlScreen.start("RM75-Desk");
        ProfessionalFragment page = playing(s);
        int before = effect(s, 2)[1];

        Screens.tap(child(page, ColorTemperFragment.class).getView().findViewById(R.id.tv_green_add));
        FakeMesh.settle(500);
        // field 2 is the green bar: [2][low][high][mode]
        assertEquals(before + 1, effect(s, 2)[1]);
    }

    @Test
    public void theSingleValueTabOfTheSliceCountSendsRepeatZero() {
        ControlScreen s = ControlScreen.start("RM75-Desk");
        ProfessionalFragment page = playing(s);

        // the slice page's count (field 12): [12][count][repeat][state], repeat 0 for a single value
        RecyclerView titles = find(page.getView());
        Screens.tap(titles.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.tv_i_page_title));
        FakeMesh.settle(500);
        android.view.View slice = child(page, ColorSliceFragment.class).getView();
        Screens.tap(slice.findViewById(R.id.tv_pro_interval_count));
        FakeMesh.settle(500);
        assertEquals(1, effect(s, 12)[2]);
        Screens.tap(slice.findViewById(R.id.tv_pro_point_count));
        FakeMesh.settle(500);
        assertEquals(0, effect(s, 12)[2]);
    }

    /** The page of that class among the professional tab's colour and effect pages. */
    private static <T extends Fragment> T child(ProfessionalFragment page, Class<T> cls) {
        for (Fragment f : page.getChildFragmentManager().getFragments()) {
            if (cls.isInstance(f)) {
                return cls.cast(f);
            }
        }
        throw new AssertionError("no " + cls.getSimpleName());
    }

    /** The payload of the last 0x37 frame the light received for the given field. */
    private static byte[] effect(ControlScreen s, int field) {
        byte[] last = null;
        for (byte[] f : s.light.frames) {
            if (f[0] == 0x37 && f.length > 3 && f[3] == field) {
                last = Arrays.copyOfRange(f, 3, f.length);
            }
        }
        return last;
    }

    private static RecyclerView find(android.view.View view) {
        if (view instanceof com.fenlerix.bluetoothled.tabHost.view.indicator.RecyclerIndicatorView) {
            return (RecyclerView) view;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                RecyclerView found = find(((android.view.ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The view of that id with a click handler (the colour page titles reuse the play button's id). */
    private static android.view.View button(android.view.View view, int id) {
        if (view.getId() == id && view.hasOnClickListeners()) {
            return view;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                android.view.View found = button(((android.view.ViewGroup) view).getChildAt(i), id);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The professional tab with play tapped, the effect sent. */
    private static ProfessionalFragment playing(ControlScreen s) {
        ProfessionalFragment page = openProfessional(s);
        Screens.tap(button(page.getView(), R.id.iv_pro_end));
        FakeMesh.settle(5000);
        return page;
    }

    /** The professional tab of the light's control page. */
    private static ProfessionalFragment openProfessional(ControlScreen s) {
        JsonObject manual = new JsonObject();
        manual.addProperty("id", "1470607999000000007");
        manual.addProperty("functionName", "专业手动");
        manual.addProperty("functionState", 0);
        manual.addProperty("isChange", 0);
        ((JsonArray) ApiServer.get().seed.getAsJsonObject("functions").get("RM75")).add(manual);
        s.open();
        s.tab(s.control.getString(R.string.tool_professional));
        return s.page(ProfessionalFragment.class);
    }
}
