package com.fenlerix.bluetoothled.ui.main.teleprompter;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenlerix.bluetoothled.R;
import com.fenlerix.bluetoothled.Screens;
import com.fenlerix.bluetoothled.api.Api;
import com.fenlerix.bluetoothled.base.EasySP;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import standin.api.ApiServer;

/** What the teleprompter tests share: a signed-in user on the API stand-in, and a user's taps. */
final class TeleprompterScreens {

    private TeleprompterScreens() {
    }

    /** The API stand-in with a signed-in account stored, on a device with internet. */
    static void signIn() {
        // a fresh start: no settings events left from an earlier run in this JVM
        EventBus.getDefault().removeAllStickyEvents();
        ApiServer.start();
        Application app = RuntimeEnvironment.getApplication();
        EasySP sp = EasySP.init(app);
        sp.putBoolean("isLogin", true);
        sp.putString("token_type", "Bearer");
        sp.putString("access_token", ApiServer.get().signIn("ann@example.com"));
        // Robolectric's default network lacks the internet capability the API client checks
        ConnectivityManager cm = app.getSystemService(ConnectivityManager.class);
        NetworkCapabilities caps = ShadowNetworkCapabilities.newInstance();
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), caps);
    }

    /** A script of the signed-in user, stored through the app's API client. */
    static void storeScript(String title, String content) {
        Map<String, Object> script = new HashMap<>();
        script.put("title", title);
        script.put("content", content);
        Api.getDefault(1).addScript(script).blockingFirst();
    }

    static String lines(int count) {
        StringBuilder text = new StringBuilder();
        for (int i = 1; i <= count; i++) {
            text.append("Line ").append(i).append(" of the evening news.\n");
        }
        return text.toString();
    }

    /** The script list, opened as the device tab's teleprompter button opens it. */
    static TeleprompterListActivity openList() {
        Bundle extras = new Bundle();
        extras.putString("CLASS_NAME", "首页");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TeleprompterListActivity.class).putExtras(extras);
        TeleprompterListActivity list = Robolectric.buildActivity(TeleprompterListActivity.class, intent).setup().get();
        waitFor(() -> cards(list).getChildCount() > 0, 3000);
        return list;
    }

    /** Builds and shows the activity the given one started last. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T next(Activity from, Class<T> expected) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null || !expected.getName().equals(intent.getComponent().getClassName())) {
            throw new AssertionError(from.getClass().getSimpleName() + " did not open " + expected.getSimpleName() + ": " + intent);
        }
        return Robolectric.buildActivity(expected, intent).setup().get();
    }

    /** The cards of a script list screen (the recycler inside its refresh layout). */
    static RecyclerView cards(Activity list) {
        return (RecyclerView) find(list.findViewById(R.id.refreshLayout), RecyclerView.class);
    }

    /** Runs the app (its main looper and the stand-in's answers) until done, or for at most ms. */
    static void waitFor(BooleanSupplier done, long ms) {
        long end = System.currentTimeMillis() + ms;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    static View find(View v, Class<?> type) {
        if (type.isInstance(v)) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = find(((ViewGroup) v).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Taps the visible text, as a user does: the nearest clickable view around it gets the click. */
    static void tapText(View root, String text) {
        View label = findText(root, text);
        if (label == null) {
            throw new AssertionError("no \"" + text + "\" on the screen");
        }
        for (View v = label; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
            if (v.hasOnClickListeners()) {
                Screens.tap(v);
                return;
            }
        }
        throw new AssertionError("\"" + text + "\" cannot be tapped");
    }

    static View findText(View v, String text) {
        if (v.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = findText(((ViewGroup) v).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
