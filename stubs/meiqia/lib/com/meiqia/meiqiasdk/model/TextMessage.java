// Stand-in for the chat SDK's (com.meiqia) text message.
package com.meiqia.meiqiasdk.model;

public class TextMessage extends BaseMessage {
    /** A text the client writes. */
    public TextMessage(String content) {
        setContent(content);
        setItemViewType(0);
    }

    /** A text from the service side, shown with the given avatar. */
    public TextMessage(String content, String avatar) {
        setContent(content);
        setAvatar(avatar);
        setFromType("agent");
        setItemViewType(1);
    }
}
