/*
 * Walks through the change-password screen reached from the mine tab. A repeated password that
 * does not match is refused with a toast. A matching one, together with the emailed code, sets the
 * password in ApiServer, clears the stored token, and opens login flagged as coming from a
 * password change.
 */
package com.fenlerix.bluetoothled.ui.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import com.fenlerix.bluetoothled.R;
import com.fenlerix.bluetoothled.Screens;
import com.fenlerix.bluetoothled.base.EasySP;
import com.fenlerix.bluetoothled.ui.login.LoginActivity;
import com.fenlerix.bluetoothled.ui.main.MainActivity;
import com.fenlerix.bluetoothled.ui.mine.change.ChangePassActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowToast;

import standin.api.ApiServer;

/** Changing the password with a code sent to the account's email; then signing in again. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class ChangePasswordJobTest {

    /**
     * Puts text into the page's EditText with the given id, as a user typing it would.
     */
    private static void type(ChangePassActivity page, int field, String text) {
        ((EditText) page.findViewById(field)).setText(text);
    }

    @Test
    public void theNewPasswordIsSetAndTheLoginScreenOpens() {
        MainActivity main = Screens.mine("fay@example.com");
        Screens.tap(main.findViewById(R.id.relative_pass));
        ChangePassActivity page = Screens.follow(main, ChangePassActivity.class);

        type(page, R.id.et_pass_new, "n3w-pass");
        // The repeat is missing the last character, so the first submit must end on the toast
        // saying the passwords differ.
        type(page, R.id.et_pass_again, "n3w-pas");
        Screens.tap(page.findViewById(R.id.tv_pass_code));
        // The code is read from ApiServer once one is recorded for the account, so the test types
        // the code the server holds.
        Screens.await(() -> ApiServer.get().lastCode("fay@example.com") != null);
        type(page, R.id.et_pass_code, ApiServer.get().lastCode("fay@example.com"));
        Screens.tap(page.findViewById(R.id.tv_change));
        Screens.run(100);
        assertEquals(page.getString(R.string.toast_pass_diff), ShadowToast.getTextOfLatestToast());

        type(page, R.id.et_pass_again, "n3w-pass");
        Screens.tap(page.findViewById(R.id.tv_change));
        Intent[] login = new Intent[1];
        // Waits until LoginActivity is started and keeps its intent for the extra checked below.
        Screens.await(() -> (login[0] = Screens.started(page, LoginActivity.class)) != null);

        assertEquals("n3w-pass", ApiServer.get().account("fay@example.com").get("password").getAsString());
        assertEquals("", EasySP.init(page).getString("access_token"));
        assertTrue(login[0].getBooleanExtra("FROM_CHANGE_PASSWORD", false));
        // Opening login from that intent must show the password field, with FROM_CHANGE_PASSWORD
        // set.
        LoginActivity again = Screens.open(LoginActivity.class, login[0]);
        assertTrue(again.findViewById(R.id.relativeEditPass).isShown());
    }
}
