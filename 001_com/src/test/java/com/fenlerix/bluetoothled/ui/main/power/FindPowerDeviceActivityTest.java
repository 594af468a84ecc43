package com.fenlerix.bluetoothled.ui.main.power;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;

import com.fenlerix.bluetoothled.R;
import com.fenlerix.bluetoothled.base.api.Constant;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import standin.power.FakePowerStation;
import standin.power.FakePowerStations;
import standin.power.ShadowAllLeScanner;
import standin.power.ShadowPeerGatt;

/** Job 60: the find screen sets the station finding itself, and stops it. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ShadowPeerGatt.class, ShadowAllLeScanner.class})
public class FindPowerDeviceActivityTest {

    @Test
    public void theStationIsFoundAndStopped() {
        Application app = PowerScreens.app();
        String mac = "C4:22:00:00:50:01";
        FakePowerStation station = FakePowerStations.install().add(mac, Constant.POWER_SCAN_FILTER_NAME + "VB212-5001", "USB-C1");
        PowerScreens.store(app, mac, "VB 212_00:50:01", "VB 212");
        Intent intent = new Intent(app, FindPowerDeviceActivity.class).putExtra("powerDeviceBean", PowerScreens.stored(app, mac));
        FindPowerDeviceActivity activity = Robolectric.buildActivity(FindPowerDeviceActivity.class, intent).setup().get();

        activity.findViewById(R.id.findPowerDeviceStartBt).performClick();
        PowerScreens.settle(3000);
        assertTrue(station.finding);

        activity.findViewById(R.id.findPowerDeviceStartBt).performClick();
        PowerScreens.settle(500);
        assertFalse(station.finding);
    }
}
