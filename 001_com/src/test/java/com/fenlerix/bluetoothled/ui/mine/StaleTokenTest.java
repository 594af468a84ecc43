package com.fenlerix.bluetoothled.ui.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.fenlerix.bluetoothled.Screens;
import com.fenlerix.bluetoothled.base.EasySP;
import com.fenlerix.bluetoothled.ui.login.LoginActivity;
import com.fenlerix.bluetoothled.ui.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;

/** The envelope's code 5 (a token the server no longer knows) signs the user out of the screen and opens login. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class StaleTokenTest {

    @Test
    public void aStaleTokenLeadsToTheLoginScreen() {
        Screens.signIn("oli@example.com");
        EasySP sp = EasySP.init(RuntimeEnvironment.getApplication());
        sp.putString("access_token", "no-longer-valid");

        // the "mine" tab loads the profile with it
        MainActivity main = Screens.main(3);
        Intent[] login = new Intent[1];
        Screens.await(() -> (login[0] = Screens.started(main, LoginActivity.class)) != null);

        assertTrue(main.isFinishing());
        assertEquals("", sp.getString("token_type"));
        assertEquals("", sp.getString("access_token"));
    }
}
