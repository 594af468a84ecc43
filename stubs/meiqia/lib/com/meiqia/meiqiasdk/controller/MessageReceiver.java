// Stand-in for the chat SDK's (com.meiqia) receiver of the service's local broadcasts; each action
// is handed to the chat screen's method of the same meaning.
package com.meiqia.meiqiasdk.controller;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.meiqia.core.LocalChatService;
import com.meiqia.meiqiasdk.model.BaseMessage;
import com.meiqia.meiqiasdk.model.Agent;

public abstract class MessageReceiver extends BroadcastReceiver {
    private String conversationId;

    public void setConversationId(String conversationId) {
        this.conversationId = conversationId;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (action == null) {
            return;
        }
        LocalChatService service = LocalChatService.get();
        switch (action) {
            case LocalChatService.ACTION_NEW_MESSAGE:
                BaseMessage message = service.message(intent.getLongExtra("msgId", -1));
                if (message != null) {
                    String conv = String.valueOf(message.getConversationId());
                    if (conversationId != null && !conversationId.equals(conv)) {
                        conversationId = conv;
                        setNewConversationId(conv);
                    }
                    receiveNewMsg(message);
                }
                break;
            case "agent_inputting_action":
                changeTitleToInputting(intent.getIntExtra("delay", 3));
                break;
            case "agent_change_action":
                setCurrentAgent(service.currentAgent());
                break;
            case "invite_evaluation":
                inviteEvaluation();
                break;
            case "action_agent_status_update_event":
                updateAgentOnlineOfflineStatus();
                break;
            case "action_black_add":
                blackAdd();
                break;
            case "action_black_del":
                blackDel();
                break;
            case "action_queueing_remove":
                removeQueue();
                break;
            case "action_queueing_init_conv":
                queueingInitConv(intent.getLongExtra("conv_id", 0));
                break;
            case "socket_open":
                socketOpen();
                break;
            case "socket_reconnect":
                socketReconnect();
                break;
            case "withdraw_msg":
                recallMessage(intent.getLongExtra("msgId", -1), intent.getStringExtra("content"));
                break;
            case "no_agent_action":
                noAgentStatus();
                break;
            case "queueing_state":
                queueingState();
                break;
            default:
                break;
        }
    }

    public abstract void receiveNewMsg(BaseMessage message);

    public abstract void recallMessage(long messageId, String messageContent);

    public abstract void changeTitleToInputting(int delay);

    public abstract void setCurrentAgent(Agent agent);

    public abstract void inviteEvaluation();

    public abstract void addDirectAgentMessageTip(String agentName);

    public abstract void updateAgentOnlineOfflineStatus();

    protected abstract void noAgentStatus();

    protected abstract void queueingState();

    public abstract void setNewConversationId(String conversationId);

    public abstract void blackAdd();

    public abstract void blackDel();

    public abstract void removeQueue();

    public abstract void queueingInitConv(long conversationId);

    public abstract void socketOpen();

    public abstract void socketReconnect();
}
