package com.fenlerix.bluetoothled.ui.main.function;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;
import android.widget.TextView;

import com.caltemex.le.mesh.fake.FakeLight;
import com.caltemex.le.mesh.fake.FakeMesh;
import com.fenlerix.bluetoothled.R;
import com.fenlerix.bluetoothled.ui.fragment.tool.CCTFragment;
import com.fenlerix.bluetoothled.ui.fragment.tool.FXFragment;
import com.fenlerix.bluetoothled.ui.fragment.tool.HSIFragment;
import com.fenlerix.bluetoothled.ui.fragment.tool.RGBFragment;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

/** Jobs 15-20 and 25: the control screen of one light, driven as a user does. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class ControlJobsTest {
    private ControlScreen s;

    @Before
    public void setUp() {
        s = ControlScreen.start("RM75-Desk");
    }

    @Test
    public void openingShowsTheLightsToolsAndThePowerButtonSwitchesIt() {
        DevicesToolActivity screen = s.open();

        assertEquals("Desk", ((TextView) screen.findViewById(R.id.tv_tool_title)).getText().toString());
        assertEquals(4, ((androidx.viewpager.widget.ViewPager) screen.findViewById(R.id.view_page)).getAdapter().getCount());
        screen.findViewById(R.id.iv_turn_on_off).performClick();
        FakeMesh.settle(500);

        // [0x42][length 2][xor FC^00][FC 00]: off
        assertArrayEquals(new byte[]{0x42, 2, (byte) 0xFC, (byte) 0xFC, 0x00}, s.light.lastFrame());
        assertFalse(s.light.on);
    }

    @Test
    public void cctPlusButtonAndBrightnessFieldSetTheLight() {
        s.open();
        CCTFragment cct = s.page(CCTFragment.class);

        for (int i = 0; i < 31; i++) {
            cct.getView().findViewById(R.id.tv_seek_add).performClick();
        }
        ControlScreen.type(cct.getView().findViewById(R.id.edit_t), "80");

        assertEquals(FakeLight.MODE_CCT, s.light.mode);
        assertEquals(5600, s.light.cct);
        assertEquals(80, s.light.level);
    }

    @Test
    public void hsiFieldsSetTheLight() {
        s.open();
        s.tab("HSI");
        HSIFragment hsi = s.page(HSIFragment.class);

        ControlScreen.type(hsi.getView().findViewById(R.id.edit_h), "120");
        ControlScreen.type(hsi.getView().findViewById(R.id.edit_s), "60");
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
        effects.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        effects.layout(0, 0, 1080, 2000);

        // the RM75 list of the API stand-in (not the app's built-in 15): the third is Candle, directive 7
        assertEquals(3, effects.getAdapter().getItemCount());
        effects.findViewHolderForAdapterPosition(2).itemView.performClick();
        FakeMesh.settle(500);

        assertEquals(FakeLight.MODE_FX, s.light.mode);
        assertEquals(7, s.light.lastEffect[0]);
    }
}
