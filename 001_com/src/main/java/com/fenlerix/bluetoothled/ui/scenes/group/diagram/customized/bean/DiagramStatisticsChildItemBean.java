/*
 * Mutable holder for one statistics entry: an int displayType plus eight strings, all set through
 * setters after the implicit no-argument constructor, so the strings start null and displayType
 * starts at 0. Nothing here checks which fields suit which displayType, and a reader of the bean
 * gets back exactly what was set.
 */
package com.fenlerix.bluetoothled.ui.scenes.group.diagram.customized.bean;

/**
 * One counted item of the diagram statistics (a device, a prop, a text or a picture).
 */
public class DiagramStatisticsChildItemBean {
    /**
     * Starts at 0; the type codes themselves are not defined in this class.
     */
    private int displayType;
    private String name;
    private String propName;
    /**
     * Kept as text, not as a parsed int, so any format check has to happen wherever the value is
     * read.
     */
    private String colorHex;
    private String fontSizeText;
    private String beamAngleText;
    private String beamColorHex;
    /**
     * Held apart from imageLoadPath; setting one never changes the other.
     */
    private String imageUrl;
    private String imageLoadPath;

    public int getDisplayType() {
        return displayType;
    }

    public void setDisplayType(int displayType) {
        this.displayType = displayType;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPropName() {
        return propName;
    }

    public void setPropName(String propName) {
        this.propName = propName;
    }

    public String getColorHex() {
        return colorHex;
    }

    public void setColorHex(String colorHex) {
        this.colorHex = colorHex;
    }

    public String getFontSizeText() {
        return fontSizeText;
    }

    public void setFontSizeText(String fontSizeText) {
        this.fontSizeText = fontSizeText;
    }

    public String getBeamAngleText() {
        return beamAngleText;
    }

    public void setBeamAngleText(String beamAngleText) {
        this.beamAngleText = beamAngleText;
    }

    public String getBeamColorHex() {
        return beamColorHex;
    }

    public void setBeamColorHex(String beamColorHex) {
        this.beamColorHex = beamColorHex;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getImageLoadPath() {
        return imageLoadPath;
    }

    public void setImageLoadPath(String imageLoadPath) {
        this.imageLoadPath = imageLoadPath;
    }
}
