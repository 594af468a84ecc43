package com.fenlerix.bluetoothled.ui.main.power;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.fenlerix.bluetoothled.R;
import com.fenlerix.bluetoothled.Screens;
import com.fenlerix.bluetoothled.base.api.Constant;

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

/** Job 59: on the details screen the lamp is switched and dimmed and a port switched off. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h731dp-xxhdpi", shadows = {ShadowPeerGatt.class, ShadowAllLeScanner.class})
public class PowerDetailsActivityTest {

    @Test
    public void theLampAndAPortFollowTheScreen() {
        ApiServer.start();
        Application app = PowerScreens.app();
        String mac = "C4:22:00:00:40:01";
        FakePowerStation station = FakePowerStations.install().add(mac, Constant.POWER_SCAN_FILTER_NAME + "VB212-4001",
                "USB-C1", "USB-A", "D-Tap1");
        station.port("USB-C1").deciWatts = 120;
        PowerScreens.store(app, mac, "VB 212_00:40:01", "VB 212");
        PowerScreens.showAllFunctions(app, "VB 212");
        Intent intent = new Intent(app, PowerDetailsActivity.class).putExtra("powerBeanData", PowerScreens.stored(app, mac));
        PowerDetailsActivity activity = Robolectric.buildActivity(PowerDetailsActivity.class, intent).setup().get();
        PowerScreens.settle(5000);

        // the ports the station reports
        RecyclerView ports = activity.findViewById(R.id.powerDetailsChild2ContentList);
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
        PowerScreens.touch(activity.findViewById(R.id.powerDetailsChild1SeekBar2), 0.4f);
        PowerScreens.settle(500);
        assertEquals(40, station.lampBrightness);

        // a port: off, on the next page, which its indicator turns to
        Screens.tap(activity.findViewById(R.id.powerDetailsBottomIndicatorView2));
        PowerScreens.settle(1000);
        assertEquals(1, ((ViewPager) activity.findViewById(R.id.powerDetailsViewPager)).getCurrentItem());
        Screens.tap(PowerScreens.shownRow(ports, usbA).findViewById(R.id.powerDetailsChild2ItemCbLayout));
        Screens.tap(ShadowDialog.getLatestDialog().findViewById(R.id.commonDialogConfirmTv));
        PowerScreens.settle(3000);
        assertFalse(station.port("USB-A").on);
        assertTrue(station.port("USB-C1").on);
    }
}
