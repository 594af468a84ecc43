// Stand-in for the chat SDK's (com.meiqia) callback of sending a message.
package com.meiqia.meiqiasdk.callback;

import com.meiqia.meiqiasdk.model.BaseMessage;

public interface OnMessageSendCallback {
    void onSuccess(BaseMessage message, int code);

    void onFailure(BaseMessage message, int code, String reason);
}
