/*
 * Runs one long scenario on MainPowerFragment in a bare activity. A fake power station is
 * installed behind the shadowed BLE scanner and GATT, and a matching record is stored in the local
 * database. The scenario navigates to the upgrade screens in the middle of the station poll, then
 * reads batteries, renames the station and removes it. Results are checked in three places: the
 * station's battery and lock fields, the database through PowerDaoDataUtils, and the dialogs
 * through ShadowDialog. The screen qualifiers fix the display size, so list rows are laid out.
 */
package com.fenlerix.bluetoothled.ui.fragment.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.fenlerix.bluetoothled.R;
import com.fenlerix.bluetoothled.Screens;
import com.fenlerix.bluetoothled.base.api.Constant;
import com.fenlerix.bluetoothled.ui.main.power.PowerBatchUpgradeActivity;
import com.fenlerix.bluetoothled.ui.main.power.PowerScreens;
import com.fenlerix.bluetoothled.ui.main.power.PowerSingleUpgradeActivity;
import com.fenlerix.bluetoothled.util.view.db.PowerDaoDataUtils;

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

/** The power list shows the stored station and its battery, renames it and removes it; a navigation does not stop its poll. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h731dp-xxhdpi", shadows = {ShadowPeerGatt.class, ShadowAllLeScanner.class})
public class MainPowerFragmentTest {

    @Test
    public void theListReadsBatteriesRenamesAndRemovesAStation() {
        ApiServer.start();
        Application app = PowerScreens.app();
        String mac = "C4:22:00:00:30:01";
        // The advertised name starts with the scan filter name, so the shadowed scanner reports
        // this station.
        FakePowerStation station = FakePowerStations.install().add(mac, Constant.POWER_SCAN_FILTER_NAME + "VB212-3001", "USB-C1");
        // 64 is what the row shows after the navigation, and it is changed to 63 before the
        // battery dialog.
        station.battery = 64;
        // The lock starts as "M-LOCK" and is expected to read "UNLOCK" after removal.
        station.lock = "M-LOCK";
        PowerScreens.store(app, mac, "VB 212_00:30:01", "VB 212");
        ActivityController<AppCompatActivity> screen = Robolectric.buildActivity(AppCompatActivity.class).setup();
        AppCompatActivity host = screen.get();
        // commitNow makes the list view available right away for the findViewById below.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, MainPowerFragment.newInstance()).commitNow();
        RecyclerView list = host.findViewById(R.id.mainPowerList);

        // the station's firmware upgrade, tapped between its answer to the poll and the link's release
        // of that command; back on the list, the poll still writes: the MCU version is read, and the
        // batch upgrade opens
        Screens.tap(PowerScreens.shownRow(list, 0).findViewById(R.id.mainPowerItemMoreLayout));
        // A tap does not always open the menu at once, so the test waits for it to appear.
        PowerScreens.waitUntil("the menu", () -> menu() != null);
        PowerScreens.tapOnAnswer(station, PowerScreens.shownRow(menu().findViewById(R.id.dialogBottomSingleRecycler), 2));
        // Row 2 of the menu opens the single-station upgrade screen.
        assertNotNull(Screens.started(host, PowerSingleUpgradeActivity.class));
        // Moves the host activity through pause, stop, restart and resume, which stands in for
        // leaving for the upgrade screen and coming back. The poll has to survive this.
        screen.pause().stop().restart().resume();
        // The MCU version "1.0.0" in the database shows that the poll kept writing after the
        // navigation.
        PowerScreens.waitUntil("the MCU version read", () -> "1.0.0".equals(new PowerDaoDataUtils(app).queryByWhereDeviceMac(mac).getFirmwareMcuVersion()));
        Screens.tap(host.findViewById(R.id.iconUpgradeLayout));
        assertNotNull(Screens.started(host, PowerBatchUpgradeActivity.class));
        // A second round trip, this time through the batch upgrade screen, followed by a long
        // settle so the poll can run again.
        screen.pause().stop().restart().resume();
        PowerScreens.settle(5000);

        View row = PowerScreens.shownRow(list, 0);
        assertEquals("VB 212_00:30:01", ((TextView) row.findViewById(R.id.mainPowerItemNameTv)).getText().toString());
        assertTrue(((TextView) row.findViewById(R.id.mainPowerItemBatteryTv)).getText().toString().contains("64"));

        // the battery of every station, in a dialog
        station.battery = 63;
        // The battery icon reads each station again.
        Screens.tap(host.findViewById(R.id.iconBatteryLayout));
        // The dialog must show 63 and not the row's 64, which proves a fresh read rather than the
        // cached list value.
        PowerScreens.settle(8000);
        Dialog batteries = ShadowDialog.getLatestDialog();
        View batteryRow = PowerScreens.row(batteries.findViewById(R.id.showBatteryDialogList), 0);
        assertEquals("63%", ((TextView) batteryRow.findViewById(R.id.dialogBatteryItemDeviceBatteryTv)).getText().toString());
        // Dismissed so that the next menu() lookup finds the new sheet and not this dialog.
        batteries.dismiss();
        PowerScreens.settle(500);

        // rename from the row's menu
        Screens.tap(PowerScreens.shownRow(list, 0).findViewById(R.id.mainPowerItemMoreLayout));
        PowerScreens.waitUntil("the menu", () -> menu() != null);
        Dialog menu = menu();
        // Row 0 of the menu is rename.
        Screens.tap(PowerScreens.shownRow(menu.findViewById(R.id.dialogBottomSingleRecycler), 0));
        PowerScreens.settle(300);
        Dialog rename = ShadowDialog.getLatestDialog();
        ((EditText) rename.findViewById(R.id.renameDialogEdit)).setText("Stage left");
        Screens.tap(rename.findViewById(R.id.renameDialogConfirmTv));
        PowerScreens.settle(300);
        // The new name must reach both the database and the visible row.
        assertEquals("Stage left", new PowerDaoDataUtils(app).queryByWhereDeviceMac(mac).getDeviceName());
        assertEquals("Stage left", ((TextView) PowerScreens.row(list, 0).findViewById(R.id.mainPowerItemNameTv)).getText().toString());

        // remove: the station is unlocked and forgotten
        Screens.tap(PowerScreens.shownRow(list, 0).findViewById(R.id.mainPowerItemCbLayout));
        // The remove icon acts on the rows whose checkbox was ticked just above.
        Screens.tap(host.findViewById(R.id.iconRemoveLayout));
        Screens.tap(ShadowDialog.getLatestDialog().findViewById(R.id.commonDialogConfirmTv));
        PowerScreens.settle(8000);
        // The station is sent the unlock before its record is deleted and its row leaves the list.
        assertEquals("UNLOCK", station.lock);
        assertNull(new PowerDaoDataUtils(app).queryByWhereDeviceMac(mac));
        assertEquals(0, list.getAdapter().getItemCount());
    }

    /** The row's menu on screen (the list's loading dialog may show over it or after it). */
    private static Dialog menu() {
        // Keeps the last shown dialog that is still showing and holds the bottom sheet's list,
        // because the loading dialog may come before or after it. Returns null when there is none.
        return ShadowDialog.getShownDialogs().stream()
                .filter(d -> d.isShowing() && d.findViewById(R.id.dialogBottomSingleRecycler) != null)
                .reduce((first, last) -> last).orElse(null);
    }
}
