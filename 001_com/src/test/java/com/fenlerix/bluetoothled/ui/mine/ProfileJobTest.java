/*
 * Walks a signed-in user from the "mine" tab into the personal screen, changes the nickname, picks
 * a country from a list the API supplies and a picture from the gallery, then saves. Robolectric
 * does not carry the country screen's result back by itself, so the test hands it to the personal
 * screen. Success is judged on the account the API server holds: nickname, country id, uploaded
 * file bytes, and the personal screen finishing. The looper is paused, so each asynchronous step
 * is waited for through Screens helpers.
 */
package com.fenlerix.bluetoothled.ui.mine;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenlerix.bluetoothled.R;
import com.fenlerix.bluetoothled.Screens;
import com.fenlerix.bluetoothled.ui.main.MainActivity;
import com.fenlerix.bluetoothled.ui.mine.personal.PersonalActivity;
import com.google.gson.JsonObject;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;

import standin.api.ApiServer;

/** Editing the profile (nickname, country from the list, avatar from the gallery) and saving it. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = "w411dp-h731dp-xxhdpi")
public class ProfileJobTest {

    @Test
    public void nicknameCountryAndAvatarAreSaved() throws Exception {
        MainActivity main = Screens.mine("dan@example.com");
        Screens.tap(main.findViewById(R.id.relative_people));
        PersonalActivity personal = Screens.follow(main, PersonalActivity.class);
        // The field must already hold the account's stored nickname before it is overwritten.
        assertEquals("dan", ((EditText) personal.findViewById(R.id.edit_nick)).getText().toString());

        ((EditText) personal.findViewById(R.id.edit_nick)).setText("Danny");

        // the country list, loaded from the API, and a country chosen in it
        Screens.tap(personal.findViewById(R.id.tv_city));
        // A one-element array lets the lambda, which can only capture effectively final locals,
        // both poll for the started intent and keep it.
        Intent[] open = new Intent[1];
        Screens.await(() -> (open[0] = Screens.started(personal, ChooseCountryActivity.class)) != null);
        ChooseCountryActivity countries = Screens.open(ChooseCountryActivity.class, open[0]);
        RecyclerView list = countries.findViewById(R.id.recycler_view);
        TextView uk = null;
        // Only rows the RecyclerView has laid out are scanned, so the wanted country must be among
        // them; if none matches, uk stays null.
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView name = list.getChildAt(i).findViewById(R.id.tv_country_name);
            // Rows whose name view is not visible are skipped even if their text matches.
            if (name.getVisibility() == View.VISIBLE && "United Kingdom".contentEquals(name.getText())) {
                uk = name;
            }
        }
        Screens.tap(uk);
        assertTrue(countries.isFinishing());
        // The finished screen's result code and intent are passed to the personal screen, which
        // then shows the chosen name.
        shadowOf(personal).receiveResult(open[0], shadowOf(countries).getResultCode(), shadowOf(countries).getResultIntent());
        assertEquals("United Kingdom", ((TextView) personal.findViewById(R.id.tv_city)).getText().toString());

        // the avatar: the gallery answers with one picture
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Screens.tap(personal.findViewById(R.id.iv_head));
        // Lets the paused looper advance after the avatar tap before the gallery answers.
        Screens.run(100);
        Screens.pickFromGallery(personal, "a small picture");

        // The first child of the title bar's right-hand area acts as the save button.
        Screens.tap(personal.llRight.getChildAt(0));
        JsonObject account = ApiServer.get().account("dan@example.com");
        // The account gets a fileId only after the upload reaches the API, so the other fields are
        // read only after waiting on it.
        Screens.await(() -> account.has("fileId"));

        assertEquals("Danny", account.get("nickName").getAsString());
        // The country is stored by id, and the row chosen above is expected to map to "3".
        assertEquals("3", account.get("countryId").getAsString());
        String path = account.getAsJsonObject("apiComFileInfoVo").get("filePath").getAsString();
        // The bytes stored under the returned file path must equal the bytes handed to the
        // gallery.
        assertArrayEquals("a small picture".getBytes(), ApiServer.get().file(path));
        Screens.await(personal::isFinishing);
    }
}
