/*
 * Tests the about screen's account deletion, the refusal for a visitor, and both outcomes of the
 * update check. Each test reaches AboutActivity through Screens from MainActivity with a signed-in
 * account. Results are checked in ApiServer's accounts and version seed, in the token stored in
 * EasySP, and in the toast, dialog or intent the screen produced.
 */
package com.fenlerix.bluetoothled.ui.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.fenlerix.bluetoothled.R;
import com.fenlerix.bluetoothled.Screens;
import com.fenlerix.bluetoothled.base.EasySP;
import com.fenlerix.bluetoothled.ui.login.LoginActivity;
import com.fenlerix.bluetoothled.ui.main.MainActivity;
import com.fenlerix.bluetoothled.ui.mine.about.AboutActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.api.ApiServer;

/** On the about screen: deleting the account (not as a visitor), and checking for an app update. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class AboutJobsTest {

    /**
     * Signs the account in, shows the mine tab, and follows the relative_about tap into the
     * AboutActivity it starts.
     */
    private static AboutActivity about(String account) {
        MainActivity main = Screens.mine(account);
        Screens.tap(main.findViewById(R.id.relative_about));
        return Screens.follow(main, AboutActivity.class);
    }

    @Test
    public void deletingTheAccountRemovesItAndOpensLogin() {
        AboutActivity about = about("gus@example.com");
        Screens.tap(about.findViewById(R.id.tvAboutLogout));
        // The confirm dialog appears through the looper, so the looper runs 100 ms before the
        // latest dialog is read.
        Screens.run(100);
        Dialog confirm = ShadowDialog.getLatestDialog();
        Screens.tap(confirm.findViewById(R.id.commonDialogConfirmTv));
        Intent[] login = new Intent[1];
        // The one-element array lets the lambda pass the started login intent out of await; the
        // wait ends once LoginActivity has been started.
        Screens.await(() -> (login[0] = Screens.started(about, LoginActivity.class)) != null);

        assertNull(ApiServer.get().account("gus@example.com"));
        // Both token keys read back as empty strings, so the deleted account's token is no longer
        // stored.
        assertEquals("", EasySP.init(about).getString("token_type"));
        assertEquals("", EasySP.init(about).getString("access_token"));
    }

    @Test
    public void aVisitorHasNoAccountToDelete() {
        Screens.signIn("pat@example.com");
        // The visitor flag is stored after sign-in and before MainActivity is built, so the
        // screens see it from the start.
        EasySP.init(RuntimeEnvironment.getApplication()).putBoolean("visitor", true);
        MainActivity main = Screens.main(3);
        Screens.tap(main.findViewById(R.id.relative_about));
        AboutActivity about = Screens.follow(main, AboutActivity.class);
        // Taken before the tap; if it is still the latest dialog afterwards, no confirm dialog
        // opened for the visitor.
        Dialog before = ShadowDialog.getLatestDialog();

        Screens.tap(about.findViewById(R.id.tvAboutLogout));
        Screens.run(100);

        assertEquals(about.getString(R.string.logout_mess_hint), ShadowToast.getTextOfLatestToast());
        assertEquals(before, ShadowDialog.getLatestDialog());
        assertNotNull(ApiServer.get().account("pat@example.com"));
    }

    @Test
    public void aNewerVersionOpensTheStorePage() {
        AboutActivity about = about("hal@example.com");
        // Setting versionCode to 2 on the first seeded version makes it newer than the installed
        // app, so the check should lead to the store page.
        JsonObject newest = ApiServer.get().seed.getAsJsonArray("versions").get(0).getAsJsonObject();
        newest.addProperty("versionCode", "2");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Screens.tap(about.findViewById(R.id.tv_about_update));
        Intent[] store = new Intent[1];
        // Each poll takes the next started intent and the wait ends on one with ACTION_VIEW; its
        // data must be the market details link for this package.
        Screens.await(() -> (store[0] = shadowOf(about).getNextStartedActivity()) != null && Intent.ACTION_VIEW.equals(store[0].getAction()));
        assertEquals("market://details?id=" + about.getPackageName(), store[0].getDataString());
    }

    @Test
    public void theCurrentVersionIsReportedUpToDate() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        AboutActivity about = about("ida@example.com");
        Screens.tap(about.findViewById(R.id.tv_about_update));
        // A dialog counts only once its content view exists, since another dialog may be the
        // latest while the check runs.
        Screens.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.commonDialogContentTv) != null);
        Dialog shown = ShadowDialog.getLatestDialog();
        assertEquals(about.getString(R.string.dialog_version), ((TextView) shown.findViewById(R.id.commonDialogTitleTv)).getText().toString());
        // With the seed unchanged, the dialog gives the version title and shows 1.0 as its
        // content.
        assertEquals("1.0", ((TextView) shown.findViewById(R.id.commonDialogContentTv)).getText().toString());
    }
}
