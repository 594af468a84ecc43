/*
 * Robolectric checks of the mine tab's language, theme and sync screens, run on a paused main
 * looper at a phone-sized configuration. Each test signs in through UserSteps, opens the mine tab
 * (index 3), taps one settings row and opens the screen that row started. It then taps an option,
 * lets the app settle, and asserts the shown texts, colours or stored preferences. The skin and
 * language libraries keep their state between tests, so the @After step resets both after each
 * test.
 */
package com.fenlerix.bluetoothled;

import static com.fenlerix.bluetoothled.UserSteps.opened;
import static com.fenlerix.bluetoothled.UserSteps.settle;
import static com.fenlerix.bluetoothled.UserSteps.tab;
import static com.fenlerix.bluetoothled.UserSteps.tapGuarded;
import static com.fenlerix.bluetoothled.UserSteps.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenlerix.bluetoothled.base.EasySP;
import com.fenlerix.bluetoothled.ui.main.MainActivity;
import com.fenlerix.bluetoothled.ui.mine.LanguageActivity;
import com.fenlerix.bluetoothled.ui.mine.SynchActivity;
import com.fenlerix.bluetoothled.ui.mine.ThemeActivity;
import com.hjq.language.MultiLanguages;

import java.util.List;
import java.util.Locale;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;

import skin.support.SkinCompatManager;

/** The language, theme and sync settings of the mine tab. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = "w411dp-h731dp-xxhdpi")
public class SettingsJobsTest {

    /** The skin and language choices outlive a test's application: the next test starts from the defaults. */
    @After
    public void backToTheDefaults() {
        SkinCompatManager.getInstance().loadSkin("", null, 0);
        // The language goes back to the JVM's default locale, not to a fixed English one.
        MultiLanguages.setAppLanguage(RuntimeEnvironment.getApplication(), Locale.getDefault());
    }

    /** Choosing Simplified Chinese changes the texts, here and after the restart. */
    @Test
    public void simplifiedChineseChangesTheTexts() throws Exception {
        MainActivity main = UserSteps.signedInMain();
        tab(main, 3);
        // tapGuarded waits over a second first; tab() has just tapped, and the fast-click guard
        // would drop this tap.
        tapGuarded(main.findViewById(R.id.relative_language));
        LanguageActivity language = opened(main, LanguageActivity.class);
        TextView title = language.findViewById(R.id.tvTitle);
        // The title is checked in English first, so the later Chinese texts can only come from the
        // tap.
        assertEquals("Language", title.getText().toString());

        tapGuarded(language.findViewById(R.id.tv_chinese_sim));
        // settle idles the looper for 500 ms six times, sleeping between rounds, so the re-applied
        // texts are in place before the asserts.
        settle();
        assertEquals("语言", title.getText().toString());
        assertEquals("选择语言", ((TextView) language.findViewById(R.id.tv_lananguage_tips)).getText().toString());
        EasySP sp = EasySP.init(language);
        // The choice is stored twice, as a code and as languageType; 0 here, where Screens.english
        // stores 2.
        assertEquals("zh", sp.getString("language"));
        assertEquals(0, sp.getInt("languageType", -1));

        tapGuarded(language.findViewById(R.id.ivLeftView));
        settle();
        // The back arrow starts a new main screen; opened builds the last MainActivity intent the
        // language screen started, or fails if there is none.
        MainActivity restarted = opened(language, MainActivity.class);
        List<String> tabs = texts(restarted.findViewById(R.id.viewpagertab));
        assertTrue(tabs.toString(), tabs.contains("互动") && tabs.contains("我的"));
    }

    /** The dark theme turns the page dark and its texts light. */
    @Test
    public void darkThemeChangesTheColours() throws Exception {
        MainActivity main = UserSteps.signedInMain();
        tab(main, 3);
        tapGuarded(main.findViewById(R.id.relative_mode));
        ThemeActivity theme = opened(main, ThemeActivity.class);
        TextView light = theme.findViewById(R.id.tv_light_mode);
        TextView dark = theme.findViewById(R.id.tv_dark_mode);
        // The first child of the content frame is the theme layout's root, whose background is
        // read as a plain colour.
        View page = ((ViewGroup) theme.findViewById(android.R.id.content)).getChildAt(0);

        // Light is chosen first, so the dark step starts from a known state whatever skin was
        // loaded before.
        tapGuarded(light);
        settle();
        assertEquals(0xFF000000, dark.getCurrentTextColor());
        assertEquals(0xFFF2F2F7, ((ColorDrawable) page.getBackground()).getColor());
        // Index 2 is the right-hand compound drawable: the mark beside the chosen mode.
        assertNotNull(light.getCompoundDrawables()[2]);

        tapGuarded(dark);
        settle();
        assertEquals(0xFFFFFFFF, dark.getCurrentTextColor());
        assertEquals(0xFF000000, ((ColorDrawable) page.getBackground()).getColor());
        assertNotNull(dark.getCompoundDrawables()[2]);
        assertNull(light.getCompoundDrawables()[2]);
        // the main screen's tabs under the page turn dark too, their texts light
        assertEquals(0xFF000000, ((ColorDrawable) main.findViewById(R.id.relativebg).getBackground()).getColor());
        // The first child of the mode row is its label.
        assertEquals(0xFFFFFFFF, ((TextView) ((ViewGroup) main.findViewById(R.id.relative_mode)).getChildAt(0)).getCurrentTextColor());
    }

    /** The sync direction is stored under "synch": 1 the device overwrites the app, 0 the reverse. */
    @Test
    public void syncDirectionIsStored() throws Exception {
        MainActivity main = UserSteps.signedInMain();
        tab(main, 3);
        tapGuarded(main.findViewById(R.id.relative_synch));
        SynchActivity synch = opened(main, SynchActivity.class);
        EasySP sp = EasySP.init(synch);
        // -1 as the default tells an absent key apart from a stored 0.
        assertEquals(0, sp.getInt("synch", -1));

        tapGuarded(synch.findViewById(R.id.tv_synch_of));
        settle();
        assertEquals(1, sp.getInt("synch", -1));
        // The chosen row shows a right-hand mark, as on the theme screen.
        assertNotNull(((TextView) synch.findViewById(R.id.tv_synch_of)).getCompoundDrawables()[2]);

        tapGuarded(synch.findViewById(R.id.tv_synch_to));
        settle();
        assertEquals(0, sp.getInt("synch", -1));
    }
}
