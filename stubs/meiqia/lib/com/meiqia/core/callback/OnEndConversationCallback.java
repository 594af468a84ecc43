// Stand-in for the chat SDK's (com.meiqia) callback of ending a conversation.
package com.meiqia.core.callback;

public interface OnEndConversationCallback {
    void onSuccess();

    void onFailure(int code, String message);
}
