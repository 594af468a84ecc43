// The in-memory chat service behind the chat SDK stand-in (com.meiqia): it keeps the agent, the
// conversation and every message; nothing goes over the network. Not part of the SDK's API.
package com.meiqia.core;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.meiqia.meiqiasdk.model.Agent;
import com.meiqia.meiqiasdk.model.BaseMessage;
import com.meiqia.meiqiasdk.model.TextMessage;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class LocalChatService {
    /** The broadcast the SDK's MessageReceiver takes a new message from (extra "msgId"). */
    public static final String ACTION_NEW_MESSAGE = "new_msg_received_action";
    /** Failure code when no agent is online. */
    public static final int NO_AGENT = 19998;

    private static final LocalChatService INSTANCE = new LocalChatService();

    private final Handler main = new Handler(Looper.getMainLooper());
    private final List<BaseMessage> messages = new ArrayList<>();
    private final List<BaseMessage> unseen = new ArrayList<>();
    private final Deque<String> heldReplies = new ArrayDeque<>();
    private final Map<String, String> clientInfo = new HashMap<>();
    private Context context;
    private Agent agent = new Agent("Customer service", null, false);
    private boolean agentOnline = true;
    private boolean clientOnline;
    private long conversationId;
    private String clientId = "";
    private String groupId;
    private int lastScore = -1;

    private LocalChatService() {
    }

    public static LocalChatService get() {
        return INSTANCE;
    }

    /** Forgets every message and conversation; the agent is online again. */
    public synchronized void reset() {
        messages.clear();
        unseen.clear();
        heldReplies.clear();
        clientInfo.clear();
        agent = new Agent("Customer service", null, false);
        agentOnline = true;
        clientOnline = false;
        conversationId = 0;
        groupId = null;
        lastScore = -1;
    }

    public synchronized void setAgentOnline(boolean online) {
        agentOnline = online;
    }

    /** The agent's next answer: sent after the client's next message. */
    public synchronized void holdReply(String text) {
        heldReplies.add(text);
    }

    public synchronized List<BaseMessage> messages() {
        return new ArrayList<>(messages);
    }

    public synchronized String scheduledGroupId() {
        return groupId;
    }

    public synchronized int lastScore() {
        return lastScore;
    }

    public synchronized Map<String, String> clientInfo() {
        return new HashMap<>(clientInfo);
    }

    synchronized void attach(Context context) {
        if (this.context == null) {
            this.context = context.getApplicationContext();
        }
    }

    synchronized void schedule(String groupId) {
        this.groupId = groupId;
    }

    public synchronized boolean isClientOnline() {
        return clientOnline;
    }

    public synchronized Agent currentAgent() {
        return clientOnline ? agent : null;
    }

    public synchronized String clientId() {
        return clientId;
    }

    public synchronized long conversationId() {
        return conversationId;
    }

    /**
     * Puts the client online with the agent; returns what the agent wrote meanwhile, or null when
     * no agent is online.
     */
    public synchronized List<BaseMessage> online(String customizedId) {
        if (!agentOnline) {
            return null;
        }
        clientId = customizedId == null ? "" : customizedId;
        clientOnline = true;
        if (conversationId == 0) {
            conversationId = BaseMessage.nextId();
        }
        List<BaseMessage> held = new ArrayList<>(unseen);
        unseen.clear();
        return held;
    }

    public synchronized void offline() {
        clientOnline = false;
    }

    /** Ends the conversation: the next one gets a new id. */
    public synchronized void endConversation() {
        conversationId = 0;
        clientOnline = false;
    }

    /** Takes a client message: stored as arrived; the next held reply follows it. */
    public synchronized BaseMessage receive(BaseMessage message) {
        message.setId(BaseMessage.nextId());
        message.setConversationId(conversationId);
        message.setCreatedOn(System.currentTimeMillis());
        message.setFromType("client");
        message.setStatus("arrived");
        messages.add(message);
        String text = heldReplies.poll();
        if (text != null) {
            reply(text);
        }
        return message;
    }

    private void reply(String text) {
        TextMessage answer = new TextMessage(text, agent.getAvatar());
        answer.setId(BaseMessage.nextId());
        answer.setConversationId(conversationId);
        answer.setCreatedOn(System.currentTimeMillis());
        messages.add(answer);
        if (!clientOnline || context == null) {
            unseen.add(answer);
            return;
        }
        final Intent intent = new Intent(ACTION_NEW_MESSAGE).putExtra("msgId", answer.getId());
        final Context c = context;
        main.post(() -> LocalBroadcastManager.getInstance(c).sendBroadcast(intent));
    }

    public synchronized BaseMessage message(long id) {
        for (BaseMessage m : messages) {
            if (m.getId() == id) {
                return m;
            }
        }
        return null;
    }

    /** Up to count stored messages created before the given time, oldest first. */
    public synchronized List<BaseMessage> before(long time, int count) {
        List<BaseMessage> page = new ArrayList<>();
        for (int i = messages.size() - 1; i >= 0 && page.size() < count; i--) {
            if (messages.get(i).getCreatedOn() < time) {
                page.add(0, messages.get(i));
            }
        }
        return page;
    }

    public synchronized void evaluate(int score) {
        lastScore = score;
    }

    public synchronized void putClientInfo(Map<String, String> info) {
        clientInfo.putAll(info);
    }
}
