// Stand-in for the chat SDK's (com.meiqia) offer to move to a human agent.
package com.meiqia.meiqiasdk.model;

public class InitiativeRedirectMessage extends BaseMessage {
    private final int tipRes;

    public InitiativeRedirectMessage(int tipRes) {
        this.tipRes = tipRes;
        setItemViewType(8);
    }

    public int getTipRes() {
        return tipRes;
    }
}
