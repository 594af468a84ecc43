package com.fenlerix.bluetoothled;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import standin.api.ApiServer;

/** Acting on the account, help and about screens as a user does, while the API stand-in answers in real time. */
public final class Screens {

    private Screens() {
    }

    /** Starts the API stand-in and readies the phone (network, Bluetooth, the app's services) as AppHost does. */
    public static void phone() {
        ApiServer.start();
        AppHost.install();
    }

    /** Runs the main looper (and its clock) for a while. */
    public static void run(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Runs the app until the condition holds. */
    public static void await(BooleanSupplier condition) {
        long end = System.nanoTime() + 20_000_000_000L;
        while (!condition.getAsBoolean()) {
            if (System.nanoTime() > end) {
                throw new AssertionError("timed out waiting for the app");
            }
            run(20);
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** Runs the app until a toast with this text shows. */
    public static void awaitToast(String text) {
        await(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** The next screen the activity started of the given class (others skipped), or null. */
    public static Intent started(Activity from, Class<? extends Activity> screen) {
        Intent next = shadowOf(from).getNextStartedActivity();
        while (next != null && !screen.getName().equals(next.getComponent().getClassName())) {
            next = shadowOf(from).getNextStartedActivity();
        }
        return next;
    }

    /** Runs the app until the activity starts the given screen, and opens that screen from its intent. */
    public static <T extends Activity> T follow(Activity from, Class<T> screen) {
        Intent[] next = new Intent[1];
        await(() -> (next[0] = started(from, screen)) != null);
        return open(screen, next[0]);
    }

    /** Opens a screen as Android does for the intent. */
    public static <T extends Activity> T open(Class<T> screen, Intent intent) {
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        run(100);
        return activity;
    }
}
