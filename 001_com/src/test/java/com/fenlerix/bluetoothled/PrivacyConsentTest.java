package com.fenlerix.bluetoothled;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;

import com.fenlerix.bluetoothled.base.EasySP;
import com.fenlerix.bluetoothled.ui.login.LoginActivity;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;

import standin.api.ApiServer;

/** Job 1: at the first start the privacy consent is asked; agreeing stores it and opens the login screen. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class PrivacyConsentTest {

    @Test
    public void agreeingStoresTheConsentAndOpensLogin() {
        ApiServer.start();
        EasySP sp = EasySP.init(RuntimeEnvironment.getApplication());
        assertFalse(sp.getBoolean("isLogin"));

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog consent = ShadowDialog.getLatestDialog();
        assertNotNull("no consent dialog", consent);
        assertTrue(consent.isShowing());

        Screens.tap(consent.findViewById(R.id.yesBn));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));

        assertTrue(sp.getBoolean("isLogin"));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
    }
}
