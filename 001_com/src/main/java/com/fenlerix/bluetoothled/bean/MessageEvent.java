/*
 * Event object with an int code and either a language string or h, s and l values, depending on
 * the constructor used. The language constructor leaves h, s and l at 0, and the h-s-l constructor
 * leaves language null.
 */
package com.fenlerix.bluetoothled.bean;

public class MessageEvent {
    private int code;
    private String language;
    private short h;
    /**
     * s and l are bytes, so values above 127 read back as negative ints unless masked with 0xFF.
     */
    private byte s;
    private byte l;

    public MessageEvent() {
    }

    public MessageEvent(int code, String language) {
        this.code = code;
        this.language = language;
    }

    public MessageEvent(int code, short h, byte s, byte l) {
        this.code = code;
        this.h = h;
        this.s = s;
        this.l = l;
    }

    public byte getL() {
        return l;
    }

    public void setL(byte l) {
        this.l = l;
    }

    public byte getS() {
        return s;
    }

    public void setS(byte s) {
        this.s = s;
    }

    public short getH() {
        return h;
    }

    public void setH(short h) {
        this.h = h;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }
}
