/*
 * Drives the single-station firmware upgrade screen under Robolectric. ApiServer serves two
 * firmware images, a station is added to FakePowerStations, and the station's record is stored and
 * handed to the activity as the "powerDeviceBean" extra. Once the submit button offers the update,
 * the test taps it. It then checks that the station holds each image byte for byte with its
 * version, and that the activity is finishing.
 */
package com.fenlerix.bluetoothled.ui.main.power;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import com.fenlerix.bluetoothled.R;
import com.fenlerix.bluetoothled.Screens;
import com.fenlerix.bluetoothled.base.api.Constant;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import standin.api.ApiServer;
import standin.power.FakePowerStation;
import standin.power.FakePowerStations;
import standin.power.ShadowAllLeScanner;
import standin.power.ShadowPeerGatt;

/** Newer MCU and Bluetooth firmware is offered, downloaded and taken by the station. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ShadowPeerGatt.class, ShadowAllLeScanner.class})
public class PowerSingleUpgradeActivityTest {

    @Test
    public void bothFirmwaresAreUpdated() {
        ApiServer.start();
        Application app = PowerScreens.app();
        String mac = "C4:22:00:00:60:01";
        // The advertised name is built on Constant.POWER_SCAN_FILTER_NAME, so the station is found
        // under the same prefix the app's code uses.
        FakePowerStation station = FakePowerStations.install().add(mac, Constant.POWER_SCAN_FILTER_NAME + "VB212-6001", "USB-C1");
        // The arrays returned here are what the station must end up holding. The two versions
        // differ, so a swapped image fails the asserts below.
        byte[] mcu = PowerScreens.serveFirmware(3, "VB 212", "1.2.0", 700);
        byte[] ble = PowerScreens.serveFirmware(5, "VB 212", "2.0.1", 900);
        // Stores the record under the MAC so PowerScreens.stored can read it back for the intent
        // extra.
        PowerScreens.store(app, mac, "VB 212_00:60:01", "VB 212");
        Intent intent = new Intent(app, PowerSingleUpgradeActivity.class).putExtra("powerDeviceBean", PowerScreens.stored(app, mac));
        PowerSingleUpgradeActivity activity = Robolectric.buildActivity(PowerSingleUpgradeActivity.class, intent).setup().get();
        TextView submit = activity.findViewById(R.id.powerSingleUpgradeSubmitTv);
        // The firm_ware_update text on the submit button is the cue that newer firmware was found.
        // Tapping earlier would not start the download.
        PowerScreens.waitUntil("the update offered",
                () -> activity.getString(R.string.firm_ware_update).equals(submit.getText().toString()));
        Screens.tap(submit);
        // Only bleImage is awaited, but both images are asserted below, so the MCU image must
        // already be in place by then.
        PowerScreens.waitUntil("both images taken", () -> station.bleImage != null);
        // Extra time after the last transfer, so the activity can reach isFinishing before it is
        // checked.
        PowerScreens.settle(500);

        assertArrayEquals(mcu, station.mcuImage);
        assertEquals("1.2.0", station.mcuVersion);
        assertArrayEquals(ble, station.bleImage);
        assertEquals("2.0.1", station.bleVersion);
        assertTrue(activity.isFinishing());
    }
}
