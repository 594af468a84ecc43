/*
 * Drives the light pickup tab of an RM75 light's control page with a fake camera and a fake mesh.
 * Frames of one colour are fed while recording, stop ends the take, and ticking the play check box
 * plays it back, after which the last frame the fake light received is read. One test plays the
 * take at once. The other saves it as a preset through the name dialog, answers the preset list's
 * activity with the stored value, and plays that.
 */
package com.fenlerix.bluetoothled.ui.main.function;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.view.SurfaceView;
import android.widget.CompoundButton;
import android.widget.EditText;

import com.caltemex.le.mesh.fake.FakeMesh;
import com.fenlerix.bluetoothled.R;
import com.fenlerix.bluetoothled.Screens;
import com.fenlerix.bluetoothled.ui.fragment.tool.lightEffectPickup.RecordingFragment;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;

import standin.api.ApiServer;
import standin.camera.FakeCamera;

/** Recording the colours the camera sees and playing them back to the light. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class RecordingJobTest {

    @Test
    public void recordedRedPlaysBackAsAWarmWhiteFrame() throws Exception {
        ControlScreen s = ControlScreen.start("RM75-Desk");
        RecordingFragment page = openPickup(s);

        // The take begins with the button whose id is ibtn_pause; 100 frames with a 20 ms settle
        // after each make about two seconds of red.
        Screens.tap(page.getView().findViewById(R.id.ibtn_pause));
        for (int i = 0; i < 100; i++) {
            // see must return true for each frame, so the loop fails at the first frame the fake
            // camera does not take.
            assertTrue(FakeCamera.see(Color.RED));
            FakeMesh.settle(20);
        }
        Screens.tap(page.getView().findViewById(R.id.ibtn_stop));
        FakeMesh.settle(100);
        ((CompoundButton) page.getView().findViewById(R.id.check_play)).setChecked(true);
        // A real 300 ms sleep comes before the settle, so playback also gets wall-clock time.
        Thread.sleep(300);
        FakeMesh.settle(100);

        // temperature playback: the recorded saturation 100 maps to 8500 K (0x2134), green/red 0 as 10
        byte[] frame = s.light.lastFrame();
        assertEquals('9', frame[0]);
        assertEquals(1, frame[3]);
        // Bytes 4 and 5 are read high byte first, each masked with 0xFF because Java bytes are
        // signed: 0x21 and 0x34 give (0x21 << 8) | 0x34 = 8448 + 52 = 8500.
        assertEquals(8500, ((frame[4] & 0xFF) << 8) | (frame[5] & 0xFF));
        assertEquals(10, frame[6]);
    }

    @Test
    public void aPresetSavedFromARecordingUnderASecondPlaysBack() throws Exception {
        ControlScreen s = ControlScreen.start("RM75-Desk");
        RecordingFragment page = openPickup(s);

        // a fifth of a second of red, saved as a preset through the name dialog that stop opens
        Screens.tap(page.getView().findViewById(R.id.ibtn_pause));
        for (int i = 0; i < 10; i++) {
            assertTrue(FakeCamera.see(Color.RED));
            FakeMesh.settle(20);
        }
        Screens.tap(page.getView().findViewById(R.id.ibtn_stop));
        FakeMesh.settle(100);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.edit_name)).setText("Flash of red");
        Screens.tap(dialog.findViewById(R.id.positive));
        ControlScreen.await(() -> ApiServer.get().table("presets").size() == 1);
        String presetVal = ApiServer.get().table("presets").get(0).get("presetVal").getAsString();

        // chosen in the preset list, whose card hands back its value and the page's type (6)
        Screens.tap(s.control.llRight.getChildAt(0));
        Intent open = shadowOf(s.control).getNextStartedActivityForResult().intent;
        // The test answers the started activity itself with result code 534, the viewType extra
        // and the saved value.
        shadowOf(s.control).receiveResult(open, 534, new Intent().putExtra("viewType", 6).putExtra("presetVal", presetVal));
        FakeMesh.settle(100);
        ((CompoundButton) page.getView().findViewById(R.id.check_play)).setChecked(true);
        Thread.sleep(300);
        FakeMesh.settle(100);

        assertEquals('9', s.light.lastFrame()[0]);
    }

    /** The light pickup tab of the light's control page, its camera showing. */
    private static RecordingFragment openPickup(ControlScreen s) {
        JsonObject pickup = new JsonObject();
        pickup.addProperty("id", "1470607999000000001");
        pickup.addProperty("functionName", "光效拾取");
        pickup.addProperty("functionState", 0);
        pickup.addProperty("isChange", 0);
        ((JsonArray) ApiServer.get().seed.getAsJsonObject("functions").get("RM75")).add(pickup);
        // The fake camera is installed before the page opens, and its surface is marked ready only
        // once the page's cameraView exists.
        FakeCamera.install();
        s.open();
        s.tab("Light pickup");
        RecordingFragment page = s.page(RecordingFragment.class);
        FakeCamera.surfaceReady((SurfaceView) page.getView().findViewById(R.id.cameraView));
        return page;
    }
}
