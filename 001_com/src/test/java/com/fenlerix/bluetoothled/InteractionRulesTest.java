/*
 * Checks the branches the interaction flows depend on, each from a signed-in main screen on tab 2.
 * With no agent online, the chat hands over to the leave-message page and, on its result, switches
 * the inner pager to the board. A text with no line break is refused before anything is posted,
 * and a type tab on the board keeps only messages of that leave type. find walks a view tree for a
 * visible text view, which the no-agent test uses to reach a row inside the chat list.
 */
package com.fenlerix.bluetoothled;

import static com.fenlerix.bluetoothled.UserSteps.messageBoard;
import static com.fenlerix.bluetoothled.UserSteps.opened;
import static com.fenlerix.bluetoothled.UserSteps.page;
import static com.fenlerix.bluetoothled.UserSteps.rows;
import static com.fenlerix.bluetoothled.UserSteps.settle;
import static com.fenlerix.bluetoothled.UserSteps.tab;
import static com.fenlerix.bluetoothled.UserSteps.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.fenlerix.bluetoothled.ui.fragment.interaction.InteractionFragment;
import com.fenlerix.bluetoothled.ui.fragment.interactionservice.InteractionServiceFragment;
import com.fenlerix.bluetoothled.ui.fragment.messageboard.MessageBoardFragment;
import com.fenlerix.bluetoothled.ui.interaction.LeaveMessageActivity;
import com.fenlerix.bluetoothled.ui.main.MainActivity;
import com.meiqia.core.LocalChatService;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowToast;

import standin.api.ApiServer;

/** The branches the interaction tests rest on: no agent online, the title rule, the board's type tabs. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = "w411dp-h731dp-xxhdpi")
public class InteractionRulesTest {

    /** With no agent online the chat offers to leave a message; a message left moves the tab to the board. */
    @Test
    public void noAgentOnlineLeadsToLeavingAMessage() {
        // The service is reset and set to have no agent online, so starting the chat brings the
        // no-agent notice as a row.
        LocalChatService.get().reset();
        LocalChatService.get().setAgentOnline(false);
        MainActivity main = UserSteps.signedInMain();
        tab(main, 2);
        Screens.tap(page(main, InteractionServiceFragment.class).findViewById(R.id.tv_bug_feedback));
        settle();
        assertTrue(rows(page(main, InteractionServiceFragment.class).findViewById(R.id.messagesLv)).contains(main.getString(R.string.mq_no_valid_agent_to_service)));

        // The leave-message entry is found by its text inside the chat list, since it appears
        // there as a row rather than as a fixed view.
        Screens.tap(find(page(main, InteractionServiceFragment.class).findViewById(R.id.messagesLv), main.getString(R.string.mq_leave_message)));
        // The chat starts the page for a result; peeking leaves the intent queued, and the result
        // fed back as RESULT_OK plays the part of a message left.
        Intent leave = shadowOf(main).peekNextStartedActivityForResult().intent;
        assertEquals(LeaveMessageActivity.class.getName(), leave.getComponent().getClassName());
        shadowOf(main).receiveResult(leave, Activity.RESULT_OK, null);
        settle();
        ViewPager pages = page(main, InteractionFragment.class).findViewById(R.id.viewpager);
        // Page 1 of the interaction pager is the board the tab must move to.
        assertEquals(1, pages.getCurrentItem());
    }

    /** The first line of the text is the title: a text without a line break is refused and nothing is posted. */
    @Test
    public void messageWithoutATitleLineIsRefused() {
        MainActivity main = UserSteps.signedInMain();
        tab(main, 2);
        messageBoard(main);
        Screens.tap(page(main, MessageBoardFragment.class).findViewById(R.id.ivAddMessage));
        LeaveMessageActivity leave = opened(main, LeaveMessageActivity.class);
        ((EditText) leave.findViewById(R.id.et_content)).setText("Thelampflickers");
        Screens.tap(leave.findViewById(R.id.shadow_group));
        settle();

        // The refusal shows as a toast, the page stays open and the server's message table stays
        // empty.
        assertEquals(leave.getString(R.string.hint_leave_msg_title_emty), ShadowToast.getTextOfLatestToast());
        assertFalse(leave.isFinishing());
        assertTrue(ApiServer.get().table("messages").isEmpty());
    }

    /** The board's type tabs after "all" filter by leave type 0, 1 and 2. */
    @Test
    public void boardTypeTabFilters() {
        UserSteps.signIn();
        // One message of leave type 0 and one of type 2.
        UserSteps.message("Lampflickers", "\nDetails", 0);
        UserSteps.message("Addadimmer", "\nDetails", 2);
        MainActivity main = UserSteps.main().get();
        tab(main, 2);
        messageBoard(main);
        RecyclerView types = page(main, MessageBoardFragment.class).findViewById(R.id.magicIndicator);
        // Position 3: the "all" tab sits at 0 and the types 0, 1 and 2 follow at 1 to 3, so this
        // tab is leave type 2 and must keep only "Addadimmer".
        Screens.tap(types.findViewHolderForAdapterPosition(3).itemView.findViewById(R.id.tv_i_page_title));
        settle();
        List<String> board = texts(page(main, MessageBoardFragment.class).findViewById(R.id.recyclerView));
        assertTrue(board.toString(), board.contains("Addadimmer"));
        assertFalse(board.toString(), board.contains("Lampflickers"));
    }

    /** The visible text view showing the given text. */
    private static View find(View view, String text) {
        // A hidden view cuts off its whole subtree, so a matching text under an invisible parent
        // is never returned.
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        // Depth first in child order: the first match wins, and null means no visible view in the
        // tree shows the text.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

}
