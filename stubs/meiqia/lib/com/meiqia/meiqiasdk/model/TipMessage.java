// Stand-in for the chat SDK's (com.meiqia) plain tip row.
package com.meiqia.meiqiasdk.model;

public class TipMessage extends BaseMessage {
    public TipMessage() {
        setItemViewType(3);
    }
}
