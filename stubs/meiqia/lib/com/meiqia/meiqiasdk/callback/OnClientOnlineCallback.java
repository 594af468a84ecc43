// Stand-in for the chat SDK's (com.meiqia) callback of going online.
package com.meiqia.meiqiasdk.callback;

import com.meiqia.meiqiasdk.model.Agent;
import com.meiqia.meiqiasdk.model.BaseMessage;

import java.util.List;

public interface OnClientOnlineCallback {
    /** leaveMessageList: what the service holds for the client that it has not shown yet. */
    void onSuccess(Agent agent, String conversationId, List<BaseMessage> leaveMessageList);

    void onFailure(int code, String message);
}
