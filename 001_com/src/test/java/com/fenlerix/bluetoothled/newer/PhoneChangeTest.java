/*
 * Drives PhoneChangeActivity through a two-step number change against ApiServer under
 * Robolectric's paused looper, where Screens.until and Screens.idle move time forward. The first
 * step starts with source 1 and the current number, and confirming its code opens the second step
 * for a result. The second step's result is passed back to the first by hand. The test then checks
 * the number stored on the server, and the result code and extra the first step returns.
 */
package com.fenlerix.bluetoothled.newer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.fenlerix.bluetoothled.R;
import com.fenlerix.bluetoothled.ui.mine.email.PhoneChangeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowActivity;

import standin.api.ApiServer;

/** The bound number is changed, the old one confirmed by its code, then the new one by its own. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhoneChangeTest {

    @Test
    public void numberChangedInTwoSteps() {
        Screens.signIn("change@example.com");
        // Gives the account a bound number, so the first step has an old number to send a code to.
        ApiServer.get().account("change@example.com").addProperty("mobile", "13800001111");

        PhoneChangeActivity oldStep = Screens.start(PhoneChangeActivity.class,
                new Intent().putExtra("source", 1).putExtra("mobile", "13800001111"));
        // A null number types nothing: the first step's field is already filled from the intent's
        // mobile extra.
        confirm(oldStep, null, "13800001111");
        ShadowActivity.IntentForResult next = shadowOf(oldStep).getNextStartedActivityForResult();
        assertEquals(335, next.requestCode);

        PhoneChangeActivity newStep = Screens.start(PhoneChangeActivity.class, next.intent);
        confirm(newStep, "13900002222", "13900002222");
        Screens.until(newStep::isFinishing);
        // Robolectric does not pass one activity's result to another on its own, so the second
        // step's result is handed to the first here.
        shadowOf(oldStep).receiveResult(next.intent, shadowOf(newStep).getResultCode(), shadowOf(newStep).getResultIntent());

        assertEquals("13900002222", ApiServer.get().account("change@example.com").get("mobile").getAsString());
        assertEquals(369, shadowOf(oldStep).getResultCode());
        assertEquals("13900002222", shadowOf(oldStep).getResultIntent().getStringExtra("mobile"));
    }

    /** Types the number (unless it is filled in), asks for its code, types the code and confirms. */
    private static void confirm(PhoneChangeActivity page, String number, String codeTo) {
        if (number != null) {
            Screens.type(page.findViewById(R.id.et_account_old), number);
        }
        com.fenlerix.bluetoothled.Screens.tap(page.findViewById(R.id.tv_pass_code));
        // Waits until ApiServer has recorded a code for that number, so the code typed next is the
        // one just requested.
        Screens.until(() -> ApiServer.get().lastCode(codeTo) != null);
        Screens.type(page.findViewById(R.id.et_pass_code), ApiServer.get().lastCode(codeTo));
        com.fenlerix.bluetoothled.Screens.tap(page.findViewById(R.id.tv_shadow));
        // A null code after confirming means the server has taken the code, so the step has gone
        // on.
        Screens.until(() -> ApiServer.get().lastCode(codeTo) == null);
        Screens.idle(300);
    }
}
