/*
 * Opens the full-screen board for a stored script and works its settings sheet, a DialogFragment
 * tagged "dialog_fragment" that the ImageView inside llRight opens. The speed test sets speed 50
 * by tapping the middle of the bar, starts the board and checks the countdown. It then measures
 * how far tv_text scrolls in one second, while idle steps the paused looper a millisecond at a
 * time. Other tests check that font size, mirroring and typeface reach the board, that a stored
 * colour is resolved by name, and that dragging the text does not start it.
 */
package com.fenlerix.bluetoothled.ui.main.teleprompter;

import static com.fenlerix.bluetoothled.ui.main.teleprompter.TeleprompterScreens.cards;
import static com.fenlerix.bluetoothled.ui.main.teleprompter.TeleprompterScreens.find;
import static com.fenlerix.bluetoothled.ui.main.teleprompter.TeleprompterScreens.lines;
import static com.fenlerix.bluetoothled.ui.main.teleprompter.TeleprompterScreens.next;
import static com.fenlerix.bluetoothled.ui.main.teleprompter.TeleprompterScreens.openList;
import static com.fenlerix.bluetoothled.ui.main.teleprompter.TeleprompterScreens.signIn;
import static com.fenlerix.bluetoothled.ui.main.teleprompter.TeleprompterScreens.storeScript;
import static com.fenlerix.bluetoothled.ui.main.teleprompter.TeleprompterScreens.tapText;
import static com.fenlerix.bluetoothled.ui.main.teleprompter.TeleprompterScreens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Typeface;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.fenlerix.bluetoothled.R;
import com.fenlerix.bluetoothled.Screens;
import com.fenlerix.bluetoothled.base.EasySP;
import com.fenlerix.bluetoothled.view.seekbar.RangeSeekBar;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;
import org.robolectric.RuntimeEnvironment;

