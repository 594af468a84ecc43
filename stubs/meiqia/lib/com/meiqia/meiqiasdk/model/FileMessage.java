// Stand-in for the chat SDK's (com.meiqia) file message.
package com.meiqia.meiqiasdk.model;

public class FileMessage extends BaseMessage {
    public FileMessage() {
        setContentType("file");
    }
}
