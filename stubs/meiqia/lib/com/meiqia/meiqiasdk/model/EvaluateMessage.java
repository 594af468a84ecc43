// Stand-in for the chat SDK's (com.meiqia) tip that records the client's rating.
package com.meiqia.meiqiasdk.model;

public class EvaluateMessage extends BaseMessage {
    private final int level;

    public EvaluateMessage(int level, String content) {
        this.level = level;
        setContent(content);
        setItemViewType(4);
    }

    public int getLevel() {
        return level;
    }
}
