/*
 * Exercises the app's Retrofit client, reached through Api.getDefault(1), against ApiServer in
 * three cases. A posted preset is stored on the server and comes back through the paged list
 * query. A token the server never issued reaches BaseObserver.onFailure as Api.HTTP_TOKEN_ERRE. A
 * visitor with no stored token ends up signed in when the server refuses access. Each request
 * reads token_type and access_token from EasySP, so a test that overwrites those keys changes what
 * its next request sends.
 */
package com.fenlerix.bluetoothled.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.fenlerix.bluetoothled.Screens;
import com.fenlerix.bluetoothled.base.EasySP;
import com.fenlerix.bluetoothled.base.api.BaseObserver;
import com.fenlerix.bluetoothled.bean.UserInfo;
import com.fenlerix.bluetoothled.common.bean.PreinstallBean;
import com.fenlerix.bluetoothled.util.VisitroUtils;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.api.ApiServer;

/** The app's Retrofit client (Api / ApiService) against the API stand-in: the envelope both ways, the token handling. */
@RunWith(RobolectricTestRunner.class)
public class ApiClientTest {

    /**
     * Held so each test can overwrite the stored token keys before it makes a request.
     */
    private EasySP sp;

    /**
     * Runs before every test: it stores a Bearer token that ApiServer issued for a real account,
     * so requests go out signed in unless a test replaces the keys.
     */
    @Before
    public void signIn() {
        Screens.phone();
        Context app = RuntimeEnvironment.getApplication();
        sp = EasySP.init(app);
        sp.putString("token_type", "Bearer");
        sp.putString("access_token", ApiServer.get().signIn("ann@example.com"));
    }

    @Test
    public void presetPostedIsReadBackForItsFunction() {
        Map<String, Object> preset = new HashMap<>();
        preset.put("devTypeFunctionId", "1470607421541699586");
        preset.put("presetName", "Warm");
        // presetVal is JSON kept as plain text, and it must come back character for character, as
        // the last assertion checks.
        preset.put("presetVal", "{\"cct\":3200,\"gm\":0,\"lum\":80}");
        // blockingFirst waits for the response, so the server table can be read on the next line;
        // code 0 is the success value of the envelope.
        assertEquals(0, (int) Api.getDefault(1).addPreset(preset).blockingFirst().getCode());

        // Reads the server's presets table directly, so an upload failure is told apart from a
        // read-back failure.
        JsonObject held = ApiServer.get().table("presets").get(0);
        assertEquals("Warm", held.get("presetName").getAsString());
        // Page 1 with size 20 for the same function id; with one preset posted, exactly one record
        // is expected.
        PreinstallBean page = Api.getDefault(1).getPresetList("1470607421541699586", 1, 20).blockingFirst();
        assertEquals(1, page.getData().getRecords().size());
        assertEquals("Warm", page.getData().getRecords().get(0).getPresetName());
        assertEquals("{\"cct\":3200,\"gm\":0,\"lum\":80}", page.getData().getRecords().get(0).getPresetVal());
    }

    @Test
    public void staleTokenReachesTheObserverAsCode5() {
        // A token the server never issued, so the next request is refused.
        sp.putString("access_token", "stale");
        // A one-element array lets the anonymous observer write the code; -1 remains only if
        // onFailure never ran.
        int[] failed = {-1};
        // blockingSubscribe calls the observer on this thread before it returns, so failed[0] is
        // already set when the assertion runs.
        Api.getDefault(1).userInfo().blockingSubscribe(new BaseObserver<UserInfo>() {
            @Override
            public void onSuccess(UserInfo result) {
            }

            @Override
            public void onFailure(String msg, int code) {
                failed[0] = code;
            }
        });
        assertEquals(Api.HTTP_TOKEN_ERRE, failed[0]);
    }

    @Test
    public void anOfflineVisitorIsSignedInWhenTheServerRefusesAccess() {
        // a visitor who started offline: no token stored, the flag the header interceptor checks
        sp.putString("token_type", "");
        sp.putString("access_token", "");
        sp.putBoolean("noNetWordLogin", true);

        // Despite the refusal, the request still yields a user info with code 0, and the stored
        // keys show that the visitor sign-in happened.
        UserInfo info = Api.getDefault(1).userInfo().blockingFirst();

        assertEquals(0, info.getCode());
        assertEquals("Bearer", sp.getString("token_type"));
        assertTrue(sp.getBoolean("visitor"));
        assertFalse(sp.getBoolean("noNetWordLogin"));
        // The visitor account on the server is keyed by "VISITOR&" plus the device UUID, and the
        // userId stored locally must match that account's userId.
        String visitor = "VISITOR&" + VisitroUtils.getMyUUID(RuntimeEnvironment.getApplication());
        assertEquals(ApiServer.get().account(visitor).get("userId").getAsString(), sp.getString("userId"));
    }
}
