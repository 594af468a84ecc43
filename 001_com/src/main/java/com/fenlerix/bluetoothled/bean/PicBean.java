package com.fenlerix.bluetoothled.bean;

/**
 * A picture chosen for upload: its path or url, its kind (0 the add button, 1 a picture) and an extra type.
 */
public class PicBean {
    public String url;
    public int type;
    public int urlType;

    public PicBean() {
    }

    /** Callers pass the kind second: (path, 1, 0) for a picture, ("", 0, 0) for the add button. */
    public PicBean(String url, int urlType, int type) {
        this.url = url;
        this.type = type;
        this.urlType = urlType;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getUrlType() {
        return urlType;
    }

    public void setUrlType(int urlType) {
        this.urlType = urlType;
    }
}
