// Stand-in for the chat SDK's (com.meiqia) "leave a message" hint.
package com.meiqia.meiqiasdk.model;

public class LeaveTipMessage extends BaseMessage {
    public LeaveTipMessage() {
        setItemViewType(9);
    }
}
