/*
 * Carries a set of display settings between components: text, size, colour, background, speed,
 * alignment, rotation, spacing, mirroring and font. Each int field starts at -1 until its setter
 * is called, so a getter that returns -1 means the setting was never given, unless a caller passed
 * -1 itself. message, typeFace, widthAndHeight and bgRawable start as null, and both booleans
 * start false. The class has no logic beyond its getters and setters.
 */
package com.fenlerix.bluetoothled.util;

import com.fenlerix.bluetoothled.bean.ConfigBean;

public class MessageEvent {
    /**
     * The fields have package access, so classes in this package can read and write them directly
     * without the accessors.
     */
    String message;
    int tvSize = -1;
    int tvcrl = -1;
    int bgTran = -1;
    int speed = -1;
    int isRead = -1;
    ConfigBean bgRawable = null;
    int gravity = -1;
    boolean stopAuto;
    boolean isClose;
    /**
     * The setter stores the caller's array reference, so later changes to that array show through
     * getWidthAndHeight.
     */
    int[] widthAndHeight;
    int ratation = -1;
    /**
     * Starts as an empty string rather than null, unlike message and typeFace.
     */
    String changeContent = "";
    int fontSpace = -1;
    int fontMirror = -1;


    String typeFace;
    public boolean isStopAuto() {
        return stopAuto;
    }

    public void setStopAuto(boolean stopAuto) {
        this.stopAuto = stopAuto;
    }

    public String getChangeContent() {
        return changeContent;
    }

    public void setChangeContent(String changeContent) {
        this.changeContent = changeContent;
    }

    public int getIsRead() {
        return isRead;
    }

    public void setIsRead(int isRead) {
        this.isRead = isRead;
    }

    public int getSpeed() {
        return speed;
    }

    public void setSpeed(int speed) {
        this.speed = speed;
    }

    public int getBgTran() {
        return bgTran;
    }

    /**
     * Stores the given value in bgTran unchanged; it does no range checking.
     */
    public void setBgTran(int bgTransparentNum) {
        this.bgTran = bgTransparentNum;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public int getTvSize() {
        return tvSize;
    }

    public void setTvSize(int tvSize) {
        this.tvSize = tvSize;
    }

    public int getTvcrl() {
        return tvcrl;
    }

    /**
     * Stores the colour value as passed, with no conversion.
     */
    public void setTvcrl(int tvColor) {
        this.tvcrl = tvColor;
    }

    public ConfigBean getBgRawable() {
        return bgRawable;
    }

    public void setBgRawable(ConfigBean bgRawable) {
        this.bgRawable = bgRawable;
    }

    public int getGravity() {
        return gravity;
    }

    public void setGravity(int gravity) {
        this.gravity = gravity;
    }

    public int[] getWidthAndHeight() {
        return widthAndHeight;
    }

    public void setWidthAndHeight(int[] widthAndHeight) {
        this.widthAndHeight = widthAndHeight;
    }

    public String getTypeFace() {
        return typeFace;
    }

    public void setTypeFace(String typeFace) {
        this.typeFace = typeFace;
    }

    public int getRatation() {
        return ratation;
    }

    public void setRatation(int ratation) {
        this.ratation = ratation;
    }

    public int getFontSpace() {
        return fontSpace;
    }

    public void setFontSpace(int fontSpace) {
        this.fontSpace = fontSpace;
    }

    public int getFontMirror() {
        return fontMirror;
    }

    public void setFontMirror(int fontMirror) {
        this.fontMirror = fontMirror;
    }

    public boolean isClose() {
        return isClose;
    }

    public void setClose(boolean close) {
        isClose = close;
    }
}
