// Stand-in for the chat SDK's (com.meiqia) callback of a page of messages.
package com.meiqia.meiqiasdk.callback;

import com.meiqia.meiqiasdk.model.BaseMessage;

import java.util.List;

public interface OnGetMessageListCallBack {
    void onSuccess(List<BaseMessage> messageList);

    void onFailure(int code, String message);
}
