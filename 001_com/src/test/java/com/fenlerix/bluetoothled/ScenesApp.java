package com.fenlerix.bluetoothled;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.caltemex.le.mesh.fake.FakeMesh;
import com.fenlerix.bluetoothled.base.EasySP;
import com.fenlerix.bluetoothled.ui.main.MainActivity;
import com.fenlerix.bluetoothled.util.view.db.DaoManager;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import standin.api.ApiServer;

/**
 * Test support (not a test): a signed-in start on the main screen (AppHost readies the phone), the
 * scenes tab shown, and helpers to run the app and follow the screens it opens.
 */
public final class ScenesApp {
    public FakeMesh mesh;
    public MainActivity main;

    public static ScenesApp start() {
        ScenesApp s = new ScenesApp();
        ApiServer.start();
        freshStore();
        s.mesh = AppHost.install();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.BLUETOOTH_SCAN,
                android.Manifest.permission.BLUETOOTH_CONNECT, android.Manifest.permission.ACCESS_FINE_LOCATION,
                android.Manifest.permission.ACCESS_COARSE_LOCATION, android.Manifest.permission.CAMERA);
        EasySP sp = EasySP.init(RuntimeEnvironment.getApplication());
        sp.putBoolean("isLogin", true);
        sp.putString("token_type", "Bearer");
        sp.putString("access_token", ApiServer.get().signIn("scenes@example.com"));
        sp.putInt("synch", 0);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        s.main = controller.get();
        SCREENS.clear();
        SCREENS.put(s.main, controller);
        FakeMesh.settle(1000);
        // the scenes tab at once: a sliding pager moves only as frames are drawn, and none are drawn here
        ((ViewPager) s.main.findViewById(R.id.viewpager)).setCurrentItem(1, false);
        FakeMesh.settle(1000);
        return s;
    }

    /** The greenDAO session of an earlier test's database does not outlive it. */
    public static void freshStore() {
        forget(DaoManager.class, "instance");
    }

    /** Empties the static field that holds a singleton, so that its next use makes a fresh one. */
    static void forget(Class<?> type, String field) {
        try {
            Field f = type.getDeclaredField(field);
            f.setAccessible(true);
            f.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Runs the app until the condition holds (background threads and the API stand-in answer in real time). */
    public static void await(BooleanSupplier condition) {
        long end = System.nanoTime() + 20_000_000_000L;
        while (!condition.getAsBoolean()) {
            if (System.nanoTime() > end) {
                throw new AssertionError("timed out waiting for the app");
            }
            FakeMesh.settle(50);
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    private static long lastTap;

    /**
     * Taps a view with a finger (Screens.tap: it must be shown with some size, and not covered), a
     * little over a second after the last tap: the screens drop a second tap within a second of
     * wall-clock time.
     */
    public static void finger(View view) {
        long wait = lastTap + 1100 - System.currentTimeMillis();
        if (wait > 0) {
            try {
                Thread.sleep(wait);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        Screens.tap(view);
        lastTap = System.currentTimeMillis();
        FakeMesh.settle(300);
    }

    private static final java.util.Map<Activity, ActivityController<? extends Activity>> SCREENS = new java.util.HashMap<>();

    /** Builds the activity the given one started last, as Android would; the given one goes to the back. */
    public static <T extends Activity> T next(Activity from, Class<T> cls) {
        Intent started;
        Intent last = null;
        while ((started = shadowOf(from).getNextStartedActivity()) != null) {
            if (started.getComponent() != null && cls.getName().equals(started.getComponent().getClassName())) {
                last = started;
            }
        }
        if (last == null) {
            throw new AssertionError(from.getClass().getSimpleName() + " did not open " + cls.getSimpleName());
        }
        ActivityController<? extends Activity> back = SCREENS.get(from);
        if (back != null) {
            back.pause();
        }
        ActivityController<T> controller = Robolectric.buildActivity(cls, last).setup();
        SCREENS.put(controller.get(), controller);
        if (back != null) {
            back.stop();
        }
        FakeMesh.settle(500);
        return controller.get();
    }

    /** The given screen finished: its result goes back to the one under it, which comes to the front. */
    public static void back(Activity finished, Activity under) {
        ActivityController<? extends Activity> controller = SCREENS.get(finished);
        if (controller != null) {
            controller.pause().stop().destroy();
            SCREENS.remove(finished);
        }
        org.robolectric.shadows.ShadowActivity.IntentForResult request = shadowOf(under).getNextStartedActivityForResult();
        if (request != null) {
            shadowOf(under).receiveResult(request.intent, shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
        }
        ActivityController<? extends Activity> front = SCREENS.get(under);
        if (front != null) {
            front.restart().start().resume();
        }
        FakeMesh.settle(1000);
    }

    /** Scrolls the list to the position and returns the row there, as the screen lays it out. */
    public static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        FakeMesh.settle(50);
        View row = list.getLayoutManager().findViewByPosition(position);
        if (row == null) {
            throw new AssertionError("no row " + position + " of " + list.getAdapter().getItemCount());
        }
        return row;
    }

    /** The row of the list that shows the text. */
    public static View rowWithText(RecyclerView list, String text) {
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            View row = row(list, i);
            if (withText(row, text) != null) {
                return row;
            }
        }
        throw new AssertionError("no row shows " + text);
    }

    /** The screen's view with the id. */
    public static <T extends View> T find(Activity activity, int id) {
        return activity.findViewById(id);
    }

    /** The first view under the root whose text is the given one. */
    public static View withText(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) root;
            for (int i = 0; i < g.getChildCount(); i++) {
                View v = withText(g.getChildAt(i), text);
                if (v != null) {
                    return v;
                }
            }
        }
        return null;
    }
}
