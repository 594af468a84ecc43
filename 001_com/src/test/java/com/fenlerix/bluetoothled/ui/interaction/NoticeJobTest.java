package com.fenlerix.bluetoothled.ui.interaction;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenlerix.bluetoothled.R;
import com.fenlerix.bluetoothled.Screens;
import com.fenlerix.bluetoothled.UserSteps;
import com.fenlerix.bluetoothled.base.BaseEmptyAdapter;
import com.fenlerix.bluetoothled.ui.main.MainActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

import standin.api.ApiServer;

/** A reply to my message shows as a badge; the notice list; marking all read. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class NoticeJobTest {

    @Test
    public void aReplyShowsAsABadgeAndIsMarkedRead() {
        // The account has to exist before its userId is read for the message owner.
        Screens.signIn("ned@example.com");
        JsonObject message = new JsonObject();
        message.addProperty("id", "900");
        message.addProperty("userId", ApiServer.get().account("ned@example.com").get("userId").getAsString());
        message.addProperty("leaveType", 1);
        message.addProperty("leaveTitle", "Warmer white");
        message.add("apiDogComUserLeaveMessageVos", new JsonArray());
        ApiServer.get().table("messages").add(message);
        // The reply is keyed by 900, which matches the message's "id".
        ApiServer.get().replyAsService(900, "It comes with the next firmware");

        MainActivity main = Screens.main(2);
        TextView badge = main.findViewById(R.id.tvTopsNum);
        // One reply gives a badge reading "1".
        Screens.await(() -> badge.getVisibility() == View.VISIBLE && "1".contentEquals(badge.getText()));

        Screens.tap(main.findViewById(R.id.ivRightView));
        // follow returns the NoticeListActivity that the tap started.
        NoticeListActivity notices = Screens.follow(main, NoticeListActivity.class);
        RecyclerView list = notices.findViewById(R.id.recyclerView);
        BaseEmptyAdapter<?> rows = (BaseEmptyAdapter<?>) list.getAdapter();
        // The list loads asynchronously, so the test waits for its single row.
        Screens.await(() -> rows.getDataList().size() == 1);
        assertEquals(Collections.singletonList(notices.getString(R.string.improvement_requirements)), Screens.rows(list, R.id.tvNoticeTitle));
        // The row text is the two hint strings placed around the count: hint_1 + " 1 " + hint_2.
        assertEquals(Collections.singletonList(notices.getString(R.string.reply_message_hint_1) + " 1 "
                + notices.getString(R.string.reply_message_hint_2)), Screens.rows(list, R.id.tvNoticeMessage));

        // The first child of llRight is the control this test uses to mark everything read.
        Screens.tap(notices.llRight.getChildAt(0));
        Screens.await(() -> rows.getDataList().isEmpty());
        // The assertion reads the seeded object itself, so it sees the flag that the server wrote
        // on it.
        assertFalse(message.get("unread").getAsBoolean());
        Screens.await(() -> badge.getVisibility() == View.GONE);
    }

    /** A pull-down whose request fails still ends the refresh spinner. */
    @Test
    public void aFailedRefreshStopsTheSpinner() {
        Screens.signIn("ned@example.com");
        MainActivity main = Screens.main(2);
        Screens.tap(main.findViewById(R.id.ivRightView));
        NoticeListActivity notices = Screens.follow(main, NoticeListActivity.class);

        ApiServer.get().reset(); // the session is gone on the server, so the list request fails
        UserSteps.pullDown(notices.findViewById(R.id.recyclerView));
        // Waits until no ProgressBar under the refresh layout is visible.
        Screens.await(() -> !spins(notices.findViewById(R.id.refreshLayout)));
    }

    /**
     * Searches depth-first for a visible ProgressBar. Only each bar's own visibility is checked,
     * not its parents'. The instanceof test in the loop condition skips views that have no
     * children.
     */
    private static boolean spins(View view) {
        if (view instanceof ProgressBar) {
            return view.getVisibility() == View.VISIBLE;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (spins(((ViewGroup) view).getChildAt(i))) {
                return true;
            }
        }
        return false;
    }
}
