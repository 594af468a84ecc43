package com.fenlerix.bluetoothled.newer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.fenlerix.bluetoothled.R;
import com.fenlerix.bluetoothled.common.bean.DeviceModeParamsBean;
import com.fenlerix.bluetoothled.ui.scenes.persetstyle.PresetStyleAddEditActivity;
import com.fenlerix.bluetoothled.util.view.db.DeviceModeParamsUtils;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;

import standin.api.ApiServer;

/** Job 70: the scene's light settings are saved as a named style preset of the scene. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StylePresetTest {

    @Test
    public void sceneSettingsSavedAsANamedStyle() throws Exception {
        Screens.signIn("style@example.com");
        // the light's settings in the scene, as its control page stores them
        DeviceModeParamsBean light = new DeviceModeParamsBean();
        light.setId("2");
        light.setSceneId("9");
        light.setName("RM75-0501");
        light.setModeNames("RM75");
        light.setCctParams("{\"CCT\":3200,\"GM\":0,\"INT\":60}");
        new DeviceModeParamsUtils(RuntimeEnvironment.getApplication()).insert(light);

        // the scene page hands them over as it opens the editor
        PresetStyleAddEditActivity editor = Screens.start(PresetStyleAddEditActivity.class, new Intent()
                .putExtra("sceneId", "9")
                .putExtra("presetVal", new Gson().toJson(List.of(light)))
                .putExtra("type", "add"));
        assertTrue(Screens.texts(editor.getWindow().getDecorView()).contains("RM75-0501"));
        Screens.type(editor.findViewById(R.id.etSearch), "Evening");
        Screens.click(editor.findViewById(R.id.presetStyleAddEditConfirmTv));
        Screens.until(editor::isFinishing);

        assertEquals(1, ApiServer.get().table("styles").size());
        JsonObject style = ApiServer.get().table("styles").get(0);
        assertEquals("Evening", style.get("styleName").getAsString());
        assertEquals("9", style.get("sceneId").getAsString());
        JsonArray devices = JsonParser.parseString(style.get("presetVal").getAsString()).getAsJsonArray();
        assertEquals("2", devices.get(0).getAsJsonObject().get("id").getAsString());
        assertEquals(3200, JsonParser.parseString(devices.get(0).getAsJsonObject().get("cctParams").getAsString()).getAsJsonObject().get("CCT").getAsInt());
    }
}
