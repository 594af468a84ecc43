package com.fenlerix.bluetoothled;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.caltemex.le.mesh.fake.FakeLight;
import com.caltemex.le.mesh.fake.FakeMesh;
import com.fenlerix.bluetoothled.app.MeshApp;
import com.fenlerix.bluetoothled.common.bean.RecordsBean;
import com.fenlerix.bluetoothled.view.db.RecordsUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * This phone lets someone control its scene "Stage" (the scene card's "remote
 * control" item shows a code); the other phone ({@link OtherPhone}, a second app in its own JVM)
 * enters the code on its scenes page and acts on the shared scene's screens; the frames pass
 * through the API stand-in's websocket relay and reach this phone's light through
 * BeControlledSceneManager.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class RemoteControlJobsTest {

    @Test
    public void theOtherPhoneSwitchesMyLightOffFromTheSharedScene() throws Exception {
        FakeLight desk = shareStageWith("switch", light -> !light.on);
        assertFalse(desk.on);
    }

    @Test
    public void theOtherPhoneTurnsMyLightsOffFromItsShortcutPanel() throws Exception {
        FakeLight desk = shareStageWith("panel", light -> !light.on);
        assertFalse(desk.on);
    }

    @Test
    public void theOtherPhoneDimsMyLightOnItsControlPage() throws Exception {
        FakeLight desk = shareStageWith("dim", light -> light.level == 30);
        assertEquals(FakeLight.MODE_CCT, desk.mode);
        assertEquals(30, desk.level);
        // the page shows no G/M row for this light, so it sends neutral G/M
        assertEquals(0, desk.tint);
    }

    @Test
    public void theOtherPhoneSendsMyLightTheColourItsCameraSees() throws Exception {
        FakeLight desk = shareStageWith("camera", light -> light.mode == FakeLight.MODE_HSI && light.hue == 120);
        assertEquals(50, desk.saturation);
    }

    /** Shares the scene with the other phone, which does the action; returns the light once it changed. */
    private static FakeLight shareStageWith(String action, Predicate<FakeLight> changed) throws Exception {
        DeviceListScreen s = DeviceListScreen.start();
        FakeLight desk = s.mesh.addLight("DC:2C:26:00:00:11", "RM75-Desk");
        OtherPhone other = OtherPhone.start("friend@example.com", action);
        try {
            s.addLights(desk);
            RecordsBean stage = new RecordsBean();
            stage.setId("5cene000000000001");
            stage.setSceneName("Stage");
            stage.setDevicesId(new ArrayList<>(Collections.singletonList(desk.unicast)));
            new RecordsUtils(RuntimeEnvironment.getApplication()).insertRecords(stage);
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.READ_EXTERNAL_STORAGE",
                    "android.permission.WRITE_EXTERNAL_STORAGE");
            ((ViewPager) s.main.findViewById(R.id.viewpager)).setCurrentItem(1, false);
            FakeMesh.settle(1000);

            // the Stage card's "more" icon, then "remote control" in its sheet
            RecyclerView cards = s.main.findViewById(R.id.recycler_scenes);
            ScenesApp.finger(ScenesApp.rowWithText(cards, "Stage").findViewById(R.id.iv_item_right));
            DeviceListScreen.tapText(ShadowDialog.getLatestDialog().getWindow().getDecorView(),
                    RuntimeEnvironment.getApplication().getString(R.string.remote_control));
            await(other, () -> ShadowDialog.getLatestDialog().findViewById(R.id.code) != null);
            String code = ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.code)).getText().toString();

            other.enter(code);
            await(other, () -> other.said("PHONE2 acted") && changed.test(desk));
            return desk;
        } finally {
            // the session and the screen end with the test: the app's singletons (the socket
            // client, EventBus and its main-thread poster) outlive it, so what they still
            // deliver is run here
            MeshApp.getInstance().getRemoteControlManager().disconnect();
            other.stop();
            Thread.sleep(300);
            FakeMesh.settle(1000);
            s.controller.pause().stop().destroy();
            FakeMesh.settle();
        }
    }

    /** Runs this phone until the condition holds (the other phone needs its own start-up first). */
    private static void await(OtherPhone other, BooleanSupplier condition) throws InterruptedException {
        long end = System.nanoTime() + TimeUnit.SECONDS.toNanos(180);
        while (!condition.getAsBoolean()) {
            other.check();
            if (System.nanoTime() > end) {
                throw new AssertionError("timed out waiting for the phones");
            }
            FakeMesh.settle(20);
            Thread.sleep(20);
        }
    }
}
