// Stand-in for the chat SDK's (com.meiqia) manager, in front of the in-memory LocalChatService.
package com.meiqia.core;

import android.content.Context;

import com.meiqia.core.bean.MQInquireForm;
import com.meiqia.core.callback.OnEndConversationCallback;
import com.meiqia.meiqiasdk.model.Agent;

public class MQManager {
    private static MQManager instance;
    private final LocalChatService service = LocalChatService.get();
    private final MQInquireForm inquireForm = new MQInquireForm();
    private String surveyMsg;

    private MQManager(Context context) {
        service.attach(context);
    }

    public static synchronized MQManager getInstance(Context context) {
        if (instance == null) {
            instance = new MQManager(context);
        }
        return instance;
    }

    /** Later requests for an agent go to this agent or group. */
    public void setScheduledAgentOrGroupWithId(String agentId, String groupId, MQScheduleRule rule) {
        // The agent id and rule are dropped here and only the group is kept, while the SDK also
        // honours a chosen agent.
        service.schedule(groupId);
    }

    public void endCurrentConversation(OnEndConversationCallback callback) {
        service.endConversation();
        if (callback != null) {
            callback.onSuccess();
        }
    }

    public void setClientOffline() {
        service.offline();
    }

    public void setSurveyMsg(String surveyMsg) {
        this.surveyMsg = surveyMsg;
    }

    public boolean isSocketConnect() {
        return service.isClientOnline();
    }

    public Agent getCurrentAgent() {
        return service.currentAgent();
    }

    public MQInquireForm getMQInquireForm() {
        return inquireForm;
    }
}
