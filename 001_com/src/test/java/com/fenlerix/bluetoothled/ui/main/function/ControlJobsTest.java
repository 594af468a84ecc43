package com.fenlerix.bluetoothled.ui.main.function;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;
import android.widget.TextView;

import com.caltemex.le.mesh.fake.FakeLight;
import com.caltemex.le.mesh.fake.FakeMesh;
import com.fenlerix.bluetoothled.R;
import com.fenlerix.bluetoothled.Screens;
import com.fenlerix.bluetoothled.ui.fragment.tool.CCTFragment;
import com.fenlerix.bluetoothled.ui.fragment.tool.FXFragment;
import com.fenlerix.bluetoothled.ui.fragment.tool.HSIFragment;
import com.fenlerix.bluetoothled.ui.fragment.tool.INTFragment;
import com.fenlerix.bluetoothled.ui.fragment.tool.RGBFragment;
import com.google.gson.JsonArray;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;

import standin.api.ApiServer;

/** The control screen of one light, driven as a user does. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class ControlJobsTest {
    private ControlScreen s;

    @Before
    public void setUp() {
        s = ControlScreen.start("RM75-Desk");
    }

    @Test
    public void theSidePanelSwitchesTheScreenToAnotherLight() throws InterruptedException {
        ControlScreen two = ControlScreen.start("RM75-Desk", "RM75-Key");
        FakeLight desk = two.lights.get(0);
        FakeLight key = two.lights.get(1);
        DevicesToolActivity screen = two.open();
        assertEquals("Desk", ((TextView) screen.findViewById(R.id.tv_tool_title)).getText().toString());

        // the switch icon on the top bar opens the side panel with the lights of the list
        Screens.tap(screen.llRight.getChildAt(1));
        FakeMesh.settle(300);
        RecyclerView panel = ControlScreen.popup().findViewById(R.id.recycler_pop);
        assertEquals(2, panel.getAdapter().getItemCount());
        Screens.tap(panel.findViewHolderForAdapterPosition(1).itemView);
        ControlScreen.await(() -> "Key".contentEquals(((TextView) screen.findViewById(R.id.tv_tool_title)).getText()));
        FakeMesh.settle(3000);
        // the screen follows the key light's reported state (on) before the user switches it
        ControlScreen.await(() -> screen.findViewById(R.id.view_tool).getVisibility() == View.GONE);
        // the page's own sends after the switch (some on wall-clock timers) end before the user taps
        Thread.sleep(1000);
        FakeMesh.settle(1000);
        int before = key.frames.size();
        Screens.tap(screen.findViewById(R.id.iv_turn_on_off));
        FakeMesh.settle(500);

        // [0x42][length 2][xor FC^00][FC 00]: off, to the light chosen in the panel only (a CCT
        // send the page still had queued may come after it)
        byte[] off = {0x42, 2, (byte) 0xFC, (byte) 0xFC, 0x00};
        assertTrue(key.frames.subList(before, key.frames.size()).stream().anyMatch(f -> java.util.Arrays.equals(off, f)));
        assertFalse(key.on);
        assertTrue(desk.on);
    }

    @Test
    public void withSyncOnTheScreenOpensOnTheLightsCurrentMode() {
        ControlScreen synced = ControlScreen.start(1, "RM75-Key");
        synced.light.mode = FakeLight.MODE_HSI;
        synced.light.hue = 200;
        synced.light.saturation = 70;
        synced.light.brightness = 40;
        DevicesToolActivity screen = synced.open();
        FakeMesh.settle(3000);

        assertEquals(1, ((androidx.viewpager.widget.ViewPager) screen.findViewById(R.id.view_page)).getCurrentItem());
        HSIFragment hsi = synced.page(HSIFragment.class);
        assertEquals("200", ((EditText) hsi.getView().findViewById(R.id.edit_h)).getText().toString());
        assertEquals("70", ((EditText) hsi.getView().findViewById(R.id.edit_s)).getText().toString());
    }

    @Test
    public void withSyncTheHsiValueTheUserTypesIsSentToTheLight() {
        ControlScreen synced = ControlScreen.start(1, "RM75-Key");
        // HSI the first tab: the light's answer is the first load the page shows
        JsonArray tools = (JsonArray) ApiServer.get().seed.getAsJsonObject("functions").get("RM75");
        tools.add(tools.remove(0));
        synced.light.mode = FakeLight.MODE_HSI;
        synced.light.hue = 200;
        synced.light.saturation = 70;
        synced.open();
        FakeMesh.settle(3000);
        HSIFragment hsi = synced.page(HSIFragment.class);
        assertEquals("200", ((EditText) hsi.getView().findViewById(R.id.edit_h)).getText().toString());

        // the page shows the light's values without sending them; the user then types a hue
        EditText hue = hsi.getView().findViewById(R.id.edit_h);
        Screens.tap(hue);
        ControlScreen.type(hue, "120");
        hsi.getView().findViewById(R.id.edit_s).requestFocus();
        FakeMesh.settle(500);

        assertEquals(120, synced.light.hue);
    }

    @Test
    public void draggingATabInTheToolGridReordersTheTabs() {
        View grid = dragCctOntoFx();
        Screens.tap(grid.findViewById(R.id.tv_drag_com));
        FakeMesh.settle(500);

        assertEquals(Arrays.asList("HSI", "RGBW", "FX", "CCT"), s.tabs());
    }

    @Test
    public void aDragLeftWithoutDoneKeepsTheTabsAndThePowerButtonWorks() {
        View grid = dragCctOntoFx();
        // a touch outside closes the grid without done
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().dismiss();
        FakeMesh.settle(300);

        // off, then on again: switching on restores the defaults of the page shown (CCT)
        Screens.tap(s.control.findViewById(R.id.iv_turn_on_off));
        FakeMesh.settle(500);
        Screens.tap(s.control.findViewById(R.id.iv_turn_on_off));
        FakeMesh.settle(500);

        assertEquals(Arrays.asList("CCT", "HSI", "RGBW", "FX"), s.tabs());
        assertTrue(s.light.on);
    }

    /** The tool grid in sort mode, CCT long-pressed, dragged onto FX, the fourth cell, and let go. */
    private View dragCctOntoFx() {
        s.open();
        Screens.tap(s.control.findViewById(R.id.ll_more));
        FakeMesh.settle(300);
        View grid = ControlScreen.popup();
        Screens.tap(grid.findViewById(R.id.tv_manage_tool));
        FakeMesh.settle(300);
        RecyclerView tools = grid.findViewById(R.id.recycler_tool);
        View cct = tools.findViewHolderForAdapterPosition(0).itemView;
        View fx = tools.findViewHolderForAdapterPosition(3).itemView;
        float x = cct.getLeft() + cct.getWidth() / 2f;
        float y = cct.getTop() + cct.getHeight() / 2f;
        touch(tools, MotionEvent.ACTION_DOWN, x, y);
        FakeMesh.settle(800);
        // the first move goes to the helper's intercept, the next ones drag
        touch(tools, MotionEvent.ACTION_MOVE, x + 10, y);
        touch(tools, MotionEvent.ACTION_MOVE, x + fx.getLeft() - cct.getLeft() + 5, y);
        touch(tools, MotionEvent.ACTION_UP, x + fx.getLeft() - cct.getLeft() + 5, y);
        FakeMesh.settle(500);
        return grid;
    }

    private static void touch(View view, int action, float x, float y) {
        long now = android.os.SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    @Test
    public void cctPlusButtonAndBrightnessFieldSetTheLight() {
        s.open();
        CCTFragment cct = s.page(CCTFragment.class);

        for (int i = 0; i < 31; i++) {
            Screens.tap(cct.getView().findViewById(R.id.tv_seek_add));
        }
        ControlScreen.type(cct.getView().findViewById(R.id.edit_t), "80");

        assertEquals(FakeLight.MODE_CCT, s.light.mode);
        assertEquals(5600, s.light.cct);
        assertEquals(80, s.light.level);
    }

    @Test
    public void cctOfALightWithoutGreenMagentaKeepsItNeutral() {
        // a bi-colour light: its CCT page has no G/M row
        ControlScreen b = ControlScreen.start("120B-Key");
        b.open();
        CCTFragment cct = b.page(CCTFragment.class);

        ControlScreen.type(cct.getView().findViewById(R.id.edit_t), "70");

        assertEquals(70, b.light.level);
        assertEquals(0, b.light.tint);
    }

    @Test
    public void intensityFieldSetsTheLightAndAValueOver100IsHeldAt100() {
        ControlScreen d = ControlScreen.start("120D-Fill");
        d.open();
        assertEquals(Arrays.asList("INT", "FX"), d.tabs());
        INTFragment intensity = d.page(INTFragment.class);

        ControlScreen.type(intensity.getView().findViewById(R.id.edit_int), "35");
        assertEquals(35, d.light.level);
        ControlScreen.type(intensity.getView().findViewById(R.id.edit_int), "150");

        assertEquals("100", ((EditText) intensity.getView().findViewById(R.id.edit_int)).getText().toString());
        assertEquals(FakeLight.MODE_CCT, d.light.mode);
        assertEquals(100, d.light.level);
    }

    @Test
    public void hsiFieldsSetTheLight() {
        s.open();
        s.tab("HSI");
        HSIFragment hsi = s.page(HSIFragment.class);

        ControlScreen.type(hsi.getView().findViewById(R.id.edit_h), "120");
        ControlScreen.type(hsi.getView().findViewById(R.id.edit_s), "60");
        // the user moves on to the next field: leaving one sends what the typing throttle held back
        hsi.getView().findViewById(R.id.edit_i).requestFocus();
        FakeMesh.settle(500);

        assertEquals(FakeLight.MODE_HSI, s.light.mode);
        assertEquals(120, s.light.hue);
        assertEquals(60, s.light.saturation);
        assertTrue(Arrays.toString(s.light.lastFrame()), s.light.lastFrame()[0] == 0x33);
    }

    @Test
    public void rgbwFieldsSetTheLightAndAValueOver255IsHeldAt255() {
        s.open();
        s.tab("RGBW");
        RGBFragment rgb = s.page(RGBFragment.class);

        ControlScreen.type(rgb.getView().findViewById(R.id.edit_r), "300");
        ControlScreen.type(rgb.getView().findViewById(R.id.edit_g), "128");
        ControlScreen.type(rgb.getView().findViewById(R.id.edit_b), "0");
        ControlScreen.type(rgb.getView().findViewById(R.id.edit_w), "32");
        FakeMesh.settle(500);

        assertEquals("255", ((EditText) rgb.getView().findViewById(R.id.edit_r)).getText().toString());
        assertEquals(FakeLight.MODE_RGBW, s.light.mode);
        assertArrayEquals(new int[]{255, 128, 0, 32}, s.light.rgbw);
    }

    @Test
    public void fxEffectFromTheApiListIsSentToTheLight() {
        s.open();
        s.tab("FX");
        FXFragment fx = s.page(FXFragment.class);
        RecyclerView effects = fx.getView().findViewById(R.id.recycler_ft);
        ControlScreen.await(() -> effects.getAdapter().getItemCount() > 0);
        FakeMesh.settle(300);

        // the RM75 list of the API stand-in (not the app's built-in 15): the third is Candle, directive 7
        assertEquals(3, effects.getAdapter().getItemCount());
        Screens.tap(effects.findViewHolderForAdapterPosition(2).itemView);
        FakeMesh.settle(500);

        assertEquals(FakeLight.MODE_FX, s.light.mode);
        assertEquals(7, s.light.lastEffect[0]);
    }

    @Test
    public void fxPageOfADaylightLightListsItsEffectsWithoutAColourTemperature() {
        ControlScreen d = ControlScreen.start("120D-Fill");
        d.open();
        d.tab("FX");
        FXFragment fx = d.page(FXFragment.class);
        RecyclerView effects = fx.getView().findViewById(R.id.recycler_ft);
        ControlScreen.await(() -> effects.getAdapter().getItemCount() > 0);

        // the 120D list of the API stand-in: Flash and Breath, at the light's one colour temperature
        assertEquals(2, effects.getAdapter().getItemCount());
        assertEquals(View.GONE, fx.getView().findViewById(R.id.relative_tmp).getVisibility());
    }
}
