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

    private Screens() {
    }

    /** The API stand-in started and emptied, and an account signed in as the app stores it. */
    static String signIn(String account) {
        ApiServer.start();
        String token = ApiServer.get().signIn(account);
        Application app = RuntimeEnvironment.getApplication();
        EasySP sp = EasySP.init(app);
        sp.putBoolean("isLogin", true);
        sp.putString("token_type", "Bearer");
        sp.putString("access_token", token);
        sp.putString("usermobile", account);
        sp.putString("userId", ApiServer.get().account(account).get("userId").getAsString());
        // the phone is online
        ConnectivityManager cm = app.getSystemService(ConnectivityManager.class);
        NetworkCapabilities caps = ShadowNetworkCapabilities.newInstance();
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), caps);
        return token;
    }

    static <T extends Activity> T start(Class<T> cls, Intent intent) {
        intent.setClass(RuntimeEnvironment.getApplication(), cls);
        T activity = Robolectric.buildActivity(cls, intent).setup().get();
        idle(300);
        return activity;
    }

    /** Runs the main looper (and lets the app's request threads answer) until the condition holds. */
    static void until(BooleanSupplier condition) {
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
            Thread.sleep(Math.min(ms, 20));
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    static void type(TextView field, String text) {
        field.setText(text);
        idle(10);
    }

    static void click(View view) {
        if (!view.isEnabled()) {
            throw new AssertionError("the button is disabled");
        }
        view.performClick();
        idle(50);
    }

    /** Every text on the screen, one line each. */
    static String texts(View v) {
        StringBuilder sb = new StringBuilder();
        if (v.getVisibility() != View.VISIBLE) {
            return "";
        }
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
}
