/*
 * Runs the first start with isLogin unset and finds the splash screen's consent dialog through the
 * latest-dialog shadow. A tap on the agreement words inside the dialog's title opens
 * PrivacyActivity, whose loaded text is compared. The yes button then sets isLogin and queues
 * LoginActivity. tapWords turns a span of text into window coordinates taken from the TextView's
 * layout. It then sends a down and up pair through the root view, so whichever view lies under
 * that point takes the touch.
 */
package com.fenlerix.bluetoothled;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.text.Layout;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.fenlerix.bluetoothled.base.EasySP;
import com.fenlerix.bluetoothled.ui.login.LoginActivity;
import com.fenlerix.bluetoothled.ui.mine.PrivacyActivity;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;

import standin.api.ApiServer;

/**
 * At the first start the privacy consent is asked; its user agreement link shows the
 * agreement, and agreeing stores the consent and opens the login screen.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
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

        // The title's phrase uses non-breaking spaces, so the search string is converted the same
        // way; with plain spaces indexOf finds nothing and tapWords fails.
        tapWords(consent.findViewById(R.id.title), splash.getString(R.string.login_user_privacy).replace(" ", "\u00A0"));
        PrivacyActivity agreement = Screens.follow(splash, PrivacyActivity.class);
        TextView page = agreement.findViewById(R.id.tv_pricacy_cen);
        // The agreement text is filled in after the screen opens, so the test waits until the view
        // shows some text before comparing.
        Screens.await(() -> page.getText().length() > 0);
        assertEquals("User agreement\n\nThe terms under which the app and its lights are used.", page.getText().toString().trim());
        agreement.finish();

        Screens.tap(consent.findViewById(R.id.yesBn));
        // Gives 600 ms of looper time for the steps posted after the tap to run before the checks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));

        assertTrue(sp.getBoolean("isLogin"));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
    }

    /** A finger's tap on the middle of the words in the text (a link there takes it). */
    private static void tapWords(TextView text, String words) {
        int start = text.getText().toString().indexOf(words);
        assertTrue("no " + words, start >= 0);
        Layout layout = text.getLayout();
        // For words starting at offset 10 with length 8, middle is 14, a character inside the
        // phrase rather than at its edge.
        int middle = start + words.length() / 2;
        int line = layout.getLineForOffset(middle);
        int[] at = new int[2];
        text.getLocationInWindow(at);
        // The view's window position plus its total padding, minus its scroll, plus the
        // character's horizontal offset in the layout.
        float x = at[0] + text.getTotalPaddingLeft() - text.getScrollX() + layout.getPrimaryHorizontal(middle);
        // Aims at the vertical centre of the line holding the middle character.
        float y = at[1] + text.getTotalPaddingTop() - text.getScrollY() + (layout.getLineTop(line) + layout.getLineBottom(line)) / 2f;
        long now = SystemClock.uptimeMillis();
        View window = text.getRootView();
        window.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        // The up follows the down by 60 ms, a short tap.
        window.dispatchTouchEvent(MotionEvent.obtain(now, now + 60, MotionEvent.ACTION_UP, x, y, 0));
        Screens.run(100);
    }
}
