/*
 * One test drives the power details screen against a fake station with three ports, with USB-C1
 * drawing 120 deciwatts. Before the screen opens, the API server is seeded with an OBJ and MTL
 * model for "VB 212", the station is stored, and every function flag of the model is set on. The
 * test switches the lamp on and touches its seek bar at 40 %. It then turns the pager to its
 * second page through the indicator, switches USB-A off through a confirm dialog, and checks that
 * USB-C1 stays on. Last, it waits for an ObjView in the model slot and compares the files saved on
 * the phone byte for byte.
 */
package com.fenlerix.bluetoothled.ui.main.power;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.fenlerix.bluetoothled.R;
import com.fenlerix.bluetoothled.Screens;
import com.fenlerix.bluetoothled.base.api.Constant;
import com.fenlerix.bluetoothled.util.logfile.FileUtils;
import com.fenlerix.bluetoothled.util.obj.ObjView;
import com.google.gson.JsonObject;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import standin.api.ApiServer;
import standin.power.FakePowerStation;
import standin.power.FakePowerStations;
import standin.power.ShadowAllLeScanner;
import standin.power.ShadowPeerGatt;

/**
 * On the details screen the lamp is switched and dimmed and a port switched off; the
 * model of the station's type is downloaded onto the phone and shown.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h731dp-xxhdpi", shadows = {ShadowPeerGatt.class, ShadowAllLeScanner.class})
public class PowerDetailsActivityTest {

    @Test
    public void theLampAndAPortFollowTheScreen() throws Exception {
        ApiServer.start();
        // the model the API names for the type, and its files
        byte[] obj = "v 0 0 0\nv 1 0 0\nv 0 1 0\nf 1 2 3\n".getBytes(StandardCharsets.US_ASCII);
        byte[] mtl = "newmtl body\nKd 0.2 0.4 0.6\n".getBytes(StandardCharsets.US_ASCII);
        JsonObject model = new JsonObject();
        model.addProperty("modelFile", "model3d/vb212.obj");
        model.addProperty("modelMaterialFile", "model3d/vb212.mtl");
        // The models3d entry, keyed by the type name, points at the two paths put on the server
        // below.
        ApiServer.get().seed.getAsJsonObject("models3d").add("VB 212", model);
        ApiServer.get().putFile("model3d/vb212.obj", obj);
        ApiServer.get().putFile("model3d/vb212.mtl", mtl);
        Application app = PowerScreens.app();
        String mac = "C4:22:00:00:40:01";
        FakePowerStation station = FakePowerStations.install().add(mac, Constant.POWER_SCAN_FILTER_NAME + "VB212-4001",
                "USB-C1", "USB-A", "D-Tap1");
        // 120 deciwatts is 12 W.
        station.port("USB-C1").deciWatts = 120;
        PowerScreens.store(app, mac, "VB 212_00:40:01", "VB 212");
        // Every function flag is true, so the screen offers the lamp and port controls used below.
        PowerScreens.showAllFunctions(app, "VB 212");
        // The extra is built from the stored row, as the power list hands it over.
        Intent intent = new Intent(app, PowerDetailsActivity.class).putExtra("powerBeanData", PowerScreens.stored(app, mac));
        PowerDetailsActivity activity = Robolectric.buildActivity(PowerDetailsActivity.class, intent).setup().get();
        PowerScreens.settle(5000);

        // the ports the station reports
        RecyclerView ports = activity.findViewById(R.id.powerDetailsChild2ContentList);
        // Position of the USB-A row, found by its title.
        int usbA = -1;
        for (int i = 0; i < ports.getAdapter().getItemCount(); i++) {
            View row = PowerScreens.row(ports, i);
            if ("USB-A".equals(((TextView) row.findViewById(R.id.powerDetailsChild2ItemTitleTv)).getText().toString())) {
                usbA = i;
            }
        }
        assertEquals(3, ports.getAdapter().getItemCount());

        // the lamp: on, then to 40 %
        Screens.tap(activity.findViewById(R.id.powerDetailsChild1SwitchOnOffLayout));
        PowerScreens.settle(500);
        assertTrue(station.lampOn);
        // touch lays the seek bar out 1000 px wide and presses at 400 px, which must set the lamp
        // to 40.
        PowerScreens.touch(activity.findViewById(R.id.powerDetailsChild1SeekBar2), 0.4f);
        PowerScreens.settle(500);
        assertEquals(40, station.lampBrightness);

        // a port: off, on the next page, which its indicator turns to
        Screens.tap(activity.findViewById(R.id.powerDetailsBottomIndicatorView2));
        PowerScreens.settle(1000);
        assertEquals(1, ((ViewPager) activity.findViewById(R.id.powerDetailsViewPager)).getCurrentItem());
        Screens.tap(PowerScreens.shownRow(ports, usbA).findViewById(R.id.powerDetailsChild2ItemCbLayout));
        // Switching a port off asks for confirmation first.
        Screens.tap(ShadowDialog.getLatestDialog().findViewById(R.id.commonDialogConfirmTv));
        PowerScreens.settle(3000);
        assertFalse(station.port("USB-A").on);
        // Only the chosen port goes off.
        assertTrue(station.port("USB-C1").on);

        // the model: its files on the phone, the model in its slot above the ports
        File dir = FileUtils.getFilePath(app, "model3d/VB 212");
        ViewGroup slot = activity.findViewById(R.id.powerDetailsChild2TopModelLayout);
        // Exactly one child: the model view in a slot that is shown.
        PowerScreens.waitUntil("the model shows", () -> slot.getChildCount() == 1 && slot.isShown());
        assertTrue(slot.getChildAt(0) instanceof ObjView);
        assertArrayEquals(obj, Files.readAllBytes(new File(dir, "model3d_vb212.obj").toPath()));
        assertArrayEquals(mtl, Files.readAllBytes(new File(dir, "VB 212.mtl").toPath()));
    }
}
