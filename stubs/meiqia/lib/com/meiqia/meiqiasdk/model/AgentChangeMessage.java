// Stand-in for the chat SDK's (com.meiqia) "an agent now serves you" tip.
package com.meiqia.meiqiasdk.model;

public class AgentChangeMessage extends BaseMessage {
    private String agentNickname;

    public AgentChangeMessage() {
        setItemViewType(5);
    }

    public String getAgentNickname() {
        return agentNickname;
    }

    public void setAgentNickname(String agentNickname) {
        this.agentNickname = agentNickname;
    }
}
