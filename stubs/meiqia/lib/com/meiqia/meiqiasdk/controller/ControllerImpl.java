// Stand-in for the chat SDK's (com.meiqia) controller, working on the in-memory LocalChatService.
// Results come back on the main thread, as the SDK's do.
package com.meiqia.meiqiasdk.controller;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.meiqia.core.LocalChatService;
import com.meiqia.core.MQManager;
import com.meiqia.core.bean.MQEnterpriseConfig;
import com.meiqia.core.callback.OnClientPositionInQueueCallback;
import com.meiqia.meiqiasdk.callback.OnClientOnlineCallback;
import com.meiqia.meiqiasdk.callback.OnEvaluateRobotAnswerCallback;
import com.meiqia.meiqiasdk.callback.OnGetMessageListCallBack;
import com.meiqia.meiqiasdk.callback.OnMessageSendCallback;
import com.meiqia.meiqiasdk.callback.SimpleCallback;
import com.meiqia.meiqiasdk.model.Agent;
import com.meiqia.meiqiasdk.model.BaseMessage;
import com.meiqia.meiqiasdk.model.VoiceMessage;

import java.util.List;
import java.util.Map;

public class ControllerImpl implements MQController {
    private final Handler main = new Handler(Looper.getMainLooper());
    private final LocalChatService service = LocalChatService.get();
    private final MQEnterpriseConfig enterpriseConfig = new MQEnterpriseConfig();
    private long lastMessageTime;
    private boolean forceRedirectHuman;

    public ControllerImpl(Context context) {
        MQManager.getInstance(context);
    }

    @Override
    public void openService() {
    }

    @Override
    public void onConversationStart() {
    }

    @Override
    public void onConversationClose() {
    }

    @Override
    public void refreshEnterpriseConfig(SimpleCallback callback) {
        main.post(callback::onSuccess);
    }

    @Override
    public MQEnterpriseConfig getEnterpriseConfig() {
        return enterpriseConfig;
    }

    @Override
    public void setCurrentClientOnline(String clientId, String customizedId, OnClientOnlineCallback callback) {
        List<BaseMessage> held = service.online(customizedId);
        main.post(() -> {
            if (held == null) {
                callback.onFailure(LocalChatService.NO_AGENT, "no agent online");
            } else {
                callback.onSuccess(service.currentAgent(), String.valueOf(service.conversationId()), held);
            }
        });
    }

    @Override
    public String getCurrentClientId() {
        return service.clientId();
    }

    @Override
    public Agent getCurrentAgent() {
        return service.currentAgent();
    }

    @Override
    public void sendMessage(BaseMessage message, OnMessageSendCallback callback) {
        BaseMessage sent = service.receive(message);
        main.post(() -> callback.onSuccess(sent, 0));
    }

    @Override
    public void resendMessage(BaseMessage message, OnMessageSendCallback callback) {
        sendMessage(message, callback);
    }

    @Override
    public void sendClientInputtingWithContent(String content) {
    }

    /** Called on the main thread, answers before returning, as the callers expect; from another thread, posts the answer. */
    @Override
    public void getMessagesFromDatabase(long lastMessageCreateOn, int length, OnGetMessageListCallBack callback) {
        List<BaseMessage> page = service.before(lastMessageCreateOn, length);
        if (Looper.myLooper() == Looper.getMainLooper()) {
            callback.onSuccess(page);
        } else {
            main.post(() -> callback.onSuccess(page));
        }
    }

    @Override
    public void getMessageFromService(long lastMessageCreateOn, int length, OnGetMessageListCallBack callback) {
        getMessagesFromDatabase(lastMessageCreateOn, length, callback);
    }

    @Override
    public void saveConversationLastMessageTime(long time) {
        lastMessageTime = time;
    }

    @Override
    public void updateMessage(long messageId, boolean isRead) {
        BaseMessage message = service.message(messageId);
        if (message instanceof VoiceMessage) {
            ((VoiceMessage) message).setIsRead(isRead);
        }
    }

    /** The local service has no queue. */
    @Override
    public boolean getIsWaitingInQueue() {
        return false;
    }

    @Override
    public void getClientPositionInQueue(OnClientPositionInQueueCallback callback) {
        main.post(() -> callback.onSuccess(0));
    }

    @Override
    public void executeEvaluate(String conversationId, int level, String content, SimpleCallback callback) {
        service.evaluate(level);
        main.post(callback::onSuccess);
    }

    @Override
    public void evaluateRobotAnswer(long messageId, String clientMessage, long questionId, int useful, OnEvaluateRobotAnswerCallback callback) {
        main.post(() -> callback.onSuccess(""));
    }

    @Override
    public void setForceRedirectHuman(boolean forceRedirectHuman) {
        this.forceRedirectHuman = forceRedirectHuman;
    }

    @Override
    public void updateClientInfo(Map<String, String> clientInfo, SimpleCallback callback) {
        service.putClientInfo(clientInfo);
        if (callback != null) {
            main.post(callback::onSuccess);
        }
    }

    @Override
    public void setClientInfo(Map<String, String> clientInfo, SimpleCallback callback) {
        updateClientInfo(clientInfo, callback);
    }
}
