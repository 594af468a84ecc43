/*
 * Opens the privacy screen from the about screen with the stored language set to en. It waits
 * until tv_pricacy_cen has text, then checks that the text is the English policy.
 */
package com.fenlerix.bluetoothled.ui.mine;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.fenlerix.bluetoothled.R;
import com.fenlerix.bluetoothled.Screens;
import com.fenlerix.bluetoothled.base.EasySP;
import com.fenlerix.bluetoothled.ui.main.MainActivity;
import com.fenlerix.bluetoothled.ui.mine.about.AboutActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

/** Reading the privacy policy from the about screen, in the app's language. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class PrivacyJobTest {

    @Test
    public void thePolicyPageOfTheLanguageIsShown() {
        MainActivity main = Screens.mine("kai@example.com");
        // The language is stored before the about screen opens, so the privacy screen reads en
        // when it loads the page.
        EasySP.init(main).putString("language", "en");
        Screens.tap(main.findViewById(R.id.relative_about));
        AboutActivity about = Screens.follow(main, AboutActivity.class);
        Screens.tap(about.findViewById(R.id.tv_about_privacy));
        PrivacyActivity privacy = Screens.follow(about, PrivacyActivity.class);

        TextView page = privacy.findViewById(R.id.tv_pricacy_cen);
        // The text arrives through the looper, so the check waits until it is not empty; trim
        // drops surrounding whitespace before the comparison.
        Screens.await(() -> page.getText().length() > 0);
        assertEquals("Privacy policy\n\nThe app keeps light and scene data on this device.", page.getText().toString().trim());
    }
}
