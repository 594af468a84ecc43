/*
 * Covers sharing a light preset by QR code under Robolectric, with a paused main looper and native
 * drawing. A preset row is seeded into the ApiServer "presets" table for the signed-in account.
 * The presets page is opened with the extras a control page passes, and the share entry of the
 * card's menu opens a dialog. That dialog's QR image is drawn into a bitmap and shown to the scan
 * page's camera view through ScanCamera. The scan result is then handed back to the presets page,
 * which must store a second row equal to the first. Each step reads the dialog or activity the
 * previous step left open, so the order is fixed.
 */
package com.fenlerix.bluetoothled.newer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenlerix.bluetoothled.R;
import com.fenlerix.bluetoothled.common.bean.ToolBean;
import com.fenlerix.bluetoothled.ui.HMSScanCaptureActivityActivity;
import com.fenlerix.bluetoothled.ui.main.function.DevicesToolActivity;
import com.fenlerix.bluetoothled.ui.scenes.group.diagram.device.DiagramPresetsActivity;
import com.google.gson.JsonObject;
import com.huawei.hms.hmsscankit.RemoteView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;

import standin.api.ApiServer;
import standin.hmsscan.ScanCamera;

/** A light preset's QR code is shown, read back by the scan page and saved again. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PresetQrCodeTest {

    @Test
    public void presetSharedByQrCodeIsReadBackAndSaved() throws Exception {
        // signIn restarts and empties ApiServer, so the account lookup and the seeded row must
        // come after it.
        Screens.signIn("qr@example.com");
        String uid = ApiServer.get().account("qr@example.com").get("userId").getAsString();
        JsonObject preset = new JsonObject();
        preset.addProperty("id", 77);
        preset.addProperty("userId", uid);
        preset.addProperty("devTypeFunctionId", "F-CCT");
        preset.addProperty("presetName", "Warm stage");
        // The stored presetVal is compared character for character with the saved copy at the end,
        // so any change to this JSON during the round trip fails the test.
        preset.addProperty("presetVal", "{\"CCT\":3200,\"GM\":-2,\"INT\":60}");
        ApiServer.get().table("presets").add(preset);
        // Installed before any page of this test is started.
        ScanCamera.install();

        // the plot's control page publishes the device it controls, then opens the presets
        DevicesToolActivity.deviceType = 1;
        ArrayList<ToolBean> tools = new ArrayList<>();
        // The function id "F-CCT" matches the seeded preset's devTypeFunctionId.
        tools.add(new ToolBean(RuntimeEnvironment.getApplication().getString(R.string.tool_cct), 2, "F-CCT", R.drawable.select_cct_image));
        // deviceType 1 is given both here and in the static field set just above.
        Intent open = new Intent()
                .putExtra("groupName", "RM75-1")
                .putParcelableArrayListExtra("ToolList", tools)
                .putStringArrayListExtra("listName", new ArrayList<>(List.of("RM75")))
                .putExtra("deviceType", 1)
                .putExtra("groupId", 2);
        DiagramPresetsActivity presets = Screens.start(DiagramPresetsActivity.class, open);
        RecyclerView list = presets.findViewById(R.id.diagramPresetsContentRecyclerView);
        // A count of 1 alone does not mean the row is bound, and the click below needs its view
        // holder, so the test waits for both.
        Screens.until(() -> list.getAdapter().getItemCount() == 1 && list.findViewHolderForAdapterPosition(0) != null);

        // the card's arrow, then "share"
        Screens.click(list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_cct_right));
        // getLatestDialog is the menu dialog that the arrow tap has just opened.
        RecyclerView menu = ShadowDialog.getLatestDialog().findViewById(R.id.dialogDiagramSingleRecycler);
        Screens.until(() -> menu.findViewHolderForAdapterPosition(1) != null);
        // Index 1 of the menu is taken to be the share entry, so a change in the menu's order
        // breaks this step.
        Screens.click(menu.findViewHolderForAdapterPosition(1).itemView);
        Dialog qr = ShadowDialog.getLatestDialog();
        ImageView code = qr.findViewById(R.id.dialogDiagramPresetQrCodeIv);
        // The QR image arrives after the dialog shows, so the test polls until the ImageView holds
        // a BitmapDrawable.
        Screens.until(() -> code.getDrawable() instanceof BitmapDrawable);
        // what the phone shows: the dialog's window over the dimmed page, framed around the code
        View window = qr.getWindow().getDecorView();
        Bitmap screen = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        // Filled with grey before the window is drawn, so transparent parts of the window come out
        // grey rather than transparent black.
        screen.eraseColor(0xFF666666);
        window.draw(new Canvas(screen));
        int[] at = new int[2];
        code.getLocationInWindow(at);
        // The crop reaches a quarter of the code's size beyond its top-left corner, clamped at 0.
        // Example: a 400-pixel code at (100, 200) gives left 0 and top 100.
        int left = Math.max(0, at[0] - code.getWidth() / 4), top = Math.max(0, at[1] - code.getHeight() / 4);
        // The side is 1.5 times the code's width, clipped to the screen. Continuing the example:
        // min(600, min(W, H - 100)). The crop is square, and only the width is used.
        int side = Math.min(code.getWidth() * 3 / 2, Math.min(screen.getWidth() - left, screen.getHeight() - top));
        Bitmap shown = Bitmap.createBitmap(screen, left, top, side, side);
        TextView values = qr.findViewById(R.id.dialogDiagramPresetQrCodeParameterTv);
        // The parameter text must hold the G/M value -2 from presetVal as a line of its own.
        assertTrue(values.getText().toString(), values.getText().toString().contains("G/M: -2\n"));

        // the scan page, opened from the presets page, sees the code
        Screens.click(presets.findViewById(R.id.llRightChildViewScanIv));
        // Robolectric only records the started intent. The scan page is built from a copy of it
        // below.
        Intent scanIntent = shadowOf(presets).getNextStartedActivity();
        assertEquals(HMSScanCaptureActivityActivity.class.getName(), scanIntent.getComponent().getClassName());
        // The copy is needed because start() calls setClass on the intent it gets, and the
        // original is used again for receiveResult.
        HMSScanCaptureActivityActivity scan = Screens.start(HMSScanCaptureActivityActivity.class, new Intent(scanIntent));
        FrameLayout frame = scan.findViewById(R.id.frame);
        // The last child of the frame is taken to be the camera view.
        RemoteView camera = (RemoteView) frame.getChildAt(frame.getChildCount() - 1);
        // ScanCamera.show must return true for the cropped square image.
        assertTrue(ScanCamera.show(camera, shown));
        Screens.idle(50);
        assertTrue(scan.isFinishing());
        // The test requires this exact result code from the scan page.
        assertEquals(10001, shadowOf(scan).getResultCode());

        // Passes the scan page's result code and data back to the presets page, matched to the
        // original intent, as a returning activity would.
        shadowOf(presets).receiveResult(scanIntent, shadowOf(scan).getResultCode(), shadowOf(scan).getResultIntent());
        // The app saves through its request threads, so the test polls. The new row sits at index
        // 1, after the seeded one.
        Screens.until(() -> ApiServer.get().table("presets").size() == 2);
        JsonObject saved = ApiServer.get().table("presets").get(1);
        assertEquals("Warm stage", saved.get("presetName").getAsString());
        assertEquals("F-CCT", saved.get("devTypeFunctionId").getAsString());
        assertEquals(preset.get("presetVal").getAsString(), saved.get("presetVal").getAsString());
    }
}
