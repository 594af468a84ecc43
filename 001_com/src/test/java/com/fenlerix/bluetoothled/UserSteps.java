package com.fenlerix.bluetoothled;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.fenlerix.bluetoothled.base.EasySP;
import com.fenlerix.bluetoothled.ui.fragment.interaction.InteractionFragment;
import com.fenlerix.bluetoothled.ui.main.MainActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import standin.api.ApiServer;

/** What a signed-in user does on the main screen's tabs, for the interaction and settings tests. */
public final class UserSteps {
    static final String ACCOUNT = "user@example.com";

    private UserSteps() {
    }

    /** Starts the API stand-in and stores a signed-in account, as a login leaves it. */
    static void signIn() {
        ApiServer.start();
        AppHost.install();
        EasySP sp = EasySP.init(RuntimeEnvironment.getApplication());
        sp.putBoolean("isLogin", true);
        sp.putString("token_type", "Bearer");
        sp.putString("access_token", ApiServer.get().signIn(ACCOUNT));
    }

    /** The main screen of a signed-in user. */
    static MainActivity signedInMain() {
        signIn();
        return main().get();
    }

    /** The main screen started for the account signed in, with its controller. */
    static ActivityController<MainActivity> main() {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        settle();
        return main;
    }

    /**
     * Taps the main screen's tab (2 interaction, 3 mine). The pager slides there as frames are drawn
     * and none are drawn here: once the slide's time is over, its last scroll steps are run.
     */
    static void tab(MainActivity main, int index) {
        Screens.tap(((SmartTabLayout) main.findViewById(R.id.viewpagertab)).getTabAt(index));
        settle();
        slideEnds(main.findViewById(R.id.viewpager));
    }

    /** Taps the interaction tab's message board; its pager slides there as the main screen's does. */
    static void messageBoard(MainActivity main) {
        Screens.tap(main.findViewById(R.id.rlMessageBoard));
        settle();
        slideEnds(page(main, InteractionFragment.class).findViewById(R.id.viewpager));
    }

    private static void slideEnds(ViewPager pager) {
        for (int i = 0; i < 3; i++) {
            pager.computeScroll();
        }
        settle();
    }

    /** The view of the fragment of the given type under the main screen (tabs hold others with the same ids). */
    static View page(MainActivity main, Class<? extends Fragment> type) {
        View view = find(main.getSupportFragmentManager(), type);
        if (view == null) {
            throw new AssertionError("no " + type.getSimpleName());
        }
        return view;
    }

    private static View find(FragmentManager manager, Class<? extends Fragment> type) {
        for (Fragment f : manager.getFragments()) {
            if (type.isInstance(f)) {
                return f.getView();
            }
            View inner = find(f.getChildFragmentManager(), type);
            if (inner != null) {
                return inner;
            }
        }
        return null;
    }

    /** Lets the app's posted work, its requests and the background compression finish. */
    static void settle() {
        for (int i = 0; i < 6; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

    /** A tap on a view that Util.isFastClick guards: it drops taps within a second of the last. */
    static void tapGuarded(View view) throws InterruptedException {
        Thread.sleep(1100);
        Screens.tap(view);
        settle();
    }

    /** The screen the given one opened last, started and shown. */
    static <T extends Activity> T opened(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        Intent last = null;
        while (intent != null) {
            if (intent.getComponent() != null && type.getName().equals(intent.getComponent().getClassName())) {
                last = intent;
            }
            intent = shadowOf(from).getNextStartedActivity();
        }
        if (last == null) {
            throw new AssertionError(from.getClass().getSimpleName() + " did not open " + type.getSimpleName());
        }
        T activity = Robolectric.buildActivity(type, last).setup().get();
        settle();
        return activity;
    }

    /**
     * A finger drags the list up through its window, one slow stroke at a time (no fling), until
     * its end shows; then the app runs what that started.
     */
    static void dragToEnd(View list) {
        for (int i = 0; i < 30 && list.canScrollVertically(1); i++) {
            stroke(list, 0.8f, 0.2f);
        }
        settle();
    }

    /** The same strokes down until the list's start shows, and one more there: the pull-down. */
    public static void pullDown(View list) {
        for (int i = 0; i < 30 && list.canScrollVertically(-1); i++) {
            stroke(list, 0.2f, 0.8f);
        }
        stroke(list, 0.2f, 0.8f);
        settle();
    }

    /** One slow stroke of a finger over the list, between the given shares of its height. */
    private static void stroke(View list, float fromShare, float toShare) {
        View window = list.getRootView();
        int[] at = new int[2];
        list.getLocationInWindow(at);
        float x = at[0] + list.getWidth() / 2f;
        float from = at[1] + list.getHeight() * fromShare;
        float to = at[1] + list.getHeight() * toShare;
        long down = SystemClock.uptimeMillis();
        long t = down;
        window.dispatchTouchEvent(MotionEvent.obtain(down, t, MotionEvent.ACTION_DOWN, x, from, 0));
        for (int step = 1; step <= 20; step++) {
            t += 20;
            window.dispatchTouchEvent(MotionEvent.obtain(down, t, MotionEvent.ACTION_MOVE, x, from + (to - from) * step / 20, 0));
        }
        // the finger rests before it lifts, so the list stops where it is
        t += 300;
        window.dispatchTouchEvent(MotionEvent.obtain(down, t, MotionEvent.ACTION_MOVE, x, to, 0));
        window.dispatchTouchEvent(MotionEvent.obtain(down, t, MotionEvent.ACTION_UP, x, to, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** A board message of the signed-in user, stored as the API stand-in stores one; returns its id. */
    static long message(String title, String info, int type) {
        List<JsonObject> messages = ApiServer.get().table("messages");
        JsonObject m = new JsonObject();
        long id = 9000 + messages.size();
        m.addProperty("id", id);
        m.addProperty("userId", ApiServer.get().account(ACCOUNT).get("userId").getAsString());
        m.addProperty("leaveTitle", title);
        m.addProperty("leaveInfo", info);
        m.addProperty("leaveType", type);
        m.addProperty("createTime", "2024-05-0" + (1 + messages.size()) + " 10:00:00");
        m.addProperty("leaveState", 0);
        m.add("adminComFileInfosVo", new JsonArray());
        m.add("apiDogComUserLeaveMessageVos", new JsonArray());
        messages.add(m);
        return id;
    }

    /** The texts of the visible text views under a view, in screen order. */
    static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        collect(view, out);
        return out;
    }

    /** The texts of every row of a list, as its adapter draws them. */
    static List<String> rows(ListView list) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            collect(list.getAdapter().getView(i, null, list), out);
        }
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }
}
