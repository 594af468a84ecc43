// Stand-in for the chat SDK's (com.meiqia) controller interface: what a chat screen asks of the service.
package com.meiqia.meiqiasdk.controller;

import com.meiqia.core.bean.MQEnterpriseConfig;
import com.meiqia.core.callback.OnClientPositionInQueueCallback;
import com.meiqia.meiqiasdk.callback.OnClientOnlineCallback;
import com.meiqia.meiqiasdk.callback.OnEvaluateRobotAnswerCallback;
import com.meiqia.meiqiasdk.callback.OnGetMessageListCallBack;
import com.meiqia.meiqiasdk.callback.OnMessageSendCallback;
import com.meiqia.meiqiasdk.callback.SimpleCallback;
import com.meiqia.meiqiasdk.model.Agent;
import com.meiqia.meiqiasdk.model.BaseMessage;

import java.util.Map;

public interface MQController {
    void openService();

    void onConversationStart();

    void onConversationClose();

    void refreshEnterpriseConfig(SimpleCallback callback);

    MQEnterpriseConfig getEnterpriseConfig();

    void setCurrentClientOnline(String clientId, String customizedId, OnClientOnlineCallback callback);

    String getCurrentClientId();

    Agent getCurrentAgent();

    void sendMessage(BaseMessage message, OnMessageSendCallback callback);

    void resendMessage(BaseMessage message, OnMessageSendCallback callback);

    void sendClientInputtingWithContent(String content);

    void getMessagesFromDatabase(long lastMessageCreateOn, int length, OnGetMessageListCallBack callback);

    void getMessageFromService(long lastMessageCreateOn, int length, OnGetMessageListCallBack callback);

    void saveConversationLastMessageTime(long time);

    void updateMessage(long messageId, boolean isRead);

    boolean getIsWaitingInQueue();

    void getClientPositionInQueue(OnClientPositionInQueueCallback callback);

    void executeEvaluate(String conversationId, int level, String content, SimpleCallback callback);

    void evaluateRobotAnswer(long messageId, String clientMessage, long questionId, int useful, OnEvaluateRobotAnswerCallback callback);

    void setForceRedirectHuman(boolean forceRedirectHuman);

    void updateClientInfo(Map<String, String> clientInfo, SimpleCallback callback);

    void setClientInfo(Map<String, String> clientInfo, SimpleCallback callback);
}
