// Stand-in for the chat SDK's (com.meiqia) card message (JSON content).
package com.meiqia.meiqiasdk.model;

public class HybridMessage extends BaseMessage {
    public HybridMessage() {
        setItemViewType(10);
    }
}
