/*
 * Binds a mobile number to a signed-in account on BindPhoneActivity. The test enters the number,
 * requests a code, types the code ApiServer recorded for that number, submits, and waits for the
 * page to finish. It then checks the server account's mobile field.
 */
package com.fenlerix.bluetoothled.newer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.fenlerix.bluetoothled.R;
import com.fenlerix.bluetoothled.ui.mine.bind.BindPhoneActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;

import standin.api.ApiServer;

/** A mobile number is bound to the account with the code the server sent to it. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhoneBindingTest {

    @Test
    public void numberBoundWithTheCodeSentToIt() throws Exception {
        Screens.signIn("phone@example.com");
        BindPhoneActivity page = Screens.start(BindPhoneActivity.class, new Intent());

        Screens.type(page.findViewById(R.id.bindAccountEdit), "13800001111");
        Screens.click(page.findViewById(R.id.bindCodeSendTv));
        // The code request runs asynchronously, and lastCode stays null until the server has
        // issued a code for this number.
        Screens.until(() -> ApiServer.get().lastCode("13800001111") != null);
        Screens.type(page.findViewById(R.id.bindCodeEdit), ApiServer.get().lastCode("13800001111"));
        Screens.click(page.findViewById(R.id.bindNextTv));
        // The wait ends once the page finishes; the server-side check below confirms that the
        // number was actually bound.
        Screens.until(page::isFinishing);

        assertEquals("13800001111", ApiServer.get().account("phone@example.com").get("mobile").getAsString());
        assertTrue(page.isFinishing());
    }
}