/**
 * The full-screen prompter shows the script, counts down and scrolls at the speed chosen
 * in its settings (speed 50: a pixel every 10 ms); the other display settings reach the board, also
 * from the sheet opened a second time.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class PrompterBoardTest {

    /**
     * At a pixel every 10 ms, one second is 1000 / 10 = 100 px. The 98..101 range leaves slack for
     * steps that fall across the edges of the measured second.
     */
    @Test
    public void theScriptScrollsAtTheChosenSpeed() {
        ShowTeleprompterActivity board = openBoard(80);
        TextView text = board.findViewById(R.id.tv_text);
        // With 80 lines the script is long enough to scroll for well over the measured second.
        assertTrue(text.getText().toString().startsWith("Line 1 of the evening news."));

        Screens.tap(find(board.findViewById(R.id.llRight), ImageView.class));
        waitFor(() -> false, 500);
        DialogFragment settings = (DialogFragment) board.getSupportFragmentManager().findFragmentByTag("dialog_fragment");
        RangeSeekBar speed = settings.getDialog().findViewById(R.id.seekSpeedSize);
        slideToMiddle(speed);
        // The speed label reads the value followed by the text_text string.
        assertEquals("50" + board.getString(R.string.text_text),
                ((TextView) settings.getDialog().findViewById(R.id.tvSpeed)).getText().toString());
        settings.dismiss();
        waitFor(() -> false, 200);

        // tv_save_textShow starts the board. The countdown reads "3" at once, and after 3000 ms of
        // looper time it is GONE.
        Screens.tap(board.findViewById(R.id.tv_save_textShow));
        TextView count = board.findViewById(R.id.tvShowCount);
        assertEquals("3", count.getText().toString());
        idle(3000);
        assertEquals(View.GONE, count.getVisibility());
        // from is read after the countdown, so only scrolling is measured.
        int from = text.getScrollY();
        idle(1000);
        int scrolled = text.getScrollY() - from;
        assertTrue("scrolled " + scrolled + " px in a second", scrolled >= 98 && scrolled <= 101);
    }

    @Test
    public void theDisplaySettingsApplyToTheBoard() {
        ShowTeleprompterActivity board = openBoard(20);
        TextView text = board.findViewById(R.id.tv_text);

        Screens.tap(find(board.findViewById(R.id.llRight), ImageView.class));
        waitFor(() -> false, 500);
        DialogFragment settings = (DialogFragment) board.getSupportFragmentManager().findFragmentByTag("dialog_fragment");
        View sheet = settings.getDialog().getWindow().getDecorView();
        // The font bar runs 16..100, so a tap at its middle gives (16 + 100) / 2 = 58.
        slideToMiddle(settings.getDialog().findViewById(R.id.seekFontSize));
        Screens.tap(sheet.findViewById(R.id.switchMirrorMode));
        Screens.tap(sheet.findViewById(R.id.tvChooseTypeFace));
        // The typeface list is a PopupWindow, found as the application's latest.
        PopupWindow faces = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        tapText(faces.getContentView(), board.getString(R.string.siyuanheiti_typeface));
        assertEquals(board.getString(R.string.siyuanheiti_typeface),
                ((TextView) sheet.findViewById(R.id.tvChooseTypeFace)).getText().toString());
        settings.dismiss();
        waitFor(() -> false, 200);

        // text size 58 of 16..100, mirrored, in the typeface loaded from assets/fonts
        assertEquals(58 * board.getResources().getDisplayMetrics().scaledDensity, text.getTextSize(), 0.5f);
        // Mirroring turns the text area around its vertical axis, a rotationY of -180.
        assertEquals(-180f, board.findViewById(R.id.rl_textview).getRotationY(), 0f);
        // Any typeface other than the default shows that the chosen one was applied.
        assertTrue(text.getTypeface() != Typeface.DEFAULT);

        // the sheet opens again, and mirroring off reaches the board
        Screens.tap(find(board.findViewById(R.id.llRight), ImageView.class));
        waitFor(() -> false, 500);
        // The fragment is looked up by its tag again, because the sheet was dismissed and opened
        // anew.
        settings = (DialogFragment) board.getSupportFragmentManager().findFragmentByTag("dialog_fragment");
        Screens.tap(settings.getDialog().findViewById(R.id.switchMirrorMode));
        settings.dismiss();
        waitFor(() -> false, 200);
        // Mirroring off brings the rotation back to 0, so settings from the reopened sheet still
        // reach the board.
        assertEquals(0f, board.findViewById(R.id.rl_textview).getRotationY(), 0f);
    }

    @Test
    public void aTextColourSavedByAnEarlierBuildIsShownByItsName() {
        // green saved by a build where its resource id was the one gray has here
        EasySP.init(RuntimeEnvironment.getApplication()).putString("FontColor",
                "{\"configName\":\"green\",\"configValue\":" + R.color.color_666666 + "}");
        // The stored configValue is gray's id, yet the text shows color_3BD697. So the board goes
        // by configName "green" rather than the stored id.
        ShowTeleprompterActivity board = openBoard(20);
        assertEquals(board.getResources().getColor(R.color.color_3BD697),
                ((TextView) board.findViewById(R.id.tv_text)).getCurrentTextColor());
    }

    /**
     * The finger moves 600 px up and 3 px sideways within 200 ms.
     */
    @Test
    public void draggingTheTextUpIsNoTap() {
        ShowTeleprompterActivity board = openBoard(80);

        // a finger drawn up the text, drifting a little sideways: it scrolls, it does not start
        View area = board.findViewById(R.id.rl_textview);
        long t = SystemClock.uptimeMillis();
        area.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 300, 900, 0));
        area.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, 302, 600, 0));
        area.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, 303, 300, 0));
        // 500 ms leaves room for any click to be handled. The countdown staying GONE shows the
        // board did not start.
        idle(500);
        assertEquals(View.GONE, board.findViewById(R.id.tvShowCount).getVisibility());
    }

    /** Signed in, a script of the given number of lines stored and opened from the list: its board. */
    private static ShowTeleprompterActivity openBoard(int lineCount) {
        signIn();
        storeScript("News", lines(lineCount));
        TeleprompterListActivity list = openList();
        Screens.tap(cards(list).getChildAt(0));
        ShowTeleprompterActivity board = next(list, ShowTeleprompterActivity.class);
        // 200 ms for the board to show the script before a test works it.
        waitFor(() -> false, 200);
        return board;
    }

    /** A tap at the middle of the bar (1..100): 50. */
    private static void slideToMiddle(View bar) {
        // DOWN and UP at the same point 50 ms apart make a tap, not a drag, at the bar's middle.
        float x = bar.getWidth() / 2f;
        float y = bar.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    /** Runs the main looper for ms of clock, a millisecond at a time (so each step's repost runs). */
    private static void idle(long ms) {
        // idle(1000) makes 1000 calls of 1 ms each, so a task that reposts itself every few
        // milliseconds runs each time it is due.
        for (long i = 0; i < ms; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        }
    }
}
