package com.fenlerix.bluetoothled.ui.scenes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.caltemex.le.mesh.fake.FakeLight;
import com.caltemex.le.mesh.fake.FakeMesh;
import com.fenlerix.bluetoothled.ScenesApp;
import com.fenlerix.bluetoothled.ui.scenes.group.ScenesGroupActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

import standin.api.ApiServer;

/** The scene's look is saved as a style preset, and opening the scene sets the lights to it. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class StylePresetTest {

    @Test
    public void theSavedStyleIsUploadedAndAppliedWhenTheSceneOpens() {
        SceneSteps s = SceneSteps.start();
        FakeLight a = s.light("DC:2C:26:00:00:11", "RM75-A");
        FakeLight b = s.light("DC:2C:26:00:00:12", "RM75-B");
        ScenesGroupActivity scene = s.sceneWithGroup("Key", 2);
        String sceneId = s.record().getId();
        int group = s.record().getGroupId().get(0);

        s.saveStyle("Evening");
        JsonObject style = ApiServer.get().table("styles").get(0);
        assertEquals(sceneId, style.get("sceneId").getAsString());
        assertEquals("Evening", style.get("styleName").getAsString());
        // the group's look: the RM75 default, 4000 K at 10 %
        String presetVal = style.get("presetVal").getAsString();
        assertTrue(presetVal, presetVal.contains("\"id\":\"" + group + "\"") && presetVal.contains("\\\"CCT\\\":4000,\\\"GM\\\":0,\\\"INT\\\":10"));
        assertEquals(5600, a.cct);

        scene.finish();
        ScenesApp.back(scene, s.app.main);
        s.open(1);
        // the scene asks the server for its styles, and sets the first one once the list is back
        ScenesApp.await(() -> a.cct == 4000 && b.cct == 4000);
        FakeMesh.settle(1000);

        assertEquals(4000, a.cct);
        assertEquals(10, a.level);
        assertEquals(4000, b.cct);
        assertEquals(10, b.level);
    }
}
