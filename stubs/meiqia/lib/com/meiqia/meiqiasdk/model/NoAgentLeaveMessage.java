// Stand-in for the chat SDK's (com.meiqia) "no agent online, leave a message" row.
package com.meiqia.meiqiasdk.model;

public class NoAgentLeaveMessage extends BaseMessage {
    public NoAgentLeaveMessage(String content) {
        setContent(content);
        setItemViewType(6);
    }
}
