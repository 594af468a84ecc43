package com.fenlerix.bluetoothled.ui.main.power;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Instrumentation;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;

import com.fenlerix.bluetoothled.common.bean.MainLiseBean;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import standin.power.FakePowerStation;

/** What the power station screen tests share: permissions, the clock, the model list, list rows. */
public final class PowerScreens {
    public static final String POWER_TYPE_ID = "1914962730058518529";

    /** The screens opened since the application of the current test was first handed out. */
    private static final List<Activity> OPENED = new ArrayList<>();
    private static Application watched;

    private PowerScreens() {
    }

    public static Application app() {
        Application app = RuntimeEnvironment.getApplication();
        closeEarlierScreens(app);
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_AUDIO, Manifest.permission.READ_MEDIA_VIDEO);
        // a network with internet, so the API client does not fall back to its cache
        ConnectivityManager cm = app.getSystemService(ConnectivityManager.class);
        NetworkCapabilities internet = ShadowNetworkCapabilities.newInstance();
        shadowOf(internet).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), internet);
        // the app's database outlives a test: no station stored by an earlier one
        com.fenlerix.bluetoothled.util.view.db.PowerDaoDataUtils stored = new com.fenlerix.bluetoothled.util.view.db.PowerDaoDataUtils(app);
        for (com.fenlerix.bluetoothled.util.view.db.PowerGreenDaoDataBean bean : stored.queryAll()) {
            stored.deleteMac(bean.getDeviceMac());
        }
        return app;
    }

    /**
     * Closes the screens that earlier tests of this JVM left open, as a user leaving them would.
     * Their Bluetooth managers would otherwise go on in this test (reconnecting to stations that
     * are gone, and on failing dropping every link of the shared BleManager, this test's too).
     */
    private static void closeEarlierScreens(Application app) {
        if (app == watched) {
            return;
        }
        Instrumentation instrumentation = InstrumentationRegistry.getInstrumentation();
        for (Activity screen : new ArrayList<>(OPENED)) {
            if (screen.isDestroyed()) {
                continue;
            }
            Lifecycle.State state = screen instanceof LifecycleOwner
                    ? ((LifecycleOwner) screen).getLifecycle().getCurrentState() : Lifecycle.State.RESUMED;
            screen.finish();
            if (state.isAtLeast(Lifecycle.State.RESUMED)) {
                instrumentation.callActivityOnPause(screen);
            }
            if (state.isAtLeast(Lifecycle.State.STARTED)) {
                instrumentation.callActivityOnStop(screen);
            }
            instrumentation.callActivityOnDestroy(screen);
        }
        OPENED.clear();
        shadowOf(Looper.getMainLooper()).idle();
        watched = app;
        app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                OPENED.add(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                OPENED.remove(activity);
            }
        });
    }

    /**
     * Runs the main looper while the clock moves on by the given time, in small steps, giving the
     * app's worker threads (HTTP, USB) a moment of real time at each.
     */
    public static void settle(long millis) {
        for (long done = 0; done <= millis; done += 50) {
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            shadowOf(Looper.getMainLooper()).idle();
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
        }
    }

    /**
     * Runs the app (as settle does) until the condition holds; fails after 30 s of real time, so
     * that a slow machine only waits longer.
     */
    public static void waitUntil(String what, java.util.function.BooleanSupplier condition) {
        long deadline = System.nanoTime() + 30_000_000_000L;
        while (!condition.getAsBoolean()) {
            if (System.nanoTime() > deadline) {
                throw new AssertionError("never happened: " + what);
            }
            settle(50);
        }
    }

    /**
     * Runs the app until the station answers the next command it is sent, then at once, before the
     * power link's 50 ms release of that command, a finger taps the view (through its window, as
     * Screens.tap does, but without first letting the screen run 300 ms).
     */
    public static void tapOnAnswer(FakePowerStation station, View view) {
        int sent = station.commands.size();
        long deadline = System.nanoTime() + 30_000_000_000L;
        while (station.commands.size() == sent) {
            if (System.nanoTime() > deadline) {
                throw new AssertionError("never happened: a command to the station");
            }
            ShadowLooper.idleMainLooper(1, TimeUnit.MILLISECONDS);
        }
        shadowOf(Looper.getMainLooper()).idle();
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        long now = android.os.SystemClock.uptimeMillis();
        view.getRootView().dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        view.getRootView().dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The device categories as the API serves them, with the power category holding the model. */
    public static ArrayList<MainLiseBean.DataBean> types(String model) {
        String json = "{\"code\":0,\"data\":[{\"id\":\"" + POWER_TYPE_ID + "\",\"typeName\":\"电源\",\"englishName\":\"Power\","
                + "\"traditionalName\":\"電源\",\"levelGradeList\":[{\"id\":\"21\",\"modelName\":\"" + model + "\","
                + "\"modelState\":0,\"bgImg\":\"\",\"iconImg\":\"\",\"startImg\":\"\",\"endImg\":\"\"}]}]}";
        return new ArrayList<>(new Gson().fromJson(json, MainLiseBean.class).getData());
    }

    /** A station stored as the add screen stores it. */
    public static void store(Application app, String mac, String name, String model) {
        store(app, mac, name, model, null);
    }

    /** A station stored as the power list leaves it after reading its firmware versions. */
    public static void store(Application app, String mac, String name, String model, String versions) {
        com.fenlerix.bluetoothled.common.bean.MainPowerDataBean bean = new com.fenlerix.bluetoothled.common.bean.MainPowerDataBean();
        bean.setId(-1L);
        bean.setFirmwareMcuVersion(versions);
        bean.setFirmwareBleVersion(versions);
        bean.setDeviceMac(mac);
        bean.setDeviceName(name);
        bean.setDeviceType(model);
        new com.fenlerix.bluetoothled.util.view.db.PowerDaoDataUtils(app)
                .insertPowerBean(com.fenlerix.bluetoothled.base.api.Constant.getPowerMainBeanToPowerBeanDao(bean));
    }

    /** What the API says the model offers, as the power list stores it: every function shown. */
    public static void showAllFunctions(Application app, String model) {
        String json = "{\"" + model + "\":{\"powerIsBpPortShow\":true,\"powerIsTapPortShow\":true,"
                + "\"powerIsAllPortShow\":true,\"powerIsSingPortShow\":true,\"powerIsBackLightShow\":true,"
                + "\"powerIsScreenLightShow\":true,\"powerIsFindShow\":true}}";
        com.fenlerix.bluetoothled.base.EasySP.init(app).putString("power_function_show_json", json);
    }

    /** The stored station as the power list hands it to its screens. */
    public static com.fenlerix.bluetoothled.common.bean.MainPowerDataBean stored(Application app, String mac) {
        return com.fenlerix.bluetoothled.base.api.Constant.getPowerBeanDaoToPowerMainBean(
                new com.fenlerix.bluetoothled.util.view.db.PowerDaoDataUtils(app).queryByWhereDeviceMac(mac));
    }

    /** A finger put down and lifted at a fraction of a view's width. */
    public static void touch(View view, float fraction) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(60, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1000, 60);
        float x = 1000 * fraction;
        long t = android.os.SystemClock.uptimeMillis();
        view.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, x, 30, 0));
        view.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 50, android.view.MotionEvent.ACTION_UP, x, 30, 0));
    }

    /**
     * A firmware image the station takes: the given length, naming its version as "VER:x", served
     * by the API stand-in as the newest one of its kind (appType 3 MCU, 5 Bluetooth) for the model.
     */
    public static byte[] serveFirmware(int appType, String model, String version, int length) {
        byte[] image = new byte[length];
        for (int i = 0; i < length; i++) {
            image[i] = (byte) (i * 7 + appType);
        }
        byte[] name = ("VER:" + version + "\n").getBytes(java.nio.charset.StandardCharsets.US_ASCII);
        System.arraycopy(name, 0, image, length / 2, name.length);
        String file = "fw/" + model.replace(" ", "") + "_" + appType + ".bin";
        // the firmware series of the power stations, for the model
        com.fenlerix.bluetoothled.FirmwareJobsTest.publish(appType, (appType == 3 ? "M1_APP_AT1_" : "M1_APP_CH1_") + model.replace(" ", ""),
                model.replace(" ", "") + "_V" + version.replace(".", "_"), file, image);
        com.google.gson.JsonArray versions = standin.api.ApiServer.get().seed.getAsJsonArray("versions");
        com.google.gson.JsonObject v = versions.get(versions.size() - 1).getAsJsonObject();
        v.addProperty("typeName", model);
        v.addProperty("versionName", version);
        return image;
    }

    /** The row at a position as the screen lays the list out, scrolled into sight: for a finger's tap. */
    public static View shownRow(RecyclerView list, int position) {
        list.scrollToPosition(position);
        list.requestLayout();
        settle(100);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        return holder == null ? null : holder.itemView;
    }

    /** The row at a position of a list on screen, laid out. */
    public static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        return holder == null ? null : holder.itemView;
    }
}
