/*
 * Runs the interaction tab of a signed-in main screen end to end against a local chat service and
 * the API server. Each test first seeds the chat service or the server, then opens tab 2 and
 * drives the fragments and pages through UserSteps and Screens, settling the loopers between
 * steps. The checks read both the rows on screen and what the server stored, so a post, its
 * pictures and a reply are verified on both sides.
 */
package com.fenlerix.bluetoothled;

import static com.fenlerix.bluetoothled.UserSteps.messageBoard;
import static com.fenlerix.bluetoothled.UserSteps.opened;
import static com.fenlerix.bluetoothled.UserSteps.page;
import static com.fenlerix.bluetoothled.UserSteps.rows;
import static com.fenlerix.bluetoothled.UserSteps.settle;
import static com.fenlerix.bluetoothled.UserSteps.tab;
import static com.fenlerix.bluetoothled.UserSteps.tapGuarded;
import static com.fenlerix.bluetoothled.UserSteps.texts;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.graphics.Bitmap;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenlerix.bluetoothled.ui.fragment.interactionservice.InteractionServiceFragment;
import com.fenlerix.bluetoothled.ui.fragment.messageboard.MessageBoardFragment;
import com.fenlerix.bluetoothled.ui.interaction.LeaveMessageActivity;
import com.fenlerix.bluetoothled.ui.interaction.MessageDetailActivity;
import com.fenlerix.bluetoothled.ui.main.MainActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.luck.picture.lib.config.SelectorProviders;
import com.luck.picture.lib.entity.LocalMedia;
import com.meiqia.core.LocalChatService;
import com.meiqia.meiqiasdk.model.GroupChooseMessage;
import com.meiqia.meiqiasdk.model.TextMessage;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;

import standin.api.ApiServer;

