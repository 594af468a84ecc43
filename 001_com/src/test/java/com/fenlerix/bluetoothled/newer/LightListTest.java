/*
 * Puts one light on FakeRtkMesh for a signed-in user, opens the light list and waits for the
 * light's row. It taps the row's switch and checks the light went off. It then opens the row's
 * more menu, picks the product manual and checks that ShowPdfActivity is started with the light's
 * type.
 */
package com.fenlerix.bluetoothled.newer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.fenlerix.bluetoothled.R;
import com.fenlerix.bluetoothled.ui.ShowPdfActivity;
import com.realsil.sdk.mesh.fake.FakeRtkLight;
import com.realsil.sdk.mesh.fake.FakeRtkMesh;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;

/** The lights of the Realtek mesh are listed, switched off from the list, and a light's manual is asked for. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LightListTest {

    @Test
    public void lightListedSwitchedOffAndItsManualAskedFor() throws Exception {
        Screens.signIn("lights@example.com");
        FakeRtkMesh mesh = FakeRtkMesh.install();
        FakeRtkLight lamp = mesh.addLight("D0:00:00:00:07:01", "RM75-0701");
        Screens.meshWith(lamp);
        AppCompatActivity host = Screens.lightList().get();
        RecyclerView list = host.findViewById(R.id.mainLightList);
        // The row's texts include 0701 from the name RM75-0701; the manual request later carries
        // RM75, the part before the dash.
        Screens.until(() -> Screens.texts(list).contains("0701"));

        // Position 0 is the only row, since the mesh holds a single light.
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        Thread.sleep(1100); // the list ignores taps within a second of the last
        com.fenlerix.bluetoothled.Screens.tap(row.findViewById(R.id.mainLightItemSwitchCbLayout));
        FakeRtkMesh.settle(500);
        // Checked on the light itself, so the tap must have reached the mesh and not only changed
        // the row.
        assertFalse(lamp.on);

        // The switch tap started a new one-second window, so another wait is needed before the
        // next tap counts.
        Thread.sleep(1100);
        com.fenlerix.bluetoothled.Screens.tap(row.findViewById(R.id.mainItemLightMoreLayout));
        // The latest dialog is the menu the more tap just opened.
        Dialog menu = ShadowDialog.getLatestDialog();
        Screens.clickText(menu.getWindow().getDecorView(), host.getString(R.string.product_manual));
        // The started intent is recorded rather than launched, so its target and extras can be
        // checked directly.
        Intent manual = shadowOf(host).getNextStartedActivity();
        assertEquals(ShowPdfActivity.class.getName(), manual.getComponent().getClassName());
        assertEquals("RM75", manual.getStringExtra("deviceType"));
    }
}
