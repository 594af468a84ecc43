package com.fenlerix.bluetoothled.ui.main.function;

import static org.junit.Assert.assertEquals;

import android.graphics.Color;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.caltemex.le.mesh.fake.FakeLight;
import com.caltemex.le.mesh.fake.FakeMesh;
import com.fenlerix.bluetoothled.R;
import com.fenlerix.bluetoothled.bean.SwatchesBean;
import com.fenlerix.bluetoothled.ui.fragment.tool.SwatchesDetailFragment;
import com.fenlerix.bluetoothled.ui.fragment.tool.SwatchesFragment;
import com.fenlerix.bluetoothled.util.ColorUtil;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.lang.reflect.Field;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;

import standin.api.ApiServer;

/** Job 21: a Lee gel chosen from the swatches page sets the light to that gel's colour. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class SwatchesJobTest {

    @Test
    public void choosingALeeGelSendsItsHueAndSaturation() throws Exception {
        ControlScreen s = ControlScreen.start("RM75-Desk");
        JsonObject swatches = new JsonObject();
        swatches.addProperty("id", "1470607999000000002");
        swatches.addProperty("functionName", "色卡");
        swatches.addProperty("functionState", 0);
        swatches.addProperty("isChange", 0);
        ((JsonArray) ApiServer.get().seed.getAsJsonObject("functions").get("RM75")).add(swatches);
        s.open();
        s.tab("Swatches");
        SwatchesDetailFragment lee = null;
        for (androidx.fragment.app.Fragment child : s.page(SwatchesFragment.class).getChildFragmentManager().getFragments()) {
            if (child instanceof SwatchesDetailFragment && lee == null) {
                lee = (SwatchesDetailFragment) child;
            }
        }
        RecyclerView gels = lee.getView().findViewById(R.id.recycler_swa);
        gels.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        gels.layout(0, 0, 1080, 2000);

        gels.findViewHolderForAdapterPosition(4).itemView.performClick();
        FakeMesh.settle(800);

        Field f = SwatchesDetailFragment.class.getDeclaredField("list");
        f.setAccessible(true);
        SwatchesBean gel = ((List<SwatchesBean>) f.get(lee)).get(4);
        int color = RuntimeEnvironment.getApplication().getResources().getColor(gel.getType() == 0 ? gel.getColor() : gel.getColorInt());
        int[] hsb = ColorUtil.rgb2hsb(Color.red(color), Color.green(color), Color.blue(color));
        assertEquals(FakeLight.MODE_HSI, s.light.mode);
        assertEquals(hsb[0], s.light.hue);
        assertEquals(hsb[1], s.light.saturation);
    }
}
