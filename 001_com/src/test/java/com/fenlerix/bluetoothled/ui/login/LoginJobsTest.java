package com.fenlerix.bluetoothled.ui.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.ConnectivityManager;
import android.widget.EditText;

import com.fenlerix.bluetoothled.R;
import com.fenlerix.bluetoothled.Screens;
import com.fenlerix.bluetoothled.base.EasySP;
import com.fenlerix.bluetoothled.ui.main.MainActivity;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowToast;

import standin.api.ApiServer;

/** Logging in with a password, with an emailed code, as a visitor (online or not), and merging the visitor's data. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = "w411dp-h731dp-xxhdpi")
public class LoginJobsTest {

    /**
     * The preferences the app writes its session into, which the tests read to judge sign-in.
     */
    private EasySP sp;
    private LoginActivity login;

    @Before
    public void openLogin() {
        Screens.phone();
        sp = EasySP.init(RuntimeEnvironment.getApplication());
        // Set before the activity is built, so the activity sees it from creation.
        sp.putBoolean("isLogin", true);
        login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Runs the queued startup work before the policy box is ticked.
        Screens.run(100);
        ((android.widget.CheckBox) login.findViewById(R.id.cbPolicyNotice)).setChecked(true);
    }

    /**
     * The shown check makes a test fail when a switch has left the other field in place. The
     * message names the field by its resource entry.
     */
    private void type(int field, String text) {
        EditText edit = login.findViewById(field);
        assertTrue(edit.getResources().getResourceEntryName(field) + " not shown", edit.isShown());
        edit.setText(text);
    }

    private void assertSignedInAs(String account) {
        assertNotNull("main screen not opened", Screens.started(login, MainActivity.class));
        assertEquals("Bearer", sp.getString("token_type"));
        String token = sp.getString("access_token");
        assertFalse(token.isEmpty());
        assertEquals(ApiServer.get().account(account).get("userId").getAsString(), sp.getString("userId"));
    }

    @Test
    public void passwordLoginStoresTheTokenAndOpensTheMainScreen() {
        ApiServer.get().signIn("ann@example.com");
        // The password typed below has to match the one stored on the account.
        ApiServer.get().account("ann@example.com").addProperty("password", "secret1");
        // The screen opens in code mode, so one tap of tv_switch changes to password login.
        Screens.tap(login.findViewById(R.id.tv_switch));
        type(R.id.et_account, "ann@example.com");
        type(R.id.et_password, "secret1");
        Screens.tap(login.findViewById(R.id.tv_commit));
        // Waits for the token, then advances 1100 ms so the work that follows sign-in runs before
        // the main screen is checked.
        Screens.await(() -> !sp.getString("access_token").isEmpty());
        Screens.run(1100);

        assertSignedInAs("ann@example.com");
        // Password login also stores the email.
        assertEquals("ann@example.com", sp.getString("user_email"));
        // the switch to password login is reported to the tracking route
        Screens.await(() -> ApiServer.get().table("tracks").stream().anyMatch(t -> "setBase".equals(t.get("kind").getAsString())
                && "登录页-验证码（密码）-密码登录".equals(t.getAsJsonObject("body").get("buttonName").getAsString())));
    }

    @Test
    public void codeLoginSendsTheCodeThenSignsIn() {
        // the switch puts the password field in place of the code's, and back
        Screens.tap(login.findViewById(R.id.tv_switch));
        // The first tap hides the code field and the second hides the password field, which
        // returns the screen to code login.
        assertFalse(login.findViewById(R.id.et_code).isShown());
        Screens.tap(login.findViewById(R.id.tv_switch));
        assertFalse(login.findViewById(R.id.et_password).isShown());

        type(R.id.et_account, "bob@example.com");
        Screens.tap(login.findViewById(R.id.tv_code));
        // The code request is asynchronous, so the test waits until the server has recorded a code
        // for this address.
        Screens.await(() -> ApiServer.get().lastCode("bob@example.com") != null);
        Screens.awaitToast(login.getString(R.string.code_send_success));

        // Types the exact code the server issued.
        type(R.id.et_code, ApiServer.get().lastCode("bob@example.com"));
        Screens.tap(login.findViewById(R.id.tv_commit));
        Screens.await(() -> !sp.getString("access_token").isEmpty());
        Screens.run(1100);

        assertSignedInAs("bob@example.com");
    }

    @Test
    public void anEmptyAccountIsRefused() {
        Screens.tap(login.findViewById(R.id.tv_commit));
        Screens.run(100);
        // An empty account is refused with a toast, and no token is stored.
        assertEquals(login.getString(R.string.toast_email_empty), ShadowToast.getTextOfLatestToast());
        assertTrue(sp.getString("access_token").isEmpty());
    }

    @Test
    public void anOfflineVisitorGoesStraightToTheMainScreen() {
        ConnectivityManager cm = login.getSystemService(ConnectivityManager.class);
        // Empty network capabilities make the active network report no internet, which sends the
        // visitor tap down the offline path.
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), ShadowNetworkCapabilities.newInstance());
        Screens.tap(login.findViewById(R.id.tv_visitor_mode));

        // There is no wait here: the offline visitor reaches the main screen straight away, with
        // the visitor flags set and no token.
        assertNotNull(Screens.started(login, MainActivity.class));
        assertTrue(sp.getBoolean("visitor"));
        assertTrue(sp.getBoolean("noNetWordLogin"));
        assertTrue(sp.getString("access_token").isEmpty());
    }

    @Test
    public void visitorDataIsMergedIntoTheAccountAtTheNextLogin() {
        Screens.tap(login.findViewById(R.id.tv_visitor_mode));
        // An online visitor gets a token from the server, and its userId is kept to own the
        // preset.
        Screens.await(() -> !sp.getString("access_token").isEmpty());
        Screens.run(1100);
        assertNotNull(Screens.started(login, MainActivity.class));
        assertTrue(sp.getBoolean("visitor"));
        String visitorId = sp.getString("userId");
        JsonObject made = new JsonObject();
        made.addProperty("userId", visitorId);
        made.addProperty("presetName", "Made as a visitor");
        ApiServer.get().table("presets").add(made);

        // Opens a fresh login screen in the same process, so the visitor's stored session is still
        // present.
        login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        Screens.run(100);
        ((android.widget.CheckBox) login.findViewById(R.id.cbPolicyNotice)).setChecked(true);
        type(R.id.et_account, "cat@example.com");
        Screens.tap(login.findViewById(R.id.tv_code));
        Screens.await(() -> ApiServer.get().lastCode("cat@example.com") != null);
        type(R.id.et_code, ApiServer.get().lastCode("cat@example.com"));
        Screens.tap(login.findViewById(R.id.tv_commit));
        // The visitor flag clears once the account sign-in completes.
        Screens.await(() -> !sp.getBoolean("visitor"));
        Screens.run(200);

        // signed in as the account, with its own id stored
        assertSignedInAs("cat@example.com");
        // The seeded preset now carries the account's userId instead of the visitor's, so the
        // server moved it to the account.
        assertEquals(ApiServer.get().account("cat@example.com").get("userId").getAsString(),
                made.get("userId").getAsString());
    }
}
