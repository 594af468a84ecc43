/*
 * Message with no fields of its own. Its constructor tags it with item view type 13.
 */
package com.meiqia.meiqiasdk.model;

public class GroupChooseMessage extends BaseMessage {
    public GroupChooseMessage() {
        setItemViewType(13);
    }
}
