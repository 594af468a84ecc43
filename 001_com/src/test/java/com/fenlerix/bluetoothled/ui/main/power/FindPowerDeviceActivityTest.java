/*
 * One test stores a station in the database, installs it as a fake, and hosts MainPowerFragment in
 * a plain AppCompatActivity so the power list loads it. From row 0's more menu, the second entry
 * is tapped, and the started Intent must name FindPowerDeviceActivity. That activity is built
 * while the host is paused and then stopped, as when one screen covers another. Its start button
 * is tapped twice: the first tap must set the station finding, the second must stop it.
 */
package com.fenlerix.bluetoothled.ui.main.power;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;

import com.fenlerix.bluetoothled.R;
import com.fenlerix.bluetoothled.Screens;
import com.fenlerix.bluetoothled.base.api.Constant;
import com.fenlerix.bluetoothled.ui.fragment.main.MainPowerFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import standin.api.ApiServer;
import standin.power.FakePowerStation;
import standin.power.FakePowerStations;
import standin.power.ShadowAllLeScanner;
import standin.power.ShadowPeerGatt;

/** From the power list's row menu, the find screen sets the station finding itself, and stops it. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h731dp-xxhdpi", shadows = {ShadowPeerGatt.class, ShadowAllLeScanner.class})
public class FindPowerDeviceActivityTest {

    @Test
    public void theStationIsFoundAndStopped() {
        ApiServer.start();
        Application app = PowerScreens.app();
        String mac = "C4:22:00:00:50:01";
        FakePowerStation station = FakePowerStations.install().add(mac, Constant.POWER_SCAN_FILTER_NAME + "VB212-5001", "USB-C1");
        // Stored under the same name format the add screen uses.
        PowerScreens.store(app, mac, "VB 212_00:50:01", "VB 212");
        ActivityController<AppCompatActivity> list = Robolectric.buildActivity(AppCompatActivity.class).setup();
        AppCompatActivity host = list.get();
        // commitNow adds the fragment at once, so its views exist before the looper runs.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, MainPowerFragment.newInstance()).commitNow();
        // Five seconds of clock for the list to load the stored station and reach it.
        PowerScreens.settle(5000);

        // the row's menu: find device
        Screens.tap(PowerScreens.shownRow(host.findViewById(R.id.mainPowerList), 0).findViewById(R.id.mainPowerItemMoreLayout));
        // Waits until the latest dialog holds the menu's list, which a dialog without that view
        // would not.
        PowerScreens.waitUntil("the menu", () -> ShadowDialog.getLatestDialog().findViewById(R.id.dialogBottomSingleRecycler) != null);
        Dialog menu = ShadowDialog.getLatestDialog();
        // Row 1 of the menu is the find entry.
        Screens.tap(PowerScreens.shownRow(menu.findViewById(R.id.dialogBottomSingleRecycler), 1));
        PowerScreens.settle(300);
        // getNextStartedActivity takes the Intent off the host's queue of started activities.
        Intent find = shadowOf(host).getNextStartedActivity();
        assertEquals(FindPowerDeviceActivity.class.getName(), find.getComponent().getClassName());
        // The host is paused before the find screen is created and stopped after it, in the order
        // Android uses when a new screen comes to the front.
        list.pause();
        FindPowerDeviceActivity activity = Robolectric.buildActivity(FindPowerDeviceActivity.class, find).setup().get();
        list.stop();

        // The same button starts finding and, tapped again below, stops it.
        Screens.tap(activity.findViewById(R.id.findPowerDeviceStartBt));
        PowerScreens.waitUntil("the station finding itself", () -> station.finding);

        Screens.tap(activity.findViewById(R.id.findPowerDeviceStartBt));
        // Half a second of clock for the stop command to reach the station.
        PowerScreens.settle(500);
        assertFalse(station.finding);
    }
}
