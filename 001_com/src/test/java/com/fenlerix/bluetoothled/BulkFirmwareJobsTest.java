package com.fenlerix.bluetoothled;

import static com.fenlerix.bluetoothled.FirmwareJobsTest.publish;
import static com.fenlerix.bluetoothled.FirmwareJobsTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.caltemex.le.mesh.fake.FakeLight;
import com.caltemex.le.mesh.fake.FakeLightFirmware;
import com.caltemex.le.mesh.fake.FakeMesh;
import com.fenlerix.bluetoothled.ble.EasyBLE;
import com.fenlerix.bluetoothled.ui.fragment.main.MainFragment;
import com.fenlerix.bluetoothled.ui.mine.BulkUpgradeActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;
import java.util.Set;
import java.util.TreeSet;

/**
 * From the device list: once the list knows the versions of two old lights it prompts for
 * the update; accepting opens the bulk page, and select-all and the confirmation update both, one
 * after the other, from the images the API stand-in serves, each row showing its progress. A light
 * that drops the link in the middle of its image gets the page's failure notice.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class BulkFirmwareJobsTest {
    private DeviceListScreen s;
    private ActivityController<BulkUpgradeActivity> page;

    @Before
    public void setUp() {
        byte[] bleImage = new byte[500];
        bleImage[4] = (byte) 302;
        bleImage[5] = (byte) (302 >> 8);
        // the newest versions are there before the list asks for them
        s = DeviceListScreen.start(seed -> {
            publish(5, "", "V302", "fw/ble_v302.bin", bleImage);
            publish(3, "RM120B", "RM120B_V1_0_4", "fw/rm120b_v104.bin",
                    ("RM120B_V1_0_4 " + "z".repeat(300)).getBytes(StandardCharsets.US_ASCII));
        });
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    @After
    public void tearDown() {
        if (page != null) {
            page.pause().stop().destroy();
            // the page does not unregister itself when it goes
            EasyBLE.getInstance().unregisterObserver(page.get());
        }
        MainFragment.myDevicesList.clear();
        FakeMesh.settle();
    }

    @Test
    public void promptOpensTheBulkPageThatUpdatesTwoOldLights() throws Exception {
        FakeLight first = oldLight("DC:2C:26:00:00:31", "RM120B-0001");
        FakeLight second = oldLight("DC:2C:26:00:00:32", "RM120B-0002");
        s.addLights(first, second);

        // the list asks the lights for their versions and offers the update of both
        String offer = String.format(s.main.getString(R.string.find_upgrade_hint), "2");
        waitFor(() -> prompt(offer) != null);
        Screens.tap(prompt(offer).findViewById(R.id.commonDialogConfirmTv));
        BulkUpgradeActivity bulk = openBulkPage();

        Set<String> progress = new TreeSet<>();
        upgradeAll(bulk);
        // one after the other, in the order of the list
        waitFor(() -> FakeLightFirmware.of(first).mcuUpdates == 1 && FakeLightFirmware.of(second).mcuUpdates == 1,
                () -> sampleProgress(bulk, progress));
        for (FakeLight light : new FakeLight[] {first, second}) {
            assertEquals(light.mac, 1, FakeLightFirmware.of(light).bleUpdates);
            assertEquals("V302", light.bleFirmware);
            assertEquals("RM120B_V1_0_4", light.firmware);
        }
        String done = bulk.getString(R.string.toast_ota_succ);
        waitFor(() -> ShadowToast.shownToastCount() > 0 && ShadowToast.getTextOfLatestToast().endsWith(done));
        assertEquals(Set.of("0001", "0002"), progress);
        assertEquals("RM120B_V1_0_4", FirmwareJobsTest.askVersion(second));
    }

    /** The upgrade icon of the list opens the page; the light drops the link during its MCU image. */
    @Test
    public void droppedTransferShowsTheFailure() throws Exception {
        FakeLight light = oldLight("DC:2C:26:00:00:33", "RM120B-0003");
        light.bleFirmware = "V302";
        s.addLights(light);
        waitFor(() -> MainFragment.myDevicesList.get(0).getFirmwareVersion() != null);
        FakeLightFirmware.of(light).dropLinkAfter = 128;

        Screens.tap(s.list.tvIconUpgrade);
        BulkUpgradeActivity bulk = openBulkPage();
        // the page opens on its first tab, titled as that tab
        assertEquals(bulk.getString(R.string.upgradable_list),
                ((TextView) bulk.findViewById(R.id.recyclerTitle)).getText().toString());
        upgradeAll(bulk);

        String failed = "RM120B-0003" + bulk.getString(R.string.toast_ota_fail);
        waitFor(() -> failed.equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, FakeLightFirmware.of(light).mcuUpdates);
        assertEquals("RM120B_V1_0_3", light.firmware);
    }

    /** One light of a kind updated, then the other: the second batch, of the same kind, runs too. */
    @Test
    public void aSecondBatchOfTheSameKindIsUpdatedToo() throws Exception {
        FakeLight first = oldLight("DC:2C:26:00:00:34", "RM120B-0004");
        FakeLight second = oldLight("DC:2C:26:00:00:35", "RM120B-0005");
        first.bleFirmware = "V302";
        second.bleFirmware = "V302";
        s.addLights(first, second);
        waitFor(() -> MainFragment.myDevicesList.size() == 2
                && MainFragment.myDevicesList.stream().allMatch(d -> d.getFirmwareVersion() != null));

        Screens.tap(s.list.tvIconUpgrade);
        BulkUpgradeActivity bulk = openBulkPage();
        upgrade(bulk, () -> Screens.tap(Screens.row(bulk.findViewById(R.id.recyclerView), 0).findViewById(R.id.check_item)));
        waitFor(() -> FakeLightFirmware.of(first).mcuUpdates + FakeLightFirmware.of(second).mcuUpdates == 1);
        String done = bulk.getString(R.string.toast_ota_succ);
        waitFor(() -> ShadowToast.shownToastCount() > 0 && ShadowToast.getTextOfLatestToast().endsWith(done));

        // back on the upgradable tab, the light that is left
        Screens.tap(bulk.findViewById(R.id.rl_pop_menu));
        upgrade(bulk, () -> Screens.tap(Screens.row(bulk.findViewById(R.id.recyclerView), 0).findViewById(R.id.check_item)));
        waitFor(() -> FakeLightFirmware.of(first).mcuUpdates == 1 && FakeLightFirmware.of(second).mcuUpdates == 1);
        assertEquals("RM120B_V1_0_4", first.firmware);
        assertEquals("RM120B_V1_0_4", second.firmware);
    }

    /** Cancel on the upgrading tab of a kind with no light in the queue, while another kind has one. */
    @Test
    public void cancelOnAnotherKindsUpgradingTabAsksForALight() throws Exception {
        publish(3, "RM75", "RM75_V1_0_2", "fw/rm75_v102.bin", "RM75_V1_0_2".getBytes(StandardCharsets.US_ASCII));
        FakeLight light = oldLight("DC:2C:26:00:00:36", "RM120B-0006");
        light.bleFirmware = "V302";
        s.addLights(light);
        waitFor(() -> MainFragment.myDevicesList.get(0).getFirmwareVersion() != null);
        Screens.tap(s.list.tvIconUpgrade);
        BulkUpgradeActivity bulk = openBulkPage();
        upgradeAll(bulk);
        waitFor(() -> FakeLightFirmware.of(light).mcuUpdates == 1);

        RecyclerView kinds = bulk.findViewById(R.id.magicIndicator);
        int rm75 = Screens.rows(kinds, R.id.tv_i_page_title).indexOf("RM75");
        Screens.tap(Screens.row(kinds, rm75).findViewById(R.id.tv_i_page_title));
        Screens.tap(bulk.findViewById(R.id.rl_teleprompter_menu));
        Screens.tap(bulk.findViewById(R.id.shadow_change));
        assertEquals(bulk.getString(R.string.toast_device_sele), ShadowToast.getTextOfLatestToast());
    }

    private FakeLight oldLight(String mac, String name) {
        FakeLight light = s.mesh.addLight(mac, name);
        light.firmware = "RM120B_V1_0_3";
        light.bleFirmware = "V301";
        return light;
    }

    /** The bulk page the main screen starts next, started as Android would, with its rows. */
    private BulkUpgradeActivity openBulkPage() throws InterruptedException {
        waitFor(() -> {
            Intent next = shadowOf(s.main).peekNextStartedActivity();
            return next != null && BulkUpgradeActivity.class.getName().equals(next.getComponent().getClassName());
        });
        Intent intent = shadowOf(s.main).getNextStartedActivity();
        s.controller.pause();
        page = Robolectric.buildActivity(BulkUpgradeActivity.class, intent).setup();
        s.controller.stop();
        return page.get();
    }

    /** Select all, "upgrade now" and the confirmation. */
    private static void upgradeAll(BulkUpgradeActivity bulk) throws InterruptedException {
        upgrade(bulk, () -> Screens.tap(bulk.findViewById(R.id.checkBox)));
    }

    /** The given choice of rows, "upgrade now" and the confirmation. */
    private static void upgrade(BulkUpgradeActivity bulk, Runnable choose) throws InterruptedException {
        RecyclerView list = bulk.findViewById(R.id.recyclerView);
        // the rows, and the page done asking the lights for their versions (its loading dialog gone)
        waitFor(() -> list.getAdapter().getItemCount() > 0 && ShadowDialog.getShownDialogs().stream()
                .noneMatch(d -> d.isShowing() && shownOn(d, bulk)));
        choose.run();
        Screens.tap(bulk.findViewById(R.id.shadow_change));
        FakeMesh.settle();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertNotNull(confirm);
        Screens.tap(confirm.findViewById(R.id.commonDialogConfirmTv));
    }

    /** Notes the names of the rows that show a percentage between 0 and 100. */
    private static void sampleProgress(BulkUpgradeActivity bulk, Set<String> names) {
        RecyclerView list = bulk.findViewById(R.id.recyclerView);
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 2000);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            String shown = ((TextView) row.findViewById(R.id.tv_item_version)).getText().toString();
            if (shown.matches("[1-9][0-9]?(\\.[0-9]+)?%")) {
                names.add(((TextView) row.findViewById(R.id.tv_item_name)).getText().toString());
            }
        }
    }

    private static boolean shownOn(Dialog dialog, BulkUpgradeActivity page) {
        Context c = dialog.getContext();
        while (c instanceof ContextWrapper && c != page) {
            c = ((ContextWrapper) c).getBaseContext();
        }
        return c == page;
    }

    /** The update prompt showing the given offer, if it is up. */
    private static Dialog prompt(String offer) {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            TextView content = dialog.findViewById(R.id.commonDialogContentTv);
            if (dialog.isShowing() && content != null && offer.contentEquals(content.getText())) {
                return dialog;
            }
        }
        return null;
    }
}
