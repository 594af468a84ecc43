// Stand-in for the chat SDK's (com.meiqia) callback of the "leave a message" link.
package com.meiqia.meiqiasdk.callback;

public interface LeaveMessageCallback {
    void onClickLeaveMessage();
}
