/*
 * Mutable holder of int settings, most in A, B and M triples: unit time, vac unit, fade in, fade
 * out, cycle, prob, ratio and hz. The remaining settings are fadeInCur, fadeOutCur, overlapM,
 * repeat and count. It has no logic of its own. Each getter returns its field, and each setter
 * overwrites it with no range or consistency check. Any relation between the A, B and M values of
 * a triple, or between fields, must be kept by callers.
 */
package com.fenlerix.bluetoothled.bean;

/**
 * 节律 - 灯样本
 */
public class LightUnitBean {
    /**
     * Zero is the default for every int here except fadeInCur, fadeOutCur and overlapM, which
     * start at 1, so a new instance is not an all-zero record.
     */
    private int unitTimeA = 0;
    private int unitTimeB = 0;
    private int unitTimeM = 0;
    /**
     * The vacUnit triple follows the same A, B, M layout as unitTime, but nothing in this class
     * links its values to the unitTime ones.
     */
    private int vacUnitA = 0;
    private int vacUnitB = 0;
    private int vacUnitM = 0;
    private int fadeInA = 0;
    private int fadeInB = 0;
    private int fadeInM = 0;
    /**
     * Starts at 1, not 0, so code that tests for an untouched instance must not expect this field
     * to be zero.
     */
    private int fadeInCur = 1;
    private int fadeOutA = 0;
    private int fadeOutB = 0;
    private int fadeOutM = 0;
    /**
     * Also defaults to 1, like fadeInCur, but the two are independent: changing one never touches
     * the other.
     */
    private int fadeOutCur = 1;
    private int cycleA = 0;
    private int cycleB = 0;
    private int cycleM = 0;
    /**
     * Only M has an overlap field, with no A or B counterpart, and it defaults to 1.
     */
    private int overlapM = 1;
    private int probA = 0;
    private int probB = 0;
    private int probM = 0;
    private int ratioA = 0;
    private int ratioB = 0;
    private int ratioM = 0;
    private int hzA = 0;
    private int hzB = 0;
    private int hzM = 0;
    /**
     * repeat and count stand outside the triples; both start at 0, and since setters do not check,
     * negative values are kept as given.
     */
    private int repeat = 0;
    private int count = 0;

    public int getRepeat() {
        return repeat;
    }

    /**
     * Stores the value as passed with no clamping, so a negative or zero repeat reaches whoever
     * reads it unchanged.
     */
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

    /**
     * Overwrites the default of 1; after setting 0 this field can no longer be told apart from the
     * fields that default to zero.
     */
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

    /**
     * Plain overwrite; nothing in this class increments count, so any counting is done by the
     * caller before setting it.
     */
    public void setCount(int count) {
        this.count = count;
    }
}
