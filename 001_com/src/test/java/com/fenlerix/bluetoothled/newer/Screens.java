/*
 * Static helpers shared by the tests in this package. signIn resets ApiServer, creates an account,
 * writes the login fields into EasySP and marks the active network as having internet. start
 * builds an activity through its lifecycle, and until and idle drive the main looper, whose clock
 * moves only when idleFor advances it in the paused looper mode. click, clickText, texts and find
 * walk the view tree as a user would. meshWith resets the mesh singletons and provisions fake
 * lights into one network, and lightList hosts the light list fragment. Tests call signIn first,
 * because it restarts ApiServer.
 */
package com.fenlerix.bluetoothled.newer;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenlerix.bluetoothled.base.EasySP;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import standin.api.ApiServer;

/** What the tests of the newer screens share: a signed-in account on the API stand-in, starting a
 * screen by its Intent, and running the app until a condition holds. */
final class Screens {

    /**
     * The class only holds static helpers and is never instantiated.
     */
    private Screens() {
    }

    /** The API stand-in started and emptied, and an account signed in as the app stores it, in English. */
    static String signIn(String account) {
        ApiServer.start();
        String token = ApiServer.get().signIn(account);
        Application app = RuntimeEnvironment.getApplication();
        // The app-level Screens helper of the parent package shares this class's simple name, so
        // it is named in full.
        com.fenlerix.bluetoothled.Screens.english(app);
        EasySP sp = EasySP.init(app);
        sp.putBoolean("isLogin", true);
        sp.putString("token_type", "Bearer");
        sp.putString("access_token", token);
        sp.putString("usermobile", account);
        // The stored userId is read back from ApiServer, so it matches the id the server gives
        // this account's rows.
        sp.putString("userId", ApiServer.get().account(account).get("userId").getAsString());
        // the phone is online
        ConnectivityManager cm = app.getSystemService(ConnectivityManager.class);
        // Gives the active network the INTERNET capability, so connectivity checks made through
        // ConnectivityManager see it as online.
        NetworkCapabilities caps = ShadowNetworkCapabilities.newInstance();
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), caps);
        return token;
    }

    static <T extends Activity> T start(Class<T> cls, Intent intent) {
        // setClass replaces any component in the intent, so callers can pass a bare Intent with
        // extras only.
        intent.setClass(RuntimeEnvironment.getApplication(), cls);
        // setup() runs create, start, resume and makes the activity visible; the 300 ms idle then
        // runs the work the activity first posted.
        T activity = Robolectric.buildActivity(cls, intent).setup().get();
        idle(300);
        return activity;
    }

    /** Runs the main looper (and lets the app's request threads answer) until the condition holds. */
    static void until(BooleanSupplier condition) {
        // At most 200 rounds of 50 ms of looper time, about 10 s simulated and at most about 4 s
        // of real sleep, before the AssertionError. The condition is checked before the first
        // idle, so one that already holds returns at once.
        for (int i = 0; i < 200; i++) {
            if (condition.getAsBoolean()) {
                return;
            }
            idle(50);
        }
        throw new AssertionError("the app did not get there");
    }

    static void idle(long ms) {
        try {
            // The real sleep is capped at 20 ms so background threads get time, while the looper
            // clock still advances by the full amount: idle(300) sleeps 20 ms but moves the clock
            // 300 ms.
            Thread.sleep(Math.min(ms, 20));
        } catch (InterruptedException e) {
            // Restores the interrupt flag that sleep cleared; the looper still advances.
            Thread.currentThread().interrupt();
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    static void type(TextView field, String text) {
        // setText bypasses the keyboard; the short idle runs any work posted from text watchers.
        field.setText(text);
        idle(10);
    }

    static void click(View view) {
        // Fails on a disabled view, so a test cannot pass by tapping a control that ignores taps.
        if (!view.isEnabled()) {
            throw new AssertionError("the button is disabled");
        }
        com.fenlerix.bluetoothled.Screens.tap(view);
    }

    /** Every text on the screen, one line each. */
    static String texts(View v) {
        StringBuilder sb = new StringBuilder();
        // A view that is not VISIBLE adds nothing, and neither do any of its children.
        if (v.getVisibility() != View.VISIBLE) {
            return "";
        }
        // Empty TextViews add no line. Texts come out depth first, in child order.
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            sb.append(((TextView) v).getText()).append('\n');
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                sb.append(texts(((ViewGroup) v).getChildAt(i)));
            }
        }
        return sb.toString();
    }

    /** Taps the text as a user would: the nearest view around it that takes taps. */
    static void clickText(View root, String text) {
        View v = find(root, text);
        if (v == null) {
            throw new AssertionError("no \"" + text + "\" on the screen");
        }
        // Climbs to the nearest ancestor with a click listener. A parent that is not a View, as at
        // the root, ends the climb with null.
        while (v != null && !v.hasOnClickListeners()) {
            v = v.getParent() instanceof View ? (View) v.getParent() : null;
        }
        if (v == null) {
            throw new AssertionError("\"" + text + "\" takes no taps");
        }
        click(v);
    }

    /**
     * Depth first, returning the first TextView whose whole text equals the given string.
     */
    private static View find(View v, String text) {
        // contentEquals compares characters, so styled (spanned) text still matches.
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = find(((ViewGroup) v).getChildAt(i), text);
                if (f != null) {
                    return f;
                }
            }
        }
        return null;
    }

    /** A PNG picture of one colour, as a server holds it. */
    static byte[] png(int color, int size) {
        android.graphics.Bitmap b = android.graphics.Bitmap.createBitmap(size, size, android.graphics.Bitmap.Config.ARGB_8888);
        b.eraseColor(color);
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        // PNG is lossless, so the quality value has no effect.
        b.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    /** The newer mesh stack on the fake lights, started as the program does at start
     * (FuMeshManager.init), with one network holding the given lights, reached through a proxy. */
    static void meshWith(com.realsil.sdk.mesh.fake.FakeRtkLight... lights) throws Exception {
        // Clears the private singleton through reflection, and the MeshManager one directly, so
        // each call builds a fresh store and manager instead of reusing a previous test's.
        java.lang.reflect.Field store = com.drarebex.meshlib.rtk.data.MeshDataStore.class.getDeclaredField("instance");
        store.setAccessible(true);
        store.set(null, null);
        com.drarebex.meshlib.rtk.MeshManager.instance = null;
        com.fenlerix.bluetoothled.common.mesh.FuMeshManager manager = com.fenlerix.bluetoothled.common.mesh.FuMeshManager.getInstance();
        manager.init(RuntimeEnvironment.getApplication(), false);
        com.drarebex.meshlib.rtk.data.MeshNetwork network = manager.createNetworkMesh("Home");
        manager.changeNetworkMesh(network, true);
        // Waits at most 100 settle rounds of 50 ms for the new network to become the current one.
        for (int i = 0; i < 100 && manager.getmMeshManager().getCurrentMeshNetwork() == null; i++) com.realsil.sdk.mesh.fake.FakeRtkMesh.settle(50);
        java.util.List<com.drarebex.meshlib.rtk.scanner.UnprovisionedDevice> found = new java.util.ArrayList<>();
        manager.startScanUnprovisionedDevices(new com.fenlerix.bluetoothled.common.mesh.FuMeshManager.FuMeshManagerScanCallback() {
            @Override
            public void onFoundDevice(com.drarebex.meshlib.rtk.scanner.UnprovisionedDevice device) {
                // The scan may report a device more than once, so each device is kept once.
                if (!found.contains(device)) found.add(device);
            }

            @Override
            public void onScanStateChanged(boolean isScanning) {
            }
        });
        com.realsil.sdk.mesh.fake.FakeRtkMesh.settle();
        // Scanning stops before provisioning starts.
        manager.stopScan();
        java.util.List<Object> done = new java.util.ArrayList<>();
        manager.startBatchProvision(found, com.drarebex.meshlib.rtk.data.MeshGroup.GROUP_ALL, new com.fenlerix.bluetoothled.common.mesh.FuMeshManager.FuMeshManagerBatchProvisionCallback() {
            @Override
            public void onProvisionAllDone(java.util.List<com.drarebex.meshlib.rtk.data.ProvisionedNode> success, java.util.List<com.drarebex.meshlib.rtk.scanner.UnprovisionedDevice> failed) {
                // Only the successful nodes are counted; failed devices are dropped, so any
                // failure shows up in the count check below.
                done.addAll(success);
            }

            @Override
            public void onProvisionCurrentDone(com.drarebex.meshlib.rtk.scanner.UnprovisionedDevice device, boolean result, int resultOrStep) {
            }

            @Override
            public void onProvisionProgress(com.drarebex.meshlib.rtk.scanner.UnprovisionedDevice device, int step, int estimation) {
            }
        });
        // At most 40 rounds of 250 ms, compared against the number of lights passed in, not the
        // number found.
        for (int i = 0; i < 40 && done.size() < lights.length; i++) com.realsil.sdk.mesh.fake.FakeRtkMesh.settle(250);
        if (done.size() != lights.length) {
            throw new AssertionError("provisioned " + done.size() + " of " + lights.length);
        }
        // After 40 rounds it returns whether or not the proxy has connected.
        for (int i = 0; i < 40 && !manager.isProxyConnected(); i++) com.realsil.sdk.mesh.fake.FakeRtkMesh.settle(250);
    }

    /** The light categories as the device tab caches them (the server answering in English). */
    static final String CATEGORIES = "{\"code\":0,\"data\":[{\"id\":\"1466277298352181250\",\"typeName\":\"Lights\","
            + "\"englishName\":\"Lights\",\"traditionalName\":\"Lights\",\"levelGradeList\":[{\"id\":\"11\","
            + "\"modelName\":\"RM75\",\"iconImg\":\"seed/rm75.png\",\"bgImg\":\"\",\"startImg\":\"\",\"endImg\":\"\"}]}]}";

    /** The home light list (MainLightFragment) opened as the device tab shows it, the app started with
     * the network open and no light connected yet. */
    static org.robolectric.android.controller.ActivityController<androidx.appcompat.app.AppCompatActivity> lightList() {
        // Drops the proxy that meshWith connected and lets the fake mesh settle before the page is
        // built.
        com.fenlerix.bluetoothled.common.mesh.FuMeshManager.getInstance().disconnectProxy();
        com.realsil.sdk.mesh.fake.FakeRtkMesh.settle(500);
        // Written before the fragment is created, so the cache is already in place when it loads.
        EasySP.init(RuntimeEnvironment.getApplication()).putString("deviceTypeListJson", CATEGORIES);
        org.robolectric.android.controller.ActivityController<androidx.appcompat.app.AppCompatActivity> host =
                Robolectric.buildActivity(androidx.appcompat.app.AppCompatActivity.class).setup();
        host.get().getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, com.fenlerix.bluetoothled.ui.fragment.main.MainLightFragment.newInstance()).commitNow();
        return host;
    }
}
