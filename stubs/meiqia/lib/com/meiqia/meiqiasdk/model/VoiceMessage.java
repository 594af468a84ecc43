// Stand-in for the chat SDK's (com.meiqia) voice message.
package com.meiqia.meiqiasdk.model;

public class VoiceMessage extends BaseMessage {
    private String url;
    private String localPath;
    private int duration;
    private boolean isRead;

    public VoiceMessage() {
        setContentType("audio");
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getLocalPath() {
        return localPath;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public boolean isRead() {
        return isRead;
    }

    public void setIsRead(boolean isRead) {
        this.isRead = isRead;
    }
}
