package com.fenlerix.bluetoothled;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.caltemex.le.mesh.fake.FakeLight;
import com.caltemex.le.mesh.fake.FakeLightFirmware;
import com.caltemex.le.mesh.fake.FakeMesh;
import com.fenlerix.bluetoothled.app.MeshApp;
import com.fenlerix.bluetoothled.ble.EasyBLE;
import com.fenlerix.bluetoothled.service.LightingService;
import com.fenlerix.bluetoothled.ui.mine.FirmwareActivity;
import com.fenlerix.bluetoothled.view.FirmwareProDialog;
import com.google.gson.JsonObject;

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
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.function.BooleanSupplier;

import standin.api.ApiServer;

/**
 * From the device list: a light of an old version is offered the update on its firmware
 * page (the row's sheet) and takes the Bluetooth module's and the MCU's images the API stand-in
 * serves, with progress, then reports the new versions; a dropped transfer shows the failure.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class FirmwareJobsTest {
    private DeviceListScreen s;
    private ActivityController<?> page;

    @Before
    public void setUp() {
        PROGRESS.clear();
        WATCHED.clear();
        s = DeviceListScreen.start();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    @After
    public void tearDown() {
        if (page != null) {
            page.pause().stop().destroy();
            // a page may leave itself registered
            EasyBLE.getInstance().unregisterObserver((com.fenlerix.bluetoothled.ble.EventObserver) page.get());
        }
        FakeMesh.settle();
    }

    @Test
    public void oldLightTakesTheServedImagesAndReportsTheNewVersion() throws Exception {
        FakeLight light = oldLight("DC:2C:26:00:00:21", "RM120B-Desk");
        byte[] bleImage = bleImage(700);
        byte[] mcuImage = ("MCU IMAGE RM120B_V1_0_4 " + "x".repeat(276)).getBytes(StandardCharsets.US_ASCII);
        publish(5, "", "V302", "fw/ble_v302.bin", bleImage);
        publish(3, "RM120B", "RM120B_V1_0_4", "fw/rm120b_v104.bin", mcuImage);
        s.addLights(light);

        FirmwareActivity firmware = openFirmwarePage("Desk");
        startUpdate(firmware);

        waitFor(() -> FakeLightFirmware.of(light).bleUpdates == 1);
        assertEquals("V302", light.bleFirmware);
        assertArrayEquals(bleImage, FakeLightFirmware.of(light).bleImage);
        waitFor(() -> FakeLightFirmware.of(light).mcuUpdates == 1);
        assertEquals("RM120B_V1_0_4", light.firmware);
        assertArrayEquals(mcuImage, FakeLightFirmware.of(light).mcuImage);
        // the MCU image (300 bytes, not a whole number of 128-byte blocks) ends at 100 %
        assertTrue(PROGRESS.toString(), PROGRESS.contains("42%") && PROGRESS.get(PROGRESS.size() - 1).equals("100%"));
        waitFor(() -> ("RM120B-Desk" + firmware.getString(R.string.toast_ota_succ)).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("RM120B_V1_0_4", askVersion(light));
    }

    /**
     * A light that drops the link in the middle of the Bluetooth module's image: the page shows the
     * update failed, and neither image reaches the light.
     */
    @Test
    public void droppedTransferShowsTheFailure() throws Exception {
        FakeLight light = oldLight("DC:2C:26:00:00:22", "RM120B-Desk");
        publish(5, "", "V302", "fw/ble_v302.bin", bleImage(700));
        publish(3, "RM120B", "RM120B_V1_0_4", "fw/rm120b_v104.bin",
                ("RM120B_V1_0_4 " + "y".repeat(400)).getBytes(StandardCharsets.US_ASCII));
        s.addLights(light);
        FakeLightFirmware.of(light).dropLinkAfter = 128;

        FirmwareActivity firmware = openFirmwarePage("Desk");
        startUpdate(firmware);

        String failed = "RM120B-Desk" + firmware.getString(R.string.ble_update_fail);
        waitFor(() -> failed.equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("V301", light.bleFirmware);
        assertEquals(0, FakeLightFirmware.of(light).bleUpdates);
        assertEquals("RM120B_V1_0_3", light.firmware);
        assertEquals(0, FakeLightFirmware.of(light).mcuUpdates);
    }

    /** The server no longer holds the module's image (404): the page reports the download failed. */
    @Test
    public void missingImageShowsTheDownloadFailure() throws Exception {
        FakeLight light = oldLight("DC:2C:26:00:00:23", "RM120B-Desk");
        publish(5, "", "V302", "fw/ble_v302.bin", bleImage(700));
        ApiServer.get().putFile("fw/ble_v302.bin", null);
        s.addLights(light);

        FirmwareActivity firmware = openFirmwarePage("Desk");
        startUpdate(firmware);

        waitFor(() -> firmware.getString(R.string.toast_firm_fail).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("V301", light.bleFirmware);
        assertEquals(0, FakeLightFirmware.of(light).bleUpdates);
    }

    private FakeLight oldLight(String mac, String name) {
        FakeLight light = s.mesh.addLight(mac, name);
        light.firmware = "RM120B_V1_0_3";
        light.bleFirmware = "V301";
        return light;
    }

    /** A DFU image of version 302 (the little-endian word at offset 4). */
    private static byte[] bleImage(int size) {
        byte[] image = new byte[size];
        for (int i = 0; i < size; i++) image[i] = (byte) (i * 7);
        image[4] = (byte) 302;
        image[5] = (byte) (302 >> 8);
        image[6] = 0;
        image[7] = 0;
        return image;
    }

    /** The row's more icon, then "firmware update" in the sheet. */
    private FirmwareActivity openFirmwarePage(String row) throws InterruptedException {
        Screens.tap(s.row(row).findViewById(R.id.iv_item_right));
        FakeMesh.settle(300);
        DeviceListScreen.tapText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), s.main.getString(R.string.firm_update));
        return (FirmwareActivity) open(FirmwareActivity.class);
    }

    /** The page's button twice: it looks for the update, then, once it offers it, starts it. */
    private static void startUpdate(FirmwareActivity firmware) throws InterruptedException {
        TextView button = firmware.findViewById(R.id.shadow_change);
        Screens.tap(button);
        waitFor(() -> firmware.getString(R.string.firm_ware_update).contentEquals(button.getText()));
        Screens.tap(button);
    }

    /** The screen the main screen starts next, started as Android would. */
    private Object open(Class<?> screen) throws InterruptedException {
        waitFor(() -> {
            Intent next = shadowOf(s.main).peekNextStartedActivity();
            return next != null && screen.getName().equals(next.getComponent().getClassName());
        });
        Intent intent = shadowOf(s.main).getNextStartedActivity();
        s.controller.pause();
        page = Robolectric.buildActivity(screen.asSubclass(android.app.Activity.class), intent).setup();
        s.controller.stop();
        FakeMesh.settle(3000);
        return page.get();
    }

    /** Records every percentage the progress dialogs show from now on. */
    private static void watchProgress() {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof FirmwareProDialog && WATCHED.add(dialog)) {
                watch(dialog);
            }
        }
    }

    private static void watch(Dialog dialog) {
        TextView text = dialog.findViewById(R.id.tv_progress);
        text.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence c, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence c, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable e) {
                PROGRESS.add(e.toString());
            }
        });
    }

    /** A newest-version record and its image on the API stand-in. */
    public static void publish(int appType, String number, String code, String path, byte[] image) {
        JsonObject v = new JsonObject();
        v.addProperty("appType", appType);
        v.addProperty("versionNumber", number);
        v.addProperty("versionCode", code);
        v.addProperty("versionName", code);
        v.addProperty("apkWrap", path);
        v.addProperty("pkgName", path.substring(path.lastIndexOf('/') + 1));
        v.addProperty("fileSize", image.length);
        v.addProperty("createTime", 1700000000L);
        v.addProperty("perfectBug", "fixes");
        v.addProperty("perfectBugOne", "fixes");
        v.addProperty("perfectBugTow", "fixes");
        ApiServer.get().seed.getAsJsonArray("versions").add(v);
        ApiServer.get().putFile(path, image);
    }

    /** The MCU version the light reports to the app's version query. */
    static String askVersion(FakeLight light) {
        List<String> versions = new ArrayList<>();
        BroadcastReceiver receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent.getIntExtra("VERSION_TYPE", 0) == 1 && intent.getIntExtra("SRC", 0) == light.unicast) {
                    versions.add(intent.getStringExtra("FIRMWARE_VERSION"));
                }
            }
        };
        Context app = RuntimeEnvironment.getApplication();
        LocalBroadcastManager.getInstance(app).registerReceiver(receiver, new IntentFilter(LightingService.FIRMWARE_VERSION));
        LightingService service = ((MeshApp) app).getLightingService();
        if (!service.getCurrentNetwork().isProxyConnected()) {
            // the update took the light off the mesh proxy; the app reconnects when leaving the page
            service.getCurrentNetwork().connectToProxy(8000);
            FakeMesh.settle(3000);
        }
        service.getLqVendorClient().getVersion(light.unicast, 2000, service);
        FakeMesh.settle(2500);
        LocalBroadcastManager.getInstance(app).unregisterReceiver(receiver);
        return versions.isEmpty() ? null : versions.get(versions.size() - 1);
    }

    /** The percentages the progress dialogs showed while waitFor ran. */
    static final List<String> PROGRESS = new ArrayList<>();
    private static final Set<Dialog> WATCHED = new HashSet<>();

    /** Runs the app, its threads and the lights until the condition holds (60 s of app time at most). */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        waitFor(condition, FirmwareJobsTest::watchProgress);
    }

    /** The same, calling sample after each step. */
    public static void waitFor(BooleanSupplier condition, Runnable sample) throws InterruptedException {
        for (int i = 0; i < 600 && !condition.getAsBoolean(); i++) {
            sample.run();
            FakeMesh.settle(100);
            sample.run();
            Thread.sleep(20);
        }
        assertTrue("timed out", condition.getAsBoolean());
    }
}
