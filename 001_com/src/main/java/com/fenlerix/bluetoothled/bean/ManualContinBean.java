/*
 * Holds the parameters for a continuous manual effect. There are four groups, fade-in, fade-out,
 * cycle and hz, each split into A, B and M ints, plus repeat and count. Field initializers set
 * every value to 0 except fadeInCur and fadeOutCur, which start at 1. There is no explicit
 * constructor and no validation; setters store whatever int they receive.
 */
package com.fenlerix.bluetoothled.bean;

public class ManualContinBean {

    private int fadeInA = 0;
    private int fadeInB = 0;
    private int fadeInM = 0;
    /**
     * fadeInCur starts at 1, not 0, so a fresh instance reports 1 here; changing this default
     * changes what an untouched setting returns.
     */
    private int fadeInCur = 1;

    private int fadeOutA = 0;
    private int fadeOutB = 0;
    private int fadeOutM = 0;
    /**
     * Same rule as fadeInCur: fadeOutCur starts at 1 on every new instance.
     */
    private int fadeOutCur = 1;

    private int cycleA = 0;
    private int cycleB = 0;
    private int cycleM = 0;

    private int hzA = 0;
    private int hzB = 0;
    private int hzM = 0;

    /**
     * repeat and count both start at 0, and this class enforces no relation between them.
     */
    private int repeat = 0;
    private int count = 0;

    public int getFadeInA() {
        return fadeInA;
    }

    public void setFadeInA(int fadeInA) {
        this.fadeInA = fadeInA;
    }

    public int getFadeInB() {
        return fadeInB;
    }

    public void setFadeInB(int fadeInB) {
        this.fadeInB = fadeInB;
    }

    public int getFadeInM() {
        return fadeInM;
    }

    public void setFadeInM(int fadeInM) {
        this.fadeInM = fadeInM;
    }

    public int getFadeInCur() {
        return fadeInCur;
    }

    public void setFadeInCur(int fadeInCur) {
        this.fadeInCur = fadeInCur;
    }

    public int getFadeOutA() {
        return fadeOutA;
    }

    public void setFadeOutA(int fadeOutA) {
        this.fadeOutA = fadeOutA;
    }

    public int getFadeOutB() {
        return fadeOutB;
    }

    public void setFadeOutB(int fadeOutB) {
        this.fadeOutB = fadeOutB;
    }

    public int getFadeOutM() {
        return fadeOutM;
    }

    public void setFadeOutM(int fadeOutM) {
        this.fadeOutM = fadeOutM;
    }

    public int getFadeOutCur() {
        return fadeOutCur;
    }

    public void setFadeOutCur(int fadeOutCur) {
        this.fadeOutCur = fadeOutCur;
    }

    public int getCycleA() {
        return cycleA;
    }

    public void setCycleA(int cycleA) {
        this.cycleA = cycleA;
    }

    public int getCycleB() {
        return cycleB;
    }

    public void setCycleB(int cycleB) {
        this.cycleB = cycleB;
    }

    public int getCycleM() {
        return cycleM;
    }

    public void setCycleM(int cycleM) {
        this.cycleM = cycleM;
    }

    public int getHzA() {
        return hzA;
    }

    public void setHzA(int hzA) {
        this.hzA = hzA;
    }

    public int getHzB() {
        return hzB;
    }

    public void setHzB(int hzB) {
        this.hzB = hzB;
    }

    public int getHzM() {
        return hzM;
    }

    public void setHzM(int hzM) {
        this.hzM = hzM;
    }

    public int getRepeat() {
        return repeat;
    }

    public void setRepeat(int repeat) {
        this.repeat = repeat;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
