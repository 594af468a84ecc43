// Stand-in for the chat SDK's (com.meiqia) callback of the queue position.
package com.meiqia.core.callback;

public interface OnClientPositionInQueueCallback {
    void onSuccess(int position);

    void onFailure(int code, String message);
}
