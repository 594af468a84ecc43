/*
 * Message with no fields of its own. Its constructor tags it with item view type 14.
 */
package com.meiqia.meiqiasdk.model;

public class EvaluateSetMessage extends BaseMessage {
    public EvaluateSetMessage() {
        setItemViewType(14);
    }
}
