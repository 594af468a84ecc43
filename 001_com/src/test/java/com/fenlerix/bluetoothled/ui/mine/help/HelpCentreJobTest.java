/*
 * Drives the help centre from the "mine" tab. It waits for the categories and common questions
 * loaded from the API, checks their text, filters the questions with a search, then opens a
 * category and one of its articles. Each screen is reached by following the intent the previous
 * one started. The article is checked through what Robolectric's shadow recorded as passed to
 * loadDataWithBaseURL.
 */
package com.fenlerix.bluetoothled.ui.mine.help;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.fenlerix.bluetoothled.R;
import com.fenlerix.bluetoothled.Screens;
import com.fenlerix.bluetoothled.ui.main.MainActivity;
import com.fenlerix.bluetoothled.ui.mine.help.center.HelpCenterActivity;
import com.fenlerix.bluetoothled.ui.mine.help.detail.HelpDetailActivity;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

/** The help centre lists the categories and questions the API holds; search; a category, then an article. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class HelpCentreJobTest {

    @Test
    public void categoriesQuestionsAndAnArticle() {
        MainActivity main = Screens.mine("lee@example.com");
        Screens.tap(main.findViewById(R.id.relative_help));
        HelpCenterActivity centre = Screens.follow(main, HelpCenterActivity.class);
        RecyclerView categories = centre.findViewById(R.id.recycler_classify);
        RecyclerView questions = centre.findViewById(R.id.recycler_problem);
        // Adapter counts are awaited first because both lists fill asynchronously; the short run
        // afterwards lets layout attach the rows, so the child counts match too.
        Screens.await(() -> categories.getAdapter().getItemCount() == 2 && questions.getAdapter().getItemCount() == 3);
        Screens.run(100);
        assertTrue("rows show together", categories.getChildCount() == 2 && questions.getChildCount() == 3);
        assertEquals(Arrays.asList("Connection", "Light control"), Screens.rows(categories, R.id.tv_classify));
        assertEquals(Arrays.asList("The app finds no light", "How to reset a light", "How to save a preset"),
                Screens.rows(questions, R.id.tv_common_name));

        EditText search = centre.findViewById(R.id.et_search);
        search.setText("light");
        // The filter runs on the IME search action, not while typing: "light" keeps the two
        // questions whose text contains it and drops the preset question.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals(Arrays.asList("The app finds no light", "How to reset a light"), Screens.rows(questions, R.id.tv_common_name));
        search.setText("");
        // Clearing the text without a search action leaves the category list at both entries.
        assertEquals(2, categories.getAdapter().getItemCount());

        Screens.tapRow(categories, R.id.tv_classify, "Connection");
        ClassifyActivity category = Screens.follow(centre, ClassifyActivity.class);
        RecyclerView inCategory = category.findViewById(R.id.recycler_problem);
        // The category screen loads its own questions: two of the three, the ones filed under
        // "Connection".
        Screens.await(() -> inCategory.getAdapter().getItemCount() == 2);
        Screens.run(100);
        assertEquals(2, inCategory.getChildCount());
        assertEquals(Arrays.asList("The app finds no light", "How to reset a light"), Screens.rows(inCategory, R.id.tv_common_name));

        Screens.tapRow(inCategory, R.id.tv_common_name, "How to reset a light");
        HelpDetailActivity article = Screens.follow(category, HelpDetailActivity.class);
        WebView page = article.findViewById(R.id.web_view);
        // The page is loaded asynchronously, so the test waits until the WebView has been given
        // data before inspecting the body.
        Screens.await(() -> shadowOf(page).getLastLoadDataWithBaseURL() != null);
        assertTrue(shadowOf(page).getLastLoadDataWithBaseURL().data.contains("<body>Hold the power key for five seconds.</body>"));
    }
}
