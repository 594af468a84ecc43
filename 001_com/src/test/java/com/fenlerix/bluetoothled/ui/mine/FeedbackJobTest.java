/*
 * Sends feedback from the about screen. A commit without pictures is stopped with a toast. Then
 * two pictures are picked from the gallery and the text and contact are filled in. The commit is
 * checked in ApiServer's feedback table and in the bytes of the uploaded files.
 */
package com.fenlerix.bluetoothled.ui.mine;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.fenlerix.bluetoothled.R;
import com.fenlerix.bluetoothled.Screens;
import com.fenlerix.bluetoothled.ui.main.MainActivity;
import com.fenlerix.bluetoothled.ui.mine.about.AboutActivity;
import com.fenlerix.bluetoothled.ui.mine.feedback.FeedbackActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowToast;

import standin.api.ApiServer;

/** Sending feedback with two pictures. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class FeedbackJobTest {

    @Test
    public void feedbackWithTwoPicturesIsHeld() throws Exception {
        MainActivity main = Screens.mine("jo@example.com");
        Screens.tap(main.findViewById(R.id.relative_about));
        AboutActivity about = Screens.follow(main, AboutActivity.class);
        Screens.tap(about.findViewById(R.id.tv_about_feedback));
        FeedbackActivity feedback = Screens.follow(about, FeedbackActivity.class);

        // The empty form must end on the feedback_pic toast before anything is sent.
        Screens.tap(feedback.findViewById(R.id.tv_feed_commit));
        Screens.run(100);
        assertEquals(feedback.getString(R.string.feedback_pic), ShadowToast.getTextOfLatestToast());

        // Camera and storage permissions are granted before the grid is tapped, so the tap leads
        // to picking.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        RecyclerView pictures = feedback.findViewById(R.id.rc_pic);
        Screens.tap(pictures.findViewHolderForAdapterPosition(0).itemView);
        Screens.pickFromGallery(feedback, "first picture", "second picture");
        // After two picks the grid holds 3 items: the two pictures plus the cell that was tapped
        // to add them.
        assertEquals(3, pictures.getAdapter().getItemCount());

        ((EditText) feedback.findViewById(R.id.edit_content)).setText("灯具列表加载很慢");
        ((EditText) feedback.findViewById(R.id.edit_contact)).setText("jo@example.com");
        Screens.tap(feedback.findViewById(R.id.tv_feed_commit));
        // Waits until ApiServer holds exactly one feedback row.
        Screens.await(() -> ApiServer.get().table("feedback").size() == 1);

        JsonObject held = ApiServer.get().table("feedback").get(0);
        assertEquals("灯具列表加载很慢", held.get("contentInfo").getAsString());
        assertEquals("jo@example.com", held.get("telephone").getAsString());
        // apiComFileInfosAddDto lists the uploaded pictures, each by a filePath whose stored bytes
        // ApiServer's file method returns.
        JsonArray files = held.getAsJsonArray("apiComFileInfosAddDto");
        assertEquals(2, files.size());
        // the newest picked is first in the grid and is sent first
        assertArrayEquals("second picture".getBytes(StandardCharsets.UTF_8),
                ApiServer.get().file(files.get(0).getAsJsonObject().get("filePath").getAsString()));
        assertArrayEquals("first picture".getBytes(StandardCharsets.UTF_8),
                ApiServer.get().file(files.get(1).getAsJsonObject().get("filePath").getAsString()));
        // The screen finishes once the send is done; the wait also runs any remaining looper work
        // before the test ends.
        Screens.await(feedback::isFinishing);
    }
}
