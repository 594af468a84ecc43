package com.fenlerix.bluetoothled;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;

import androidx.viewpager.widget.ViewPager;

import com.fenlerix.bluetoothled.base.EasySP;
import com.fenlerix.bluetoothled.ui.login.LoginActivity;
import com.fenlerix.bluetoothled.ui.main.MainActivity;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;

import standin.api.ApiServer;

/** Logging out on the "mine" tab clears the stored tokens and opens the login screen. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class LogOutTest {

    @Test
    public void logOutClearsTheTokensAndOpensLogin() {
        ApiServer.start();
        AppHost.install();
        EasySP sp = EasySP.init(RuntimeEnvironment.getApplication());
        sp.putBoolean("isLogin", true);
        sp.putString("token_type", "Bearer");
        sp.putString("access_token", ApiServer.get().signIn("someone@example.com"));

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ViewPager pager = main.findViewById(R.id.viewpager);
        // Index 3 is the fourth page. Passing false jumps straight there, because a sliding pager
        // moves only as frames are drawn.
        pager.setCurrentItem(3, false);
        // Advances the paused main looper's clock by two seconds, running the tasks posted for
        // that span before the tap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        Screens.tap(main.findViewById(R.id.relative_out));
        shadowOf(Looper.getMainLooper()).idle();
        // Returns the most recently created dialog, or null if none was made, so the assertion
        // turns a missing dialog into a clear failure.
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertNotNull("no log-out dialog", confirm);
        Screens.tap(confirm.findViewById(R.id.commonDialogConfirmTv));
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("", sp.getString("token_type"));
        assertEquals("", sp.getString("access_token"));
        // Several activities may have been started. The loop drains the queue until it reaches one
        // aimed at LoginActivity, leaving next null if none was.
        Intent next = shadowOf(main).getNextStartedActivity();
        while (next != null && !LoginActivity.class.getName().equals(next.getComponent().getClassName())) {
            next = shadowOf(main).getNextStartedActivity();
        }
        assertNotNull("login screen not opened", next);
    }
}
