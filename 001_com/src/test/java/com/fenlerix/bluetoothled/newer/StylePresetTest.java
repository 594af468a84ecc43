/*
 * Covers scene style presets: saving one from the editor, applying one to a light on the fake
 * mesh, and listing one that holds no lights. Styles are rows of the ApiServer "styles" table.
 * Each row's presetVal is a Gson JSON array string of DeviceModeParamsBean, and each bean's
 * cctParams is itself a JSON string. The apply test provisions one fake light with
 * Screens.meshWith, points a seeded style at that light's unicast address, and checks the light's
 * mode and colour temperature after the use tap.
 */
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

/** The scene's light settings are saved as a named style preset of the scene. */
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
        // The bean is stored in the local database and also passed to the editor as JSON in the
        // intent.
        new DeviceModeParamsUtils(RuntimeEnvironment.getApplication()).insert(light);

        // the scene page hands them over as it opens the editor
        PresetStyleAddEditActivity editor = Screens.start(PresetStyleAddEditActivity.class, new Intent()
                .putExtra("sceneId", "9")
                .putExtra("presetVal", new Gson().toJson(List.of(light)))
                .putExtra("type", "add"));
        // The light's name must appear somewhere in the editor's window.
        assertTrue(Screens.texts(editor.getWindow().getDecorView()).contains("RM75-0501"));
        // etSearch serves as the style name field in this editor.
        Screens.type(editor.findViewById(R.id.etSearch), "Evening");
        Screens.click(editor.findViewById(R.id.presetStyleAddEditConfirmTv));
        // The editor finishes after the save answer, so the table can be checked once it is
        // finishing.
        Screens.until(editor::isFinishing);

        assertEquals(1, ApiServer.get().table("styles").size());
        JsonObject style = ApiServer.get().table("styles").get(0);
        assertEquals("Evening", style.get("styleName").getAsString());
        assertEquals("9", style.get("sceneId").getAsString());
        // presetVal is parsed twice. First as an array, then the first element's cctParams string,
        // e.g. "{\"CCT\":3200,...}", which gives CCT 3200.
        JsonArray devices = JsonParser.parseString(style.get("presetVal").getAsString()).getAsJsonArray();
        assertEquals("2", devices.get(0).getAsJsonObject().get("id").getAsString());
        assertEquals(3200, JsonParser.parseString(devices.get(0).getAsJsonObject().get("cctParams").getAsString()).getAsJsonObject().get("CCT").getAsInt());
    }

    @Test
    public void styleAppliedToTheSceneLights() throws Exception {
        Screens.signIn("apply@example.com");
        // The fake mesh is installed before meshWith provisions the lamp into it.
        com.realsil.sdk.mesh.fake.FakeRtkMesh mesh = com.realsil.sdk.mesh.fake.FakeRtkMesh.install();
        com.realsil.sdk.mesh.fake.FakeRtkLight lamp = mesh.addLight("D0:00:00:00:06:01", "RM75-0601");
        Screens.meshWith(lamp);
        // 5600 differs from the style's 3200, so reading 3200 afterwards shows the style was sent
        // to the lamp.
        lamp.cct = 5600;
        DeviceModeParamsBean light = new DeviceModeParamsBean();
        // The id is the lamp's unicast address, so the style's single entry targets the
        // provisioned lamp.
        light.setId(String.valueOf(lamp.unicast));
        light.setSceneId("9");
        light.setName("RM75-0601");
        light.setModeNames("RM75");
        light.setCctParams("{\"CCT\":3200,\"GM\":0,\"INT\":60}");
        JsonObject style = new JsonObject();
        style.addProperty("id", 801);
        // The userId is that of the signed-in account, so its style list includes this row.
        style.addProperty("userId", ApiServer.get().account("apply@example.com").get("userId").getAsString());
        style.addProperty("sceneId", "9");
        style.addProperty("styleName", "Evening");
        style.addProperty("presetVal", new Gson().toJson(List.of(light)));
        ApiServer.get().table("styles").add(style);

        com.fenlerix.bluetoothled.ui.scenes.persetstyle.PresetStyleNewActivity styles = Screens.start(
                com.fenlerix.bluetoothled.ui.scenes.persetstyle.PresetStyleNewActivity.class,
                new Intent().putExtra("sceneId", "9").putExtra("sceneName", "Studio"));
        androidx.recyclerview.widget.RecyclerView list = styles.findViewById(R.id.recyclerView);
        Screens.until(() -> list.findViewHolderForAdapterPosition(0) != null);
        assertTrue(Screens.texts(list).contains("Evening"));
        // Finds the "use" text inside the first row and taps its nearest clickable ancestor.
        Screens.clickText(list.findViewHolderForAdapterPosition(0).itemView, styles.getString(R.string.use));
        // Gives the mesh messages time to reach the lamp before its fields are read.
        com.realsil.sdk.mesh.fake.FakeRtkMesh.settle(500);

        assertEquals(com.realsil.sdk.mesh.fake.FakeRtkLight.MODE_CCT, lamp.mode);
        assertEquals(3200, lamp.cct);
    }

    @Test
    public void aStyleWithoutLightsIsListed() throws Exception {
        Screens.signIn("empty@example.com");
        JsonObject style = new JsonObject();
        style.addProperty("id", 802);
        style.addProperty("userId", ApiServer.get().account("empty@example.com").get("userId").getAsString());
        style.addProperty("sceneId", "9");
        style.addProperty("styleName", "Blank");
        // An empty presetVal array and an empty devices array; the row must still be listed.
        style.addProperty("presetVal", "[]");
        style.add("devices", new JsonArray());
        ApiServer.get().table("styles").add(style);

        com.fenlerix.bluetoothled.ui.scenes.persetstyle.PresetStyleNewActivity styles = Screens.start(
                com.fenlerix.bluetoothled.ui.scenes.persetstyle.PresetStyleNewActivity.class,
                new Intent().putExtra("sceneId", "9").putExtra("sceneName", "Studio"));
        androidx.recyclerview.widget.RecyclerView list = styles.findViewById(R.id.recyclerView);
        Screens.until(() -> list.findViewHolderForAdapterPosition(0) != null);
        assertTrue(Screens.texts(list).contains("Blank"));
    }
}
