package com.fenlerix.bluetoothled.ui.scenes.group.diagram.customized.bean;

/**
 * A picture of a diagram: a local path (type 0) or an uploaded url (type 1).
 */
public class DiagramPicBean {
    private String url;
    private int imageType;

    public DiagramPicBean() {
    }

    public DiagramPicBean(String url, int imageType) {
        this.url = url;
        this.imageType = imageType;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getImageType() {
        return imageType;
    }

    public void setImageType(int imageType) {
        this.imageType = imageType;
    }
}
