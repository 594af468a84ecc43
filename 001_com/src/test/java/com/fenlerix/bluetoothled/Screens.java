package com.fenlerix.bluetoothled;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import androidx.viewpager.widget.ViewPager;

import com.fenlerix.bluetoothled.base.EasySP;
import com.fenlerix.bluetoothled.ui.main.MainActivity;

import com.luck.picture.lib.basic.PictureSelectorSupporterActivity;
import com.luck.picture.lib.config.SelectorProviders;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.utils.DoubleUtils;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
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
        freshProcess();
    }

    /**
     * A real start is a new process; here the app's classes outlive a test, so the last accepted
     * click of the test before (a static) could swallow the first click of this one.
     */
    private static void freshProcess() {
        try {
            for (Class<?> c : new Class<?>[] {com.fenlerix.bluetoothled.util.Util.class, com.fenlerix.bluetoothled.base.Utils.class, DoubleUtils.class}) {
                java.lang.reflect.Field last = c.getDeclaredField("lastClickTime");
                last.setAccessible(true);
                last.setLong(null, 0L);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Starts the phone and stores a signed-in account as a login does, after a first start in English. */
    public static void signIn(String account) {
        phone();
        english(RuntimeEnvironment.getApplication());
        EasySP sp = EasySP.init(RuntimeEnvironment.getApplication());
        sp.putBoolean("isLogin", true);
        sp.putString("token_type", "Bearer");
        sp.putString("access_token", ApiServer.get().signIn(account));
        sp.putString("userId", ApiServer.get().account(account).get("userId").getAsString());
        sp.putString("usermobile", account);
    }

    /**
     * The app's language as its first start stores it on an English phone (SplashActivity). The
     * screens read languageType; the API client writes it only while the language library follows
     * the system, and a language chosen by an earlier test of this JVM outlives its application.
     */
    public static void english(Context app) {
        EasySP sp = EasySP.init(app);
        sp.putString("language", "en");
        sp.putInt("languageType", 2);
    }

    /**
     * Opens the main screen as the start does for a signed-in user and goes to one of its tabs (at
     * once: a sliding pager moves only as frames are drawn, and none are drawn here).
     */
    public static MainActivity main(int tab) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        run(100);
        ((ViewPager) main.findViewById(R.id.viewpager)).setCurrentItem(tab, false);
        run(2000);
        return main;
    }

    /** Signs the account in, opens the main screen and goes to the "mine" tab. */
    public static MainActivity mine(String account) {
        signIn(account);
        return main(3);
    }

    /**
     * A finger's tap on the view: it must be shown with some size, and the touch goes through its
     * window at the view's centre (scrolled into sight first), so a covered view gets nothing.
     */
    public static void tap(View view) {
        if (!view.isShown() || view.getWidth() == 0 || view.getHeight() == 0) {
            String name = view.getId() == View.NO_ID ? view.toString() : view.getResources().getResourceEntryName(view.getId());
            throw new AssertionError(name + " can't be tapped: " + (view.isShown() ? view.getWidth() + "x" + view.getHeight() + " px" : "not shown"));
        }
        view.requestRectangleOnScreen(new Rect(0, 0, view.getWidth(), view.getHeight()), true);
        run(300);
        View window = view.getRootView();
        // the phone draws the screen the user looks at a moment, and a scroll under way runs out
        window.draw(new Canvas(Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888)));
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        window.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        window.dispatchTouchEvent(MotionEvent.obtain(now, now + 60, MotionEvent.ACTION_UP, x, y, 0));
        run(100);
    }

    /** Runs the main looper (and its clock) for a while. */
    public static void run(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** A user looks at the screen for a second (the app's fast-click guard counts wall-clock time). */
    public static void pause() {
        try {
            Thread.sleep(1000);
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
        run(1000);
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

    /** The next screen the activity started for a result, of the given class (others skipped), or null. */
    public static ShadowActivity.IntentForResult startedForResult(Activity from, Class<? extends Activity> screen) {
        ShadowActivity.IntentForResult next = shadowOf(from).getNextStartedActivityForResult();
        while (next != null && !screen.getName().equals(next.intent.getComponent().getClassName())) {
            next = shadowOf(from).getNextStartedActivityForResult();
        }
        return next;
    }

    /**
     * Answers the picture selector's gallery (opened by the activity) with files the user picked,
     * each holding the given text as its bytes; returns the files.
     */
    public static File[] pickFromGallery(Activity from, String... contents) throws IOException {
        await(() -> started(from, PictureSelectorSupporterActivity.class) != null);
        ArrayList<LocalMedia> chosen = new ArrayList<>();
        File[] files = new File[contents.length];
        for (int i = 0; i < contents.length; i++) {
            files[i] = new File(from.getCacheDir(), "picked-" + i + ".jpg");
            Files.write(files[i].toPath(), contents[i].getBytes(StandardCharsets.UTF_8));
            LocalMedia media = LocalMedia.generateLocalMedia(from, files[i].getAbsolutePath());
            media.setRealPath(files[i].getAbsolutePath());
            chosen.add(media);
        }
        SelectorProviders.getInstance().getSelectorConfig().onResultCallListener.onResult(chosen);
        run(100);
        return files;
    }

    /** Scrolls the list to the row and lays it out on a phone-sized screen; returns the row's view. */
    public static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 2000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The text each row of the list shows in the given view, scrolling through it. */
    public static List<String> rows(RecyclerView list, int textId) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            texts.add(((TextView) row(list, i).findViewById(textId)).getText().toString());
        }
        return texts;
    }

    /** Taps the row of the list that shows the text, after reading the list a moment as a user does. */
    public static void tapRow(RecyclerView list, int textId, String text) {
        pause();
        int position = rows(list, textId).indexOf(text);
        if (position < 0) {
            throw new AssertionError("no row " + text);
        }
        list.requestLayout();
        list.scrollToPosition(position);
        run(50);
        tap(list.findViewHolderForAdapterPosition(position).itemView);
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
