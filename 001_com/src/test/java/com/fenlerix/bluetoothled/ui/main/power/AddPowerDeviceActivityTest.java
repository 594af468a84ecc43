/*
 * One test installs a fake power station behind the Bluetooth scanner and GATT shadows. It opens
 * the add screen with a category list holding model "VB 212" and gives the scan half a second. The
 * first row is checked for its name, then tapped and saved. After five seconds of clock, the
 * station must be stored with its model, battery and MCU version, the station's lock must be set,
 * and the screen must be finishing.
 */
package com.fenlerix.bluetoothled.ui.main.power;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenlerix.bluetoothled.R;
import com.fenlerix.bluetoothled.Screens;
import com.fenlerix.bluetoothled.base.api.Constant;
import com.fenlerix.bluetoothled.util.view.db.PowerDaoDataUtils;
import com.fenlerix.bluetoothled.util.view.db.PowerGreenDaoDataBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import standin.power.FakePowerStation;
import standin.power.FakePowerStations;
import standin.power.ShadowAllLeScanner;
import standin.power.ShadowPeerGatt;

/** A power station in range is listed, picked and added; its state and lock are stored. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ShadowPeerGatt.class, ShadowAllLeScanner.class})
public class AddPowerDeviceActivityTest {

    @Test
    public void aStationInRangeIsAddedWithItsBattery() {
        Application app = PowerScreens.app();
        String mac = "C4:22:00:00:20:01";
        // The advertised name is the scan filter prefix plus a suffix, so the scanner lists it;
        // the remaining arguments are its ports.
        FakePowerStation station = FakePowerStations.install().add(mac, Constant.POWER_SCAN_FILTER_NAME + "VB212-2001",
                "USB-C1", "D-Tap1");
        // Battery and MCU version are the values the station reports, checked again in the stored
        // row.
        station.battery = 72;
        station.mcuVersion = "2.1.0";
        Intent intent = new Intent(app, AddPowerDeviceActivity.class)
                .putParcelableArrayListExtra("deviceTypeBeans", PowerScreens.types("VB 212"));
        AddPowerDeviceActivity activity = Robolectric.buildActivity(AddPowerDeviceActivity.class, intent).setup().get();
        PowerScreens.settle(500);

        RecyclerView list = activity.findViewById(R.id.addPowerDeviceList);
        TextView name = PowerScreens.row(list, 0).findViewById(R.id.addPowerItemNameTv);
        // The row name is the model, an underscore and the last three bytes of the MAC, so
        // "C4:22:00:00:20:01" gives "VB 212_00:20:01".
        assertEquals("VB 212_00:20:01", name.getText().toString());
        Screens.tap(PowerScreens.shownRow(list, 0).findViewById(R.id.layout));
        Screens.tap(activity.findViewById(R.id.addPowerDeviceSaveTv));
        // Five seconds of clock for connecting, reading the station and storing it.
        PowerScreens.settle(5000);

        PowerGreenDaoDataBean stored = new PowerDaoDataUtils(app).queryByWhereDeviceMac(mac);
        assertNotNull(stored);
        assertEquals("VB 212", stored.getDeviceType());
        // The battery is stored as text: the int 72 becomes "72".
        assertEquals("72", stored.getBattery());
        assertEquals("2.1.0", stored.getFirmwareMcuVersion());
        // Saving also leaves the station's lock field at "M-LOCK".
        assertEquals("M-LOCK", station.lock);
        assertTrue(activity.isFinishing());
    }
}
