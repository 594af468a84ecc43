/*
 * Two tests of the batch upgrade screen against fake stations of model "VB 212". Each stores its
 * stations with version "1.0.0" and serves newer firmware through PowerScreens.serveFirmware,
 * where appType 3 is MCU and 5 is Bluetooth. It then builds the screen and waits until the
 * upgradeable list has rows. The first test selects all stations, confirms, waits for both
 * Bluetooth images, and checks images and versions on each station. The second serves only a
 * Bluetooth package and checks that its station is still listed.
 */
package com.fenlerix.bluetoothled.ui.main.power;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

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

/** The stations of a model with newer firmware are picked and updated in turn. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h731dp-xxhdpi", shadows = {ShadowPeerGatt.class, ShadowAllLeScanner.class})
public class PowerBatchUpgradeActivityTest {

    @Test
    public void twoStationsAreUpdated() {
        ApiServer.start();
        Application app = PowerScreens.app();
        FakePowerStations stations = FakePowerStations.install();
        FakePowerStation first = stations.add("C4:22:00:00:70:01", Constant.POWER_SCAN_FILTER_NAME + "VB212-7001", "USB-C1");
        FakePowerStation second = stations.add("C4:22:00:00:70:02", Constant.POWER_SCAN_FILTER_NAME + "VB212-7002", "USB-C1");
        // The returned images are the bytes each station must end up holding; "1.2.0" and "2.0.1"
        // are both above the stored "1.0.0".
        byte[] mcu = PowerScreens.serveFirmware(3, "VB 212", "1.2.0", 500);
        byte[] ble = PowerScreens.serveFirmware(5, "VB 212", "2.0.1", 700);
        // The five-argument store writes "1.0.0" into both the MCU and Bluetooth version fields.
        PowerScreens.store(app, first.mac, "VB 212_00:70:01", "VB 212", "1.0.0");
        PowerScreens.store(app, second.mac, "VB 212_00:70:02", "VB 212", "1.0.0");
        PowerBatchUpgradeActivity activity = Robolectric.buildActivity(PowerBatchUpgradeActivity.class).setup().get();
        // The null check comes first, since the list view may not be inflated yet when the
        // condition runs.
        PowerScreens.waitUntil("the stations listed", () -> activity.findViewById(R.id.powerBatchUpgradeableList) != null
                && ((RecyclerView) activity.findViewById(R.id.powerBatchUpgradeableList)).getAdapter().getItemCount() > 0);
        RecyclerView list = activity.findViewById(R.id.powerBatchUpgradeableList);
        assertEquals(2, list.getAdapter().getItemCount());
        // The "all" checkbox layout selects every listed station.
        Screens.tap(activity.findViewById(R.id.powerBatchUpgradeableAllCbLayout));
        Screens.tap(activity.findViewById(R.id.powerBatchUpgradeableSubmitTv));
        // Submitting opens a confirm dialog, which starts the upgrade.
        Screens.tap(ShadowDialog.getLatestDialog().findViewById(R.id.commonDialogConfirmTv));
        // The wait ends when both Bluetooth images are in, and the loop below still checks each
        // station's MCU image and version.
        PowerScreens.waitUntil("both stations updated", () -> first.bleImage != null && second.bleImage != null);

        for (FakePowerStation station : new FakePowerStation[]{first, second}) {
            assertArrayEquals(mcu, station.mcuImage);
            assertEquals("1.2.0", station.mcuVersion);
            assertArrayEquals(ble, station.bleImage);
            assertEquals("2.0.1", station.bleVersion);
        }
    }

    @Test
    public void aStationWithOnlyABluetoothUpdateIsListed() {
        ApiServer.start();
        Application app = PowerScreens.app();
        FakePowerStation station = FakePowerStations.install().add("C4:22:00:00:70:03", Constant.POWER_SCAN_FILTER_NAME + "VB212-7003", "USB-C1");
        // no MCU package is published: the MCU answer is an empty map
        PowerScreens.serveFirmware(5, "VB 212", "2.0.1", 700);
        PowerScreens.store(app, station.mac, "VB 212_00:70:03", "VB 212", "1.0.0");
        PowerBatchUpgradeActivity activity = Robolectric.buildActivity(PowerBatchUpgradeActivity.class).setup().get();
        PowerScreens.waitUntil("the station listed", () -> activity.findViewById(R.id.powerBatchUpgradeableList) != null
                && ((RecyclerView) activity.findViewById(R.id.powerBatchUpgradeableList)).getAdapter().getItemCount() > 0);

        // Exactly one row: a missing MCU package alone does not drop the station from the list.
        assertEquals(1, ((RecyclerView) activity.findViewById(R.id.powerBatchUpgradeableList)).getAdapter().getItemCount());
    }
}
