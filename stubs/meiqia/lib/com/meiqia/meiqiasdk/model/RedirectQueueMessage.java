// Stand-in for the chat SDK's (com.meiqia) "waiting in the queue" row.
package com.meiqia.meiqiasdk.model;

public class RedirectQueueMessage extends BaseMessage {
    private final int queueSize;

    public RedirectQueueMessage(int queueSize) {
        this.queueSize = queueSize;
        setItemViewType(11);
    }

    public int getQueueSize() {
        return queueSize;
    }
}
