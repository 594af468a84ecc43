/*
 * Event value carrying an int code plus either a language string or h, s and l values, depending
 * on which constructor built it. Whatever that constructor skips keeps its default of null or
 * zero.
 */
package com.fenlerix.bluetoothled.common.bean;

public class MessageEvent {
    public MessageEvent() {

    }
    public MessageEvent(int code, String language) {
        this.code=code;
        this.language=language;
    }

    /**
     * h is a short while s and l are bytes, so callers must cast wider values, and a byte cast of
     * 200 arrives as -56.
     */
    public MessageEvent(int code, short h, byte s, byte l) {
        this.code=code;
        this.h=h;
        this.s=s;
        this.l=l;
    }

    private byte l;

    public byte getL() {
        return l;
    }

    public void setL(byte l) {
        this.l = l;
    }

    private byte s;

    public byte getS() {
        return s;
    }

    public void setS(byte s) {
        this.s = s;
    }

    private short h;

    public short getH() {
        return h;
    }

    public void setH(short h) {
        this.h = h;
    }

    private int code;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    private String language;

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }
}
