/*
 * Drives the colour-picker tool page from start to finish. A picker entry is appended to the RM75
 * tool list that ApiServer serves, and the control screen is opened on that tab. The gallery
 * request the page starts is answered with a one-colour PNG, and a touch on the shown picture must
 * leave the fake light in HSI mode with the hue and saturation that ColorUtil gives for that
 * colour. Native graphics mode lets the bitmap be encoded and its pixels read back as real pixel
 * data.
 */
package com.fenlerix.bluetoothled.ui.main.function;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.caltemex.le.mesh.fake.FakeLight;
import com.caltemex.le.mesh.fake.FakeMesh;
import com.fenlerix.bluetoothled.R;
import com.fenlerix.bluetoothled.Screens;
import com.fenlerix.bluetoothled.ui.fragment.tool.PickColorFragment;
import com.fenlerix.bluetoothled.util.ColorUtil;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;

import standin.api.ApiServer;

/** A colour picked from a gallery picture is sent to the light. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PickColorJobTest {

    @Test
    public void aColourTouchedInAGalleryPictureIsSentToTheLight() {
        ControlScreen s = ControlScreen.start("RM75-Desk");
        // The entry must be in the seed before open(), which waits for the tool list to load. If
        // it were added later, the tab would not exist and tab() would throw its "no tab" error.
        JsonObject pick = new JsonObject();
        pick.addProperty("id", "1470607999000000005");
        pick.addProperty("functionName", "拾色器");
        pick.addProperty("functionState", 0);
        pick.addProperty("isChange", 0);
        ((JsonArray) ApiServer.get().seed.getAsJsonObject("functions").get("RM75")).add(pick);
        // Storage and camera permissions are granted on the shadow application before the screen
        // starts, ahead of the gallery tap.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        s.open();
        // tab() matches tabs by their shown text, so the label comes from the app's own string
        // resource.
        s.tab(s.control.getString(R.string.tool_pick));
        PickColorFragment page = s.page(PickColorFragment.class);

        // the gallery button asks the system for a picture; the gallery hands back a plain orange one
        Screens.tap(page.getView().findViewById(R.id.fp_picture));
        FakeMesh.settle(300);
        // The intent of the request the page started is kept so that receiveResult below can
        // answer that same request.
        Intent gallery = shadowOf(s.control).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, gallery.getAction());
        // Every pixel is erased to rgb(255, 128, 0), so any point the touch lands on yields that
        // one colour.
        Bitmap photo = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.rgb(255, 128, 0));
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        photo.compress(Bitmap.CompressFormat.PNG, 100, png);
        Uri uri = Uri.parse("content://media/external/images/media/7");
        // Registering the stream on the shadow content resolver lets the page's read of this
        // content URI return the PNG bytes.
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(png.toByteArray()));
        shadowOf(s.control).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(uri));
        FakeMesh.settle(300);

        // a touch on the picture
        View picker = page.getView().findViewById(R.id.color_picker_view);
        // No layout pass runs on the view here, so it is measured and laid out by hand at 600 by
        // 450. This puts the touch at (300, 200) inside its bounds.
        picker.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(450, View.MeasureSpec.EXACTLY));
        picker.layout(0, 0, 600, 450);
        touch(picker, MotionEvent.ACTION_DOWN, 300, 200);
        touch(picker, MotionEvent.ACTION_UP, 300, 200);
        FakeMesh.settle(800);

        // The expected values come from the same helper and the same RGB triple, so the check
        // holds whatever rounding rgb2hsb uses. Index 0 is the hue and index 1 the saturation.
        int[] hsb = ColorUtil.rgb2hsb(255, 128, 0);
        assertEquals(FakeLight.MODE_HSI, s.light.mode);
        assertEquals(hsb[0], s.light.hue);
        assertEquals(hsb[1], s.light.saturation);
    }

    /**
     * The event's down time and event time are both now, with meta state 0. It goes back to the
     * pool once dispatch returns.
     */
    private static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }
}
