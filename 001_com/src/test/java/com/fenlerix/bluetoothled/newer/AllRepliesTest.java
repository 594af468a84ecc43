/*
 * Builds a message thread in ApiServer's messages table with one service reply that already has
 * one child. It opens the page that lists all children of that reply and checks that both the
 * reply and the child are shown. It then sends a new child through the input and checks four
 * results: the row appears, the input clears, the server's childList grows to two, and the title
 * shows the new count.
 */
package com.fenlerix.bluetoothled.newer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.fenlerix.bluetoothled.R;
import com.fenlerix.bluetoothled.common.bean.MessageDetailBean;
import com.fenlerix.bluetoothled.ui.interaction.MessageDetailChildShowActivity;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;

import standin.api.ApiServer;

/** All the replies under the service's reply are shown, and one more is added there. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AllRepliesTest {

    @Test
    public void repliesShownAndOneAdded() throws Exception {
        // The message's userId is taken from this account, so the thread belongs to the signed-in
        // user.
        Screens.signIn("replies@example.com");
        JsonObject message = new JsonObject();
        message.addProperty("id", 9100);
        message.addProperty("userId", ApiServer.get().account("replies@example.com").get("userId").getAsString());
        message.addProperty("leaveTitle", "Lamp flickers");
        message.addProperty("leaveInfo", "When dimmed");
        message.addProperty("leaveType", 0);
        // Both arrays start empty; replyAsService then fills the reply list, which is read at
        // index 0 below.
        message.add("adminComFileInfosVo", new JsonArray());
        message.add("apiDogComUserLeaveMessageVos", new JsonArray());
        ApiServer.get().table("messages").add(message);
        ApiServer.get().replyAsService(9100, "Which driver?");
        // The test relies on this being the very object the server keeps, since the child added
        // here and the one sent later are both read through it.
        JsonObject serviceReply = message.getAsJsonArray("apiDogComUserLeaveMessageVos").get(0).getAsJsonObject();
        JsonObject child = new JsonObject();
        child.addProperty("id", "1");
        child.addProperty("replyType", 1);
        child.addProperty("replyName", "Ann");
        child.addProperty("replyInfo", "The old one");
        serviceReply.getAsJsonArray("childList").add(child);

        // the thread hands the reply over as it opens the page
        MessageDetailBean.ApiDogComUserLeaveMessageVo reply = new Gson().fromJson(serviceReply, MessageDetailBean.ApiDogComUserLeaveMessageVo.class);
        // The extras are the message id as a long, the reply bean, and 200 for topEmptyViewHeight.
        MessageDetailChildShowActivity page = Screens.start(MessageDetailChildShowActivity.class, new Intent()
                .putExtra("id", 9100L).putExtra("detailsBean", reply).putExtra("topEmptyViewHeight", 200));
        RecyclerView list = page.findViewById(R.id.showChildReplyRecycler);
        // The service reply text is searched in the whole window, and the children only in the
        // list.
        assertTrue(Screens.texts(page.getWindow().getDecorView()).contains("Which driver?"));
        assertTrue(Screens.texts(list).contains("The old one"));

        Thread.sleep(1100); // the send button ignores taps within a second of the last
        Screens.type(page.findViewById(R.id.showChildReplyInputEdit), "A new one");
        Screens.click(page.findViewById(R.id.showChildReplySendTv));
        Screens.until(() -> Screens.texts(list).contains("A new one"));
        // After a send the input is emptied.
        assertEquals("", ((android.widget.EditText) page.findViewById(R.id.showChildReplyInputEdit)).getText().toString());

        JsonArray children = serviceReply.getAsJsonArray("childList");
        assertEquals(2, children.size());
        assertEquals("A new one", children.get(1).getAsJsonObject().get("replyInfo").getAsString());
        // The title is built from the same string resource with "2" as its argument, matching the
        // two children now on the server.
        assertEquals(page.getString(R.string.civilized_reply_child_show_all_count2, "2"),
                ((android.widget.TextView) page.findViewById(R.id.showChildReplyTitleTv)).getText().toString());
    }
}