/** The interaction tab's customer-service chat and message board. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = "w411dp-h731dp-xxhdpi")
public class InteractionJobsTest {

    /**
     * The chat opens on the newest 30 of 33 stored messages with the group chooser last, one
     * pull-down loads the older ones; a message sent is shown, and so is the reply the service holds.
     */
    @Test
    public void chatMessageAndTheServicesReplyAppear() {
        // Cleared first so the counts below rest on this test's messages only; the 33 notes are
        // stamped one second apart from a minute ago, so Note 1 is the oldest and Note 33 the
        // newest.
        LocalChatService.get().reset();
        long start = System.currentTimeMillis() - 60_000;
        for (int i = 1; i <= 33; i++) {
            LocalChatService.get().receive(new TextMessage("Note " + i)).setCreatedOn(start + i * 1000);
        }
        // The held reply is what the chat is expected to show after the user's message below.
        LocalChatService.get().holdReply("Hello, how can we help?");
        MainActivity main = UserSteps.signedInMain();
        tab(main, 2);
        ListView chat = page(main, InteractionServiceFragment.class).findViewById(R.id.messagesLv);
        // notes counts only rows starting with "Note ", so the group chooser and other rows do not
        // add to the 30; with the newest 30 shown, Note 1 to Note 3 are left for the pull-down.
        assertEquals(30, notes(chat));
        assertTrue(chat.getAdapter().getItem(chat.getAdapter().getCount() - 1) instanceof GroupChooseMessage);
        // One pull-down brings in the remaining three: 30 + 3 = 33.
        UserSteps.pullDown(chat);
        assertEquals(33, notes(chat));
        UserSteps.dragToEnd(chat);

        // Tapping the feedback entry starts the conversation with the service; the "serving you"
        // row checked below comes from it.
        Screens.tap(page(main, InteractionServiceFragment.class).findViewById(R.id.tv_bug_feedback));
        settle();
        ((EditText) page(main, InteractionServiceFragment.class).findViewById(R.id.etInput)).setText("My lamp does not turn on");
        Screens.tap(page(main, InteractionServiceFragment.class).findViewById(R.id.tvSend));
        settle();

        List<String> rows = rows(page(main, InteractionServiceFragment.class).findViewById(R.id.messagesLv));
        assertTrue(rows.toString(), rows.contains("Customer service is serving you"));
        assertTrue(rows.toString(), rows.contains("My lamp does not turn on"));
        assertTrue(rows.toString(), rows.contains("Hello, how can we help?"));
        // Index 33: the 33 seeded messages take 0 to 32, so the one sent is the 34th in the
        // service's list.
        assertEquals("My lamp does not turn on", LocalChatService.get().messages().get(33).getContent());
        // The input is emptied once the message is sent.
        assertEquals("", ((EditText) page(main, InteractionServiceFragment.class).findViewById(R.id.etInput)).getText().toString());
    }

    /**
     * The board lists the user's messages 20 at a time, a finger drag to its end loads the
     * next ones; a search keeps the matching one.
     */
    @Test
    public void boardListsPagesAndSearchesMessages() {
        // One message of type 0, twenty of type 1 and one of type 2 make 22, more than the 20 rows
        // of the first page; the type-2 one is created last and appears on the first page.
        UserSteps.signIn();
        UserSteps.message("Lampflickers", "\nWhendimmed", 0);
        for (int i = 1; i <= 20; i++) {
            UserSteps.message("Note" + i, "\nAsked", 1);
        }
        UserSteps.message("Addadimmer", "\nForthestudio", 2);
        MainActivity main = UserSteps.main().get();
        tab(main, 2);
        messageBoard(main);
        RecyclerView list = page(main, MessageBoardFragment.class).findViewById(R.id.recyclerView);
        assertTrue(texts(list).toString(), texts(list).contains("Addadimmer"));
        // Only the first page of 20 is loaded before any drag.
        assertEquals(20, list.getAdapter().getItemCount());

        // the oldest message is on the second page, which the drag to the end loads
        UserSteps.dragToEnd(list);
        // The drag loads the second page: 20 + 2 = 22.
        assertEquals(22, list.getAdapter().getItemCount());
        // A second drag reaches the end of the now longer list before its texts are read.
        UserSteps.dragToEnd(list);
        List<String> board = texts(list);
        assertTrue(board.toString(), board.contains("Lampflickers"));

        EditText search = page(main, MessageBoardFragment.class).findViewById(R.id.etSearch);
        search.setText("dimmer");
        // The search runs on the keyboard's search action rather than a button; the list is then
        // fetched from the fragment again before it is read.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        settle();
        board = texts(page(main, MessageBoardFragment.class).findViewById(R.id.recyclerView));
        assertTrue(board.toString(), board.contains("Addadimmer"));
        // Only "Addadimmer" holds "dimmer", so the oldest message is filtered out.
        assertFalse(board.toString(), board.contains("Lampflickers"));
    }

    /** A message with two pictures is posted and shows on the board. */
    @Test
    public void messageWithTwoPicturesIsPostedAndShownOnTheBoard() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Granted before the leave-message page opens, since its picture cell goes on to the
        // camera and storage.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        UserSteps.signIn();
        ActivityController<MainActivity> controller = UserSteps.main();
        MainActivity main = controller.get();
        tab(main, 2);
        messageBoard(main);
        Screens.tap(page(main, MessageBoardFragment.class).findViewById(R.id.ivAddMessage));
        LeaveMessageActivity leave = opened(main, LeaveMessageActivity.class);

        // Tapping tv_new_demand picks the message type that the server stores as leaveType 2, as
        // asserted below.
        Screens.tap(leave.findViewById(R.id.tv_new_demand));
        RecyclerView pictures = leave.findViewById(R.id.rc_pic);
        // The first cell of the picture grid opens the selector; the test then hands the
        // selector's result listener the two files directly, as a finished pick would.
        Screens.tap(pictures.findViewHolderForAdapterPosition(0).itemView);
        ArrayList<LocalMedia> picked = new ArrayList<>();
        File red = picture("red.png", 0xffff0000);
        File green = picture("green.png", 0xff00ff00);
        for (File f : new File[]{red, green}) {
            LocalMedia media = LocalMedia.generateLocalMedia(f.getAbsolutePath(), "image/png");
            media.setRealPath(f.getAbsolutePath());
            picked.add(media);
        }
        SelectorProviders.getInstance().getSelectorConfig().onResultCallListener.onResult(picked);
        settle();
        ((EditText) leave.findViewById(R.id.et_content)).setText("Adddimming\nTheslidershouldgolower");
        Screens.tap(leave.findViewById(R.id.shadow_group));
        settle();
        settle();

        // Posting closes the page, and the server then holds exactly this one message.
        assertTrue(leave.isFinishing());
        List<JsonObject> messages = ApiServer.get().table("messages");
        assertEquals(1, messages.size());
        JsonObject posted = messages.get(0);
        assertEquals("Adddimming", posted.get("leaveTitle").getAsString());
        assertEquals(2, posted.get("leaveType").getAsInt());
        // The two pictures come back as two file records whose paths point at the bytes that were
        // uploaded.
        JsonArray files = posted.getAsJsonArray("adminComFileInfosVo");
        assertEquals(2, files.size());
        // picked last, uploaded first
        assertArrayEquals(Files.readAllBytes(green.toPath()),
                ApiServer.get().file(files.get(0).getAsJsonObject().get("filePath").getAsString()));
        assertArrayEquals(Files.readAllBytes(red.toPath()),
                ApiServer.get().file(files.get(1).getAsJsonObject().get("filePath").getAsString()));

        // Pausing and resuming the main screen makes the board show the new post.
        controller.pause().resume();
        settle();
        List<String> board = texts(page(main, MessageBoardFragment.class).findViewById(R.id.recyclerView));
        assertTrue(board.toString(), board.contains("Adddimming"));
    }

    /** A picture whose upload fails takes the progress dialog down. */
    @Test
    public void failedPictureUploadEndsTheProgress() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Screens.signIn(UserSteps.ACCOUNT);
        MainActivity main = UserSteps.main().get();
        tab(main, 2);
        messageBoard(main);
        Screens.tap(page(main, MessageBoardFragment.class).findViewById(R.id.ivAddMessage));
        LeaveMessageActivity leave = opened(main, LeaveMessageActivity.class);
        RecyclerView pictures = leave.findViewById(R.id.rc_pic);
        Screens.tap(pictures.findViewHolderForAdapterPosition(0).itemView);
        File red = picture("red.png", 0xffff0000);
        LocalMedia media = LocalMedia.generateLocalMedia(red.getAbsolutePath(), "image/png");
        media.setRealPath(red.getAbsolutePath());
        // A single red picture is handed to the selector's result listener, as a finished pick
        // would.
        SelectorProviders.getInstance().getSelectorConfig().onResultCallListener.onResult(new ArrayList<>(List.of(media)));
        settle();
        ((EditText) leave.findViewById(R.id.et_content)).setText("Adddimming\nTheslidershouldgolower");

        ApiServer.get().reset(); // the session is gone on the server, so the upload fails
        Screens.tap(leave.findViewById(R.id.shadow_group));
        settle();
        // The latest dialog is the upload's progress dialog; it must be dismissed even though the
        // upload failed.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    /** A thread shows the service's reply, and the user's reply is added to it. */
    @Test
    public void threadShowsTheServicesReplyAndTakesTheUsersReply() throws Exception {
        UserSteps.signIn();
        // message returns the new record's id, which the server uses to attach the service's
        // reply.
        long id = UserSteps.message("Lampflickers", "\nWhendimmed", 0);
        ApiServer.get().replyAsService(id, "We will send a new driver");
        MainActivity main = UserSteps.main().get();
        tab(main, 2);
        messageBoard(main);
        RecyclerView board = page(main, MessageBoardFragment.class).findViewById(R.id.recyclerView);
        // The only message sits at position 0; tapping its row opens the thread.
        Screens.tap(board.findViewHolderForAdapterPosition(0).itemView);
        MessageDetailActivity thread = opened(main, MessageDetailActivity.class);
        List<String> rows = rows(thread.findViewById(R.id.messagesLv));
        assertTrue(rows.toString(), rows.contains("Lampflickers"));
        assertTrue(rows.toString(), rows.contains("We will send a new driver"));

        ((EditText) thread.findViewById(R.id.et_input)).setText("Thanks");
        tapGuarded(thread.findViewById(R.id.tvSend));

        // The service's reply is stored first and the user's second, the latter with replyType 1.
        JsonArray replies = ApiServer.get().table("messages").get(0).getAsJsonArray("apiDogComUserLeaveMessageVos");
        assertEquals(2, replies.size());
        assertEquals("Thanks", replies.get(1).getAsJsonObject().get("replyInfo").getAsString());
        assertEquals(1, replies.get(1).getAsJsonObject().get("replyType").getAsInt());
        assertTrue(rows(thread.findViewById(R.id.messagesLv)).contains("Thanks"));
        assertEquals("", ((EditText) thread.findViewById(R.id.et_input)).getText().toString());
    }

    /**
     * Counts the chat rows whose text starts with "Note ", so only the seeded notes count.
     */
    private static long notes(ListView chat) {
        return rows(chat).stream().filter(row -> row.startsWith("Note ")).count();
    }

    /**
     * Writes a 40 x 30 PNG filled with one colour into the app's cache directory and returns the
     * file; an earlier file of the same name is overwritten.
     */
    private static File picture(String name, int color) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}
