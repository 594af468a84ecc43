package com.fenlerix.bluetoothled;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.caltemex.le.mesh.fake.FakeMesh;
import com.fenlerix.bluetoothled.base.EasySP;
import com.fenlerix.bluetoothled.ui.main.MainActivity;
import com.fenlerix.bluetoothled.ui.scenes.remotecontrol.CCT4RemoteControlFragment;
import com.fenlerix.bluetoothled.ui.scenes.remotecontrol.DeviceTool4RemoteControlActivity;
import com.fenlerix.bluetoothled.ui.scenes.remotecontrol.PickColorNewVideoOrImageRemoteControlFragment;
import com.fenlerix.bluetoothled.ui.scenes.remotecontrol.SceneGroup4RemoteControlActivity;
import com.fenlerix.bluetoothled.ui.scenes.remotecontrol.ShortcutPanel4RemoteControlActivity;
import com.fenlerix.bluetoothled.view.seekbar.RangeSeekBar;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;

import standin.api.ApiServer;
import standin.camerax.FakeCameraX;

/**
 * A second phone for the remote-control tests (not a test: Surefire's default includes skip it).
 * The app keeps one Application, one RemoteControlManager and the default EventBus per JVM, so
 * the controlling phone runs in a JVM of its own: {@link #start} launches it against the test's
 * API stand-in, and {@link #control} is that phone's user, who enters the code the test sends on
 * its scenes page and acts on the shared scene's screens (action "switch", "panel", "dim" or
 * "camera").
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class OtherPhone {

    private Process process;
    private Writer input;
    private final List<String> said = Collections.synchronizedList(new ArrayList<>());

    /** Starts the controlling phone signed in as the given account; it waits for a code. */
    static OtherPhone start(String email, String action) throws IOException {
        OtherPhone phone = new OtherPhone();
        String cp = System.getProperty("surefire.test.class.path", System.getProperty("java.class.path"));
        ProcessBuilder pb = new ProcessBuilder(System.getProperty("java.home") + File.separator + "bin" + File.separator + "java",
                "-Drobolectric.usePreinstrumentedJars=false", "--add-opens", "java.base/java.io=ALL-UNNAMED",
                "-D" + ApiServer.HOST_PROPERTY + "=" + ApiServer.get().url(),
                "-Dphone.token=" + ApiServer.get().signIn(email), "-Dphone.action=" + action,
                // a caught camera frame becomes a bitmap, whose pixels need the native graphics
                "-Drobolectric.graphicsMode=" + ("camera".equals(action) ? "NATIVE" : "LEGACY"),
                "-cp", cp, "org.junit.runner.JUnitCore", OtherPhone.class.getName());
        pb.redirectErrorStream(true);
        phone.process = pb.start();
        phone.input = new OutputStreamWriter(phone.process.getOutputStream(), StandardCharsets.UTF_8);
        Thread reader = new Thread(() -> {
            try (BufferedReader out = new BufferedReader(new InputStreamReader(phone.process.getInputStream(), StandardCharsets.UTF_8))) {
                for (String line; (line = out.readLine()) != null; ) {
                    phone.said.add(line);
                    if (line.startsWith("PHONE2 ") || line.contains("Exception") || line.startsWith("Tests run") || line.startsWith("OK (")) {
                        System.out.println("[other phone] " + line);
                    }
                }
            } catch (IOException ignored) {
                // the phone was stopped
            }
        });
        reader.setDaemon(true);
        reader.start();
        return phone;
    }

    /** Hands the phone's user the code to enter. */
    void enter(String code) throws IOException {
        input.write(code + "\n");
        input.flush();
    }

    /** Whether the phone printed a line starting with the text. */
    boolean said(String prefix) {
        synchronized (said) {
            return said.stream().anyMatch(l -> l.startsWith(prefix));
        }
    }

    /** Fails with the phone's last output when it has stopped. */
    void check() {
        if (!process.isAlive()) {
            synchronized (said) {
                throw new AssertionError("the other phone stopped:\n" + String.join("\n", said.subList(Math.max(0, said.size() - 80), said.size())));
            }
        }
    }

    /** Ends the phone: closes its input, then waits for it to stop. */
    void stop() throws Exception {
        try {
            input.close();
        } catch (IOException ignored) {
            // already gone
        }
        if (!process.waitFor(30, TimeUnit.SECONDS)) {
            process.destroyForcibly();
        }
    }

    // ---- the controlling phone's side, run in its own JVM ------------------------------------

    @Test
    public void control() throws Exception {
        LinkedBlockingQueue<String> lines = new LinkedBlockingQueue<>();
        Thread stdin = new Thread(() -> {
            try (BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8))) {
                for (String line; (line = in.readLine()) != null; ) {
                    lines.add(line);
                }
            } catch (IOException ignored) {
                // the test closed the input
            }
            lines.add("");
        });
        stdin.setDaemon(true);
        stdin.start();

        AppHost.install();
        Application app = RuntimeEnvironment.getApplication();
        EasySP sp = EasySP.init(app);
        sp.putBoolean("isLogin", true);
        sp.putString("token_type", "Bearer");
        sp.putString("access_token", System.getProperty("phone.token"));
        shadowOf(app).grantPermissions("android.permission.BLUETOOTH_SCAN", "android.permission.BLUETOOTH_CONNECT",
                "android.permission.CAMERA", "android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // the scenes tab at once (a sliding pager moves only as frames are drawn)
        ((ViewPager) main.findViewById(R.id.viewpager)).setCurrentItem(1, false);
        FakeMesh.settle(1000);
        System.out.println("PHONE2 ready");
        String code = lines.take();
        System.out.println("PHONE2 entering " + code);

        // the scenes page's remote-control button, the code typed into its dialog
        Screens.tap(main.findViewById(R.id.remoteControl));
        FakeMesh.settle(300);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.inputCodeView)).setText(code);
        Screens.tap(dialog.findViewById(R.id.confirmBtn));
        await(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent next = shadowOf(main).getNextStartedActivity();
        SceneGroup4RemoteControlActivity scene = Robolectric.buildActivity(SceneGroup4RemoteControlActivity.class, next).setup().get();
        RecyclerView list = scene.findViewById(R.id.recycler_view);
        // the light's card, once the list has laid it out on the screen
        await(() -> list.findViewHolderForAdapterPosition(0) != null);
        View light = list.findViewHolderForAdapterPosition(0).itemView;
        System.out.println("PHONE2 scene opened");

        String action = System.getProperty("phone.action");
        if ("switch".equals(action)) {
            Screens.tap(light.findViewById(R.id.iv_device_switch));
        } else if ("panel".equals(action)) {
            // the scene's shortcut panel, its all-lights on/off button
            Thread.sleep(1100);
            Screens.tap(scene.findViewById(R.id.shortcutPanel));
            ShortcutPanel4RemoteControlActivity panel = Robolectric.buildActivity(ShortcutPanel4RemoteControlActivity.class,
                    shadowOf(scene).getNextStartedActivity()).setup().get();
            // the panel lists the lights once the device types arrive (and switches them all on)
            await(() -> panel.findViewById(R.id.empty_view).getVisibility() == View.GONE);
            FakeMesh.settle(1000);
            Screens.tap(panel.findViewById(R.id.iv_turn_on_off));
        } else {
            // the light's control page
            Thread.sleep(1100);
            Screens.tap(light);
            FakeMesh.settle(500);
            // the page opens once the camera permission is answered
            await(() -> shadowOf(scene).peekNextStartedActivity() != null);
            DeviceTool4RemoteControlActivity tool = Robolectric.buildActivity(DeviceTool4RemoteControlActivity.class,
                    shadowOf(scene).getNextStartedActivity()).setup().get();
            FakeMesh.settle(3000);
            if ("camera".equals(action)) {
                // the live colour pick page in front (as its tool pager puts it there), the camera
                // on a pale green; the user catches the frame
                FakeCameraX.install();
                FakeCameraX.lookAt(Color.rgb(128, 255, 128));
                PickColorNewVideoOrImageRemoteControlFragment pick = new PickColorNewVideoOrImageRemoteControlFragment();
                tool.getSupportFragmentManager().beginTransaction().add(android.R.id.content, pick).commitNow();
                pick.setUserVisibleHint(true);
                TextView hue = pick.getView().findViewById(R.id.edit_h);
                await(() -> "120".contentEquals(hue.getText()));
                // the page holds a send within 200 ms of its last until the 200 ms are over
                FakeMesh.settle(1000);
                Thread.sleep(300);
                Screens.tap(pick.getView().findViewById(R.id.tvCatch));
            } else {
                // the intensity bar of its CCT page slid to 30%
                CCT4RemoteControlFragment cct = null;
                for (Fragment f : tool.getSupportFragmentManager().getFragments()) {
                    if (f instanceof CCT4RemoteControlFragment) {
                        cct = (CCT4RemoteControlFragment) f;
                    }
                }
                slide(cct.getView().findViewById(R.id.seek_t), cct.getView().findViewById(R.id.edit_t), "30");
            }
        }
        System.out.println("PHONE2 acted");
        // the phone runs until the test closes its input
        while (lines.poll() == null) {
            FakeMesh.settle(20);
            Thread.sleep(20);
        }
    }

    private static void await(BooleanSupplier condition) throws InterruptedException {
        long end = System.nanoTime() + TimeUnit.SECONDS.toNanos(60);
        while (!condition.getAsBoolean()) {
            if (System.nanoTime() > end) {
                throw new AssertionError("timed out waiting for the app");
            }
            FakeMesh.settle(20);
            Thread.sleep(20);
        }
    }

    /** Drags the bar from its left end until its label shows the text. */
    private static void slide(RangeSeekBar bar, TextView label, String text) {
        bar.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.AT_MOST));
        bar.layout(0, 0, 1000, bar.getMeasuredHeight());
        long t = SystemClock.uptimeMillis();
        float y = bar.getHeight() / 2f;
        float x = 0;
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        while (!text.contentEquals(label.getText()) && x < 1000) {
            x++;
            bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, x, y, 0));
    }
}
