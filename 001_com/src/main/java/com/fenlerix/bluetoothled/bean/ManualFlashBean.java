/*
 * Holds the parameters for a flash manual effect: unitTime, vacUnit, cycle and hz groups, each
 * split into A, B and M ints, plus repeat and count. Every field starts at 0, and setters accept
 * any int. It shares several field names with ManualContinBean but has no common supertype with
 * it, so values move between the two only by copying field by field.
 */
package com.fenlerix.bluetoothled.bean;

public class ManualFlashBean {
    /**
     * The explicit 0 initializers match the Java default for int, so a new instance is all zeros
     * either way.
     */
    private int unitTimeA = 0;
    private int unitTimeB = 0;
    private int unitTimeM = 0;

    private int vacUnitA = 0;
    private int vacUnitB = 0;
    private int vacUnitM = 0;

    private int cycleA = 0;
    private int cycleB = 0;
    private int cycleM = 0;

    private int hzA = 0;
    private int hzB = 0;
    private int hzM = 0;

    /**
     * repeat and count start at 0 with no checks on what is stored later.
     */
    private int repeat = 0;
    private int count = 0;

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
