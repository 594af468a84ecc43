/*
 * Drives the two EmailChangeActivity steps started from the personal screen. The first step
 * confirms the current address with a code; the second sets the new address and confirms it with
 * another code. Robolectric does not deliver activity results, so the test passes each result back
 * by hand: from the new step to the old one, then from the old one to the personal screen. It then
 * checks ApiServer, EasySP and the email shown on screen.
 */
package com.fenlerix.bluetoothled.ui.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;

import com.fenlerix.bluetoothled.R;
import com.fenlerix.bluetoothled.Screens;
import com.fenlerix.bluetoothled.base.EasySP;
import com.fenlerix.bluetoothled.ui.main.MainActivity;
import com.fenlerix.bluetoothled.ui.mine.email.EmailChangeActivity;
import com.fenlerix.bluetoothled.ui.mine.personal.PersonalActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowActivity;

import standin.api.ApiServer;

/** Changing the account email in two steps, each confirmed by an emailed code. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class EmailChangeJobTest {

    /** Asks for the code on the page, then types it and confirms. */
    private static void confirmWithCode(EmailChangeActivity page, String email) {
        // The code field is filled only after ApiServer has recorded a code for that address;
        // tv_shadow then submits it.
        Screens.tap(page.findViewById(R.id.tv_pass_code));
        Screens.await(() -> ApiServer.get().lastCode(email) != null);
        ((EditText) page.findViewById(R.id.et_pass_code)).setText(ApiServer.get().lastCode(email));
        Screens.tap(page.findViewById(R.id.tv_shadow));
    }

    @Test
    public void theNewEmailReplacesTheOldOne() {
        MainActivity main = Screens.mine("eve@example.com");
        Screens.tap(main.findViewById(R.id.relative_people));
        PersonalActivity personal = Screens.follow(main, PersonalActivity.class);

        Screens.tap(personal.findViewById(R.id.edit_email));
        // The personal screen starts the first step for a result; its request code is kept so the
        // result can be handed back later.
        ShadowActivity.IntentForResult first = Screens.startedForResult(personal, EmailChangeActivity.class);
        EmailChangeActivity oldStep = Screens.open(EmailChangeActivity.class, first.intent);
        // The first step opens with the current address already in et_account_old.
        assertEquals("eve@example.com", ((EditText) oldStep.findViewById(R.id.et_account_old)).getText().toString());
        confirmWithCode(oldStep, "eve@example.com");

        ShadowActivity.IntentForResult[] second = new ShadowActivity.IntentForResult[1];
        // The second step starts only after the first code is accepted, so the test awaits it.
        Screens.await(() -> (second[0] = Screens.startedForResult(oldStep, EmailChangeActivity.class)) != null);
        EmailChangeActivity newStep = Screens.open(EmailChangeActivity.class, second[0].intent);
        ((EditText) newStep.findViewById(R.id.et_account_old)).setText("eve.new@example.com");
        confirmWithCode(newStep, "eve.new@example.com");
        Screens.await(newStep::isFinishing);

        // Delivering the second step's result to the first step makes the first step finish, as
        // asserted next.
        shadowOf(oldStep).callOnActivityResult(second[0].requestCode, shadowOf(newStep).getResultCode(), shadowOf(newStep).getResultIntent());
        assertTrue(oldStep.isFinishing());
        // Handing the first step's result to the personal screen is what should update its shown
        // email.
        shadowOf(personal).callOnActivityResult(first.requestCode, shadowOf(oldStep).getResultCode(), shadowOf(oldStep).getResultIntent());

        // The account is now found under the new address; userMail, the usermobile key and the
        // shown email must all hold that address.
        assertEquals("eve.new@example.com", ApiServer.get().account("eve.new@example.com").get("userMail").getAsString());
        assertEquals("eve.new@example.com", EasySP.init(personal).getString("usermobile"));
        assertEquals("eve.new@example.com", ((android.widget.TextView) personal.findViewById(R.id.edit_email)).getText().toString());
    }
}
