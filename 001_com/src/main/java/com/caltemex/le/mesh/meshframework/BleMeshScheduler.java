/*
 * Value object for one scheduler entry: its id and entry number, date and time fields, week,
 * action, transition time and scene number, plus the network name and target address. Every field
 * is fixed at construction except inUse.
 */
package com.caltemex.le.mesh.meshframework;

/**
 * A time scheduler entry (SIG scheduler model) kept for one node or group address.
 */
public class BleMeshScheduler {
    private final int id;
    /**
     * Entry number on the target node; MeshService sends it with the address to select which entry
     * to set or clear.
     */
    private final int number;
    private final String name;
    private final short year;
    private final short month;
    private final short day;
    private final short hour;
    private final short minute;
    private final short second;
    private final short week;
    private final short action;
    private final long transitionTime;
    private final short sceneNumber;
    /**
     * The only mutable field. The package-private setter lets the framework mark an entry unused
     * without rebuilding it.
     */
    private boolean inUse;
    private final String netName;
    /**
     * Address the entry is sent to; MeshService uses it as the destination of scheduler messages.
     */
    private final int address;

    /**
     * Stores the values as given, with no range checks.
     */
    public BleMeshScheduler(int id, int number, String name, short year, short month, short day, short hour, short minute,
                            short second, short week, short action, long transitionTime, short sceneNumber, boolean inUse,
                            String netName, int address) {
        this.id = id;
        this.number = number;
        this.name = name;
        this.year = year;
        this.month = month;
        this.day = day;
        this.hour = hour;
        this.minute = minute;
        this.second = second;
        this.week = week;
        this.action = action;
        this.transitionTime = transitionTime;
        this.sceneNumber = sceneNumber;
        this.inUse = inUse;
        this.netName = netName;
        this.address = address;
    }

    public int getId() { return id; }

    public int getNumber() { return number; }

    public String getName() { return name; }

    public short getYear() { return year; }

    public short getMonth() { return month; }

    public short getDay() { return day; }

    public short getHour() { return hour; }

    public short getMinute() { return minute; }

    public short getSecond() { return second; }

    public short getWeek() { return week; }

    public short getAction() { return action; }

    public long getTransitionTime() { return transitionTime; }

    public short getSceneNumber() { return sceneNumber; }

    public boolean isInUse() { return inUse; }

    /**
     * Called by the store path when an entry is switched off but kept.
     */
    void setInUse(boolean inUse) { this.inUse = inUse; }

    public String getNetName() { return netName; }

    /** Networks are registered under their name, so the name is the key. */
    public String getNetworkUuid() { return netName; }

    public int getAddress() { return address; }
}
