// Stand-in for the chat SDK's (com.meiqia) picture message.
package com.meiqia.meiqiasdk.model;

public class PhotoMessage extends BaseMessage {
    private String localPath;
    private String url;

    public PhotoMessage() {
        setContentType("photo");
        setItemViewType(0);
    }

    public String getLocalPath() {
        return localPath;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
