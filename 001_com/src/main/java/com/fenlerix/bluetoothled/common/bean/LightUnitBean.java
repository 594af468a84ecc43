/*
 * Holds timing settings for light effects in three modes, A, B and M, as a plain mutable bean with
 * one getter and one setter for each field. Each mode has its own time base, independent
 * time-varying base, fade-in, fade-out, cycle, LED offset, ratio and scan-speed value. Mode M adds
 * fade-in and fade-out advance values and an overlap switch. No setter checks a value against the
 * ranges given in the field comments, so callers must keep values in range themselves.
 */
package com.fenlerix.bluetoothled.common.bean;

public class LightUnitBean {
    /**
     * The three time bases are the units that the fade, offset and scan-speed values of the same
     * mode count in. An int holds the full 0 to 65535 range without the sign wrap that a Java
     * short would give above 32767.
     */
    private int unitTimeA = 0;// A模式灯时基单位，单位ms，0到65535。
    private int unitTimeB = 0;// B模式灯时基单位，单位ms，0到65535。
    private int unitTimeM = 0;// M模式灯时基单位，单位ms，0到65535。
    private int vacUnitA = 0;// A模式灯时变独立时基单位，单位ms，0到65535。
    private int vacUnitB = 0;// B模式灯时变独立时基单位，单位ms，0到65535。
    private int vacUnitM = 0;// M模式灯时变独立时基单位，单位ms，0到65535。
    /**
     * A fade value counts units of its mode's time base, so its length in milliseconds is the
     * product: fadeInA = 10 with unitTimeA = 20 gives 200 ms.
     */
    private int fadeInA = 0;// A模式灯时变渐入，单位unitTimeA，0到50。
    private int fadeInB = 0;// B模式灯时变渐入，单位unitTimeB，0到50。
    private int fadeInM = 0;// M模式灯时变渐入，单位unitTimeM，0到50。
    /**
     * Unlike the per-mode values, which start at 0, fadeInCur and fadeOutCur start at 1, so an
     * unset bean still carries a nonzero advance for mode M.
     */
    private int fadeInCur = 1;// M模式灯时变提前淡入值，取值范围0到10。
    private int fadeOutA = 0;// A模式灯时变渐出时间差，单位unitTimeA，0到50。
    private int fadeOutB = 0;// B模式灯时变渐出时间差，单位unitTimeB，0到50。
    private int fadeOutM = 0;// M模式灯时变渐出时间差，单位unitTimeM，0到50。
    private int fadeOutCur = 1;// M模式灯时变提前淡出值，取值范围0到10。
    /**
     * Cycle values up to 255 are kept in an int, so values from 128 to 255 stay positive rather
     * than wrapping as a signed Java byte would.
     */
    private int cycleA = 0;// A模式灯时变循环，0到255。
    private int cycleB = 0;// B模式灯时变循环，0到255。
    private int cycleM = 0;// M模式灯时变循环，0到255。
    /**
     * The field comment names only 1 and 255 as meaningful, and the field starts at 1 (on), but
     * the setter accepts any int.
     */
    private int overlapM = 1;// M模式灯时变两次循环之间是否保持上一次亮的灯，默认为开，值：255（关）和1（开）。
    /**
     * An offset is also counted in units of the time base: probA = 100 with unitTimeA = 10 means
     * 1000 ms.
     */
    private int probA = 0;// A模式灯时变灯珠偏移，单位unitTimeA，0到60000。
    private int probB = 0;// B模式灯时变灯珠偏移，单位unitTimeB，0到60000。
    private int probM = 0;// M模式灯时变灯珠偏移，单位unitTimeM，0到60000。
    private int ratioA = 0;// A模式灯时变分配，取值范围0到255。
    private int ratioB = 0;// B模式灯时变分配，取值范围0到255。
    private int ratioM = 0;// M模式灯时变分配，取值范围0到255。
    private int hzA = 0;// A模式灯时变扫描速度控制 ，单位unitTimeA。
    private int hzB = 0;// B模式灯时变扫描速度控制 ，单位unitTimeB。
    private int hzM = 0;// M模式灯时变扫描速度控制 ，单位unitTimeM。
    /**
     * Neither repeat nor count belongs to a mode. Both start at 0 and are stored exactly as they
     * are given.
     */
    private int repeat = 0;// 操作类型
    private int count = 0;

    public int getRepeat() {
        return repeat;
    }

    public void setRepeat(int repeat) {
        this.repeat = repeat;
    }

    public int getUnitTimeA() {
        return unitTimeA;
    }

    public void setUnitTimeA(int unitTimeA) {
        this.unitTimeA = unitTimeA;
    }

    public int getUnitTimeB() {
        return unitTimeB;
    }

    public void setUnitTimeB(int unitTimeB) {
        this.unitTimeB = unitTimeB;
    }

    public int getUnitTimeM() {
        return unitTimeM;
    }

    public void setUnitTimeM(int unitTimeM) {
        this.unitTimeM = unitTimeM;
    }

    public int getVacUnitA() {
        return vacUnitA;
    }

    public void setVacUnitA(int vacUnitA) {
        this.vacUnitA = vacUnitA;
    }

    public int getVacUnitB() {
        return vacUnitB;
    }

    public void setVacUnitB(int vacUnitB) {
        this.vacUnitB = vacUnitB;
    }

    public int getVacUnitM() {
        return vacUnitM;
    }

    public void setVacUnitM(int vacUnitM) {
        this.vacUnitM = vacUnitM;
    }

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

    public int getOverlapM() {
        return overlapM;
    }

    public void setOverlapM(int overlapM) {
        this.overlapM = overlapM;
    }

    public int getProbA() {
        return probA;
    }

    public void setProbA(int probA) {
        this.probA = probA;
    }

    public int getProbB() {
        return probB;
    }

    public void setProbB(int probB) {
        this.probB = probB;
    }

    public int getProbM() {
        return probM;
    }

    public void setProbM(int probM) {
        this.probM = probM;
    }

    public int getRatioA() {
        return ratioA;
    }

    public void setRatioA(int ratioA) {
        this.ratioA = ratioA;
    }

    public int getRatioB() {
        return ratioB;
    }

    public void setRatioB(int ratioB) {
        this.ratioB = ratioB;
    }

    public int getRatioM() {
        return ratioM;
    }

    public void setRatioM(int ratioM) {
        this.ratioM = ratioM;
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

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
