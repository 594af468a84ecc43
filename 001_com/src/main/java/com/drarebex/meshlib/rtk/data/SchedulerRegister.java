/*
 * Holds one scheduler entry as the raw integers of a node's register, each wrapped in an immutable
 * Field that exposes its value. The constructor takes every value in one call, and no setters
 * exist, so an entry is never changed after it is built.
 */
package com.drarebex.meshlib.rtk.data;

/**
 * One entry of a node's scheduler register (Mesh Scheduler Action): each field with its raw
 * register value.
 */
public class SchedulerRegister {

    public static final class Field {
        public final int value;

        public Field(int value) {
            this.value = value;
        }
    }

    public final Field year;
    public final Field month;
    public final Field day;
    public final Field hour;
    public final Field minute;
    public final Field second;
    public final Field week;
    public final Field action;
    public final Field sceneNumber;
    /**
     * transition is the one value kept as a bare int rather than wrapped in a Field.
     */
    public final int transition;

    public SchedulerRegister(int year, int month, int day, int hour, int minute, int second, int week,
                             int action, int sceneNumber, int transition) {
        this.year = new Field(year);
        this.month = new Field(month);
        this.day = new Field(day);
        this.hour = new Field(hour);
        this.minute = new Field(minute);
        this.second = new Field(second);
        this.week = new Field(week);
        this.action = new Field(action);
        this.sceneNumber = new Field(sceneNumber);
        this.transition = transition;
    }
}
