package com.fenlerix.bluetoothled.newer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.fenlerix.bluetoothled.R;
import com.fenlerix.bluetoothled.common.bean.MainBean;
import com.fenlerix.bluetoothled.common.bean.RecordsBean;
import com.fenlerix.bluetoothled.ui.fragment.main.MainLightFragment;
import com.fenlerix.bluetoothled.ui.scenes.group.diagram.DiagramListActivity;
import com.fenlerix.bluetoothled.ui.scenes.group.diagram.device.bind.DiagramBindActivity;
import com.fenlerix.bluetoothled.ui.scenes.group.diagram.device.control.DiagramControlActivity;
import com.google.gson.JsonObject;
import com.fenlerix.bluetoothled.util.view.db.RecordsUtils;
import com.realsil.sdk.mesh.fake.FakeRtkLight;
import com.realsil.sdk.mesh.fake.FakeRtkMesh;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;

import standin.api.ApiServer;

/** Two lights of the scene are dragged onto a plot, saved, the second is ticked into the
 * multi-select, and a colour set from the plot reaches both; a CCT preset tapped sets the light to its temperature;
 * the recording tool's radios switch its editors. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PlotControlTest {

    private static MotionEvent touch(int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        return MotionEvent.obtain(now, now, action, x, y, 0);
    }

    /** A finger drags the list row that shows the text onto the plot, at the given fraction of its size. */
    private static void drag(Activity bind, String text, float fx, float fy) {
        RecyclerView devices = bind.findViewById(R.id.diagramBindSizeRecycler);
        View row = null;
        for (int i = 0; i < devices.getChildCount(); i++) {
            if (Screens.texts(devices.getChildAt(i)).contains(text)) row = devices.getChildAt(i);
        }
        int[] at = new int[2];
        row.getLocationOnScreen(at);
        row.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, at[0] + 10, at[1] + 10));
        // the finger rests on the row until its long press starts the drag
        Screens.idle(1000);
        View plotArea = bind.findViewById(R.id.diagramBindRootContainerFrame);
        plotArea.getLocationOnScreen(at);
        bind.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, at[0] + plotArea.getWidth() * fx, at[1] + plotArea.getHeight() * fy));
        Screens.idle(500);
    }

    @Test
    public void lightBoundOnThePlotTakesTheColourSetThere() throws Exception {
        Screens.signIn("bind@example.com");
        FakeRtkMesh mesh = FakeRtkMesh.install();
        FakeRtkLight light = mesh.addLight("D0:00:00:00:05:01", "RM75-0501");
        FakeRtkLight second = mesh.addLight("D0:00:00:00:05:02", "RM75-0502");
        Screens.meshWith(light, second);
        // the user passes the home page, whose light list reads the lights' on/off state, which the plot page takes
        ActivityController<AppCompatActivity> home = Screens.lightList();
        for (int i = 0; i < 100 && MainLightFragment.myDevicesList.stream().filter(MainBean::isSwitch).count() < 2; i++) {
            FakeRtkMesh.settle(250);
            Screens.idle(250);
        }
        home.pause().stop();
        RecordsBean scene = new RecordsBean();
        scene.setId("9");
        scene.setSceneName("Studio");
        scene.setDevicesId(new ArrayList<>(List.of(light.unicast, second.unicast)));
        new RecordsUtils(RuntimeEnvironment.getApplication()).insertRecords(scene);

        // a plot of the user's with one light icon, as the canvas saves it
        String uid = ApiServer.get().account("bind@example.com").get("userId").getAsString();
        JsonObject plot = new JsonObject();
        plot.addProperty("id", 501);
        plot.addProperty("userId", uid);
        plot.addProperty("ttype", "2");
        plot.addProperty("templateNameCn", "Stage");
        plot.addProperty("templateNameEn", "Stage");
        plot.addProperty("templateNameTw", "Stage");
        plot.addProperty("customInfo", "{\"unit\":\"px\",\"canvasAlpha\":1.0,\"canvasWidth\":5000,\"canvasHeight\":5000,\"drawLines\":[],\"textLabels\":[],"
                + "\"items\":[{\"centerX\":2500.0,\"centerY\":2500.0,\"name\":\"Panel light\",\"propName\":\"Panel light\",\"widthPx\":48.0,\"heightPx\":48.0,"
                + "\"baseWidthPx\":48,\"baseHeightPx\":48,\"imageUrl\":\"props/panel.png\",\"alpha\":1,\"fontSize\":12,\"scale\":1.0,\"visible\":true,"
                + "\"itemId\":\"item_1\",\"rotation\":0.0,\"itemType\":\"灯光道具\",\"zIndex\":1}]}");
        ApiServer.get().table("templates").add(plot);
        ApiServer.get().putFile("props/panel.png", Screens.png(android.graphics.Color.YELLOW, 48));
        // the light's model offers the recording tool too
        JsonObject pickup = new JsonObject();
        pickup.addProperty("id", "1470607999000000001");
        pickup.addProperty("functionName", "光效拾取");
        pickup.addProperty("functionState", 0);
        pickup.addProperty("isChange", 0);
        ((com.google.gson.JsonArray) ApiServer.get().seed.getAsJsonObject("functions").get("RM75")).add(pickup);
        // and preset temperatures on its CCT page
        com.google.gson.JsonArray presets = new com.google.gson.JsonArray();
        for (int kelvin : new int[]{3200, 4300, 5600, 6500}) {
            JsonObject preset = new JsonObject();
            preset.addProperty("id", String.valueOf(kelvin));
            preset.addProperty("lightNameCn", kelvin + " K");
            preset.addProperty("lightNameEn", kelvin + " K");
            preset.addProperty("lightNameTw", kelvin + " K");
            preset.addProperty("temperature", String.valueOf(kelvin));
            presets.add(preset);
        }
        ApiServer.get().seed.getAsJsonObject("lightModes").add("RM75", presets);

        DiagramListActivity library = Screens.start(DiagramListActivity.class, new Intent().putExtra("sceneId", "9"));
        Screens.clickText(library.getWindow().getDecorView(), library.getString(R.string.scenesDiagram4));
        RecyclerView rows = library.findViewById(R.id.diagramList);
        Screens.until(() -> rows.findViewHolderForAdapterPosition(0) != null);
        com.fenlerix.bluetoothled.Screens.tap(rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.itemDiagramListBindTv));
        Screens.until(() -> shadowOf(library).peekNextStartedActivity() != null);
        DiagramBindActivity bind = Screens.start(DiagramBindActivity.class, shadowOf(library).getNextStartedActivity());
        Screens.idle(500);
        RecyclerView devices = bind.findViewById(R.id.diagramBindSizeRecycler);
        Screens.until(() -> Screens.texts(devices).contains("0502"));

        // the lights are dragged from the list onto the plot
        drag(bind, "0501", 0.5f, 0.5f);
        drag(bind, "0502", 0.5f, 0.4f);
        com.fenlerix.bluetoothled.Screens.tap(bind.findViewById(R.id.diagramBindSaveLayout));
        Screens.click(org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.dialogDiagramCommonConfirmTv));
        Screens.until(() -> shadowOf(bind).peekNextStartedActivity() != null);
        // the first light is stored as bound to the plot, and the plot with it on the stand-in
        assertTrue(com.fenlerix.bluetoothled.ui.scenes.group.diagram.device.bind.DiagramBindStorage.loadDevices(bind, "501", "9").get(0).getDeviceId() == light.unicast);
        Intent control = shadowOf(bind).getNextStartedActivity();
        DiagramControlActivity page = Screens.start(DiagramControlActivity.class, control);
        Screens.idle(1000);

        // multi-select on, and the second light is added by a finger on its tick box
        com.fenlerix.bluetoothled.Screens.tap(page.findViewById(R.id.diagramControlMultiLayout));
        RecyclerView lights = page.findViewById(R.id.diagramControlListRecycler);
        lights.scrollToPosition(1);
        Screens.idle(100);
        for (int i = 0; i < lights.getChildCount(); i++) {
            if (Screens.texts(lights.getChildAt(i)).contains("0502")) {
                com.fenlerix.bluetoothled.Screens.tap(lights.getChildAt(i).findViewById(R.id.itemDiagramControlDeviceCb));
            }
        }
        FakeRtkMesh.settle(1000);
        Screens.idle(1000);

        // on the HSI page, the hue bar is dragged near its top
        Screens.clickText(page.getWindow().getDecorView(), "HSI");
        Screens.idle(500);
        View hueBar = page.findViewById(R.id.diagramControlHsiHSeek);
        TextView hueShown = page.findViewById(R.id.diagramControlHsiHEdit);
        hueBar.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, hueBar.getWidth() / 2f, hueBar.getHeight() * 0.25f));
        hueBar.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, hueBar.getWidth() / 2f, hueBar.getHeight() * 0.25f));
        FakeRtkMesh.settle(1000);
        Screens.idle(700);
        FakeRtkMesh.settle(500);
        assertEquals("270", hueShown.getText().toString());
        assertEquals(FakeRtkLight.MODE_HSI, light.mode);
        assertEquals(270, light.hue);
        // the second light took the change, and the tick left it on
        assertEquals(270, second.hue);
        assertTrue(second.on);

        // on the CCT page several presets show side by side, and a finger on one sets the light to its temperature
        Screens.clickText(page.getWindow().getDecorView(), "CCT");
        Screens.idle(500);
        RecyclerView presetRow = page.findViewById(R.id.diagramControlCctZDeviceModelRecycler);
        Screens.until(() -> presetRow.getChildCount() == 4);
        for (int i = 0; i < presetRow.getChildCount(); i++) {
            if (Screens.texts(presetRow.getChildAt(i)).contains("4300 K")) {
                com.fenlerix.bluetoothled.Screens.tap(presetRow.getChildAt(i));
            }
        }
        FakeRtkMesh.settle(1000);
        Screens.idle(700);
        FakeRtkMesh.settle(500);
        assertEquals(FakeRtkLight.MODE_CCT, light.mode);
        assertEquals(4300, light.cct);

        // the recording tool: a recording stopped, its HSI radio trades the temperature editors for the hue ones
        standin.camera.FakeCamera.install(); // a camera the app may use
        Screens.clickText(page.getWindow().getDecorView(), page.getString(R.string.tool_synthetic));
        Screens.idle(500);
        com.fenlerix.bluetoothled.Screens.tap(page.findViewById(R.id.diagramControlRecordingPauseIv));
        com.fenlerix.bluetoothled.Screens.tap(page.findViewById(R.id.diagramControlRecordingStopIv));
        Screens.click(org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.negtive));
        assertTrue(page.findViewById(R.id.diagramControlRecordingCctEdit).isShown());
        com.fenlerix.bluetoothled.Screens.tap(page.findViewById(R.id.diagramControlRecordingRadio2));
        assertTrue(page.findViewById(R.id.diagramControlRecordingHEdit).isShown());
        assertFalse(page.findViewById(R.id.diagramControlRecordingCctEdit).isShown());
    }

    /** The home light list the control page takes the lights' state from, closed after each case. */
    private ActivityController<AppCompatActivity> home;

    @After
    public void closeHome() {
        if (home != null) home.destroy();
    }

    /** The control page of a plot whose light is bound, opened from the plot list as the signed-in user does;
     * the scene is named after the light, as the app's database outlives a case. */
    private ActivityController<DiagramControlActivity> controlPage(String account, FakeRtkLight light, String model) throws Exception {
        Screens.meshWith(light);
        home = Screens.lightList();
        for (int i = 0; i < 100 && MainLightFragment.myDevicesList.stream().noneMatch(MainBean::isSwitch); i++) {
            FakeRtkMesh.settle(250);
            Screens.idle(250);
        }
        home.pause().stop();
        RecordsBean scene = new RecordsBean();
        scene.setId(light.name);
        scene.setSceneName("Studio");
        scene.setDevicesId(new ArrayList<>(List.of(light.unicast)));
        new RecordsUtils(RuntimeEnvironment.getApplication()).insertRecords(scene);
        JsonObject plot = new JsonObject();
        plot.addProperty("id", 601);
        plot.addProperty("userId", ApiServer.get().account(account).get("userId").getAsString());
        plot.addProperty("ttype", "2");
        plot.addProperty("templateNameCn", "Stage");
        plot.addProperty("templateNameEn", "Stage");
        plot.addProperty("templateNameTw", "Stage");
        ApiServer.get().table("templates").add(plot);
        // the light as the bind page stores it on the plot
        com.fenlerix.bluetoothled.ui.scenes.group.diagram.customized.bean.DiagramBindCacheBean.DeviceBindItem bound =
                new com.fenlerix.bluetoothled.ui.scenes.group.diagram.customized.bean.DiagramBindCacheBean.DeviceBindItem();
        bound.setDeviceId(light.unicast);
        bound.setDeviceName(light.name);
        bound.setModelName(model);
        com.fenlerix.bluetoothled.ui.scenes.group.diagram.device.bind.DiagramBindStorage.saveDevices(
                RuntimeEnvironment.getApplication(), "601", light.name, new ArrayList<>(List.of(bound)));

        DiagramListActivity library = Screens.start(DiagramListActivity.class, new Intent().putExtra("sceneId", light.name));
        Screens.clickText(library.getWindow().getDecorView(), library.getString(R.string.scenesDiagram4));
        RecyclerView rows = library.findViewById(R.id.diagramList);
        Screens.until(() -> rows.findViewHolderForAdapterPosition(0) != null);
        com.fenlerix.bluetoothled.Screens.tap(rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.itemDiagramListControlTv));
        Screens.until(() -> shadowOf(library).peekNextStartedActivity() != null);
        Intent control = shadowOf(library).getNextStartedActivity();
        control.setClass(RuntimeEnvironment.getApplication(), DiagramControlActivity.class);
        ActivityController<DiagramControlActivity> page = Robolectric.buildActivity(DiagramControlActivity.class, control).setup();
        Screens.idle(1000);
        return page;
    }

    @Test
    public void pageClosedRightAfterASlideWithTheLightOutOfReachStaysQuiet() throws Exception {
        FakeRtkMesh mesh = FakeRtkMesh.install();
        FakeRtkLight light = mesh.addLight("D0:00:00:00:06:01", "RM75-0601");
        Screens.signIn("reach@example.com");
        ActivityController<DiagramControlActivity> page = controlPage("reach@example.com", light, "RM75");
        Screens.clickText(page.get().getWindow().getDecorView(), "HSI");
        Screens.idle(500);
        // the light drops out of reach, a finger sets the hue, and the user leaves the page at once
        com.fenlerix.bluetoothled.common.mesh.FuMeshManager.getInstance().disconnectProxy();
        FakeRtkMesh.settle(500);
        View hueBar = page.get().findViewById(R.id.diagramControlHsiHSeek);
        hueBar.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, hueBar.getWidth() / 2f, hueBar.getHeight() * 0.25f));
        hueBar.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, hueBar.getWidth() / 2f, hueBar.getHeight() * 0.25f));
        page.pause().stop().destroy();
        // the sends the slider queued for 300 and 600 ms later find no page to run on
        Screens.idle(700);
    }

    @Test
    public void fxPresetSavedForAModelThatOffersNoEffects() throws Exception {
        FakeRtkMesh mesh = FakeRtkMesh.install();
        FakeRtkLight light = mesh.addLight("D0:00:00:00:06:02", "RM75-0602");
        Screens.signIn("effects@example.com");
        // the model's effects are all withdrawn, so the FX page shows no effect to pick
        for (com.google.gson.JsonElement lamp : ApiServer.get().seed.getAsJsonObject("lamps").getAsJsonObject("RM75").getAsJsonArray("apiGroupLamplListVos")) {
            lamp.getAsJsonObject().addProperty("lampState", 1);
        }
        ActivityController<DiagramControlActivity> page = controlPage("effects@example.com", light, "RM75");
        Screens.clickText(page.get().getWindow().getDecorView(), "FX");
        Screens.idle(500);
        com.fenlerix.bluetoothled.Screens.tap(page.get().findViewById(R.id.diagramControlFxSavePreviewTv));
        android.app.Dialog name = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        Screens.type(name.findViewById(R.id.dialogDiagramInputEdit), "Night");
        Screens.click(name.findViewById(R.id.dialogDiagramInputConfirmTv));
        Screens.until(() -> ApiServer.get().table("presets").toString().contains("Night"));
        page.pause().stop().destroy();
    }
}
