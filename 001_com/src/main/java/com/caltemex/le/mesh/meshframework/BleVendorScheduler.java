/*
 * Value object for one mood scheduler: its number on the node, in-use flag, name, start and end
 * day and time, week, mood index, colour values, target address and network name. Everything
 * except inUse is fixed at construction. BleMeshVendorClient reads the times, week, number, mood
 * index and address to build the messages it sends.
 */
package com.caltemex.le.mesh.meshframework;

/**
 * A vendor (mood) scheduler entry kept for one node or group address.
 */
public class BleVendorScheduler {
    private final int id;
    /**
     * Sent as one byte to pick the entry on the node, so only its low 8 bits reach the node.
     */
    private final int number;
    /**
     * The only mutable field; the package-private setter lets the store switch an entry on or off
     * in place.
     */
    private boolean inUse;
    private final String name;
    /**
     * Start and end day, hour and minute give the entry's length in minutes when sent, e.g. 22:30
     * to 06:15 the next day is 465.
     */
    private final int startDay;
    private final int startHour;
    private final int startMin;
    private final int endDay;
    private final int endHour;
    private final int endMin;
    private final int week;
    /**
     * Sent as a mood set just before the entry itself.
     */
    private final int moodIndex;
    /**
     * Kept with the entry; the send path uses the mood index, not these colour values.
     */
    private final int hue;
    private final int saturation;
    private final int lightness;
    /**
     * Destination of the mood and scheduler messages for this entry.
     */
    private final int address;
    private final String netName;

    /**
     * The parameter order differs from the field list: moodIndex comes before hue, saturation and
     * lightness.
     */
    public BleVendorScheduler(int id, int number, boolean inUse, String name, int startDay, int startHour, int startMin,
                              int endDay, int endHour, int endMin, int week, int moodIndex, int hue, int saturation,
                              int lightness, int address, String netName) {
        this.id = id;
        this.number = number;
        this.inUse = inUse;
        this.name = name;
        this.startDay = startDay;
        this.startHour = startHour;
        this.startMin = startMin;
        this.endDay = endDay;
        this.endHour = endHour;
        this.endMin = endMin;
        this.week = week;
        this.moodIndex = moodIndex;
        this.hue = hue;
        this.saturation = saturation;
        this.lightness = lightness;
        this.address = address;
        this.netName = netName;
    }

    public int getId() { return id; }

    public int getNumber() { return number; }

    public boolean isInUse() { return inUse; }

    void setInUse(boolean inUse) { this.inUse = inUse; }

    public String getName() { return name; }

    public int getStartDay() { return startDay; }

    public int getStartHour() { return startHour; }

    public int getStartMin() { return startMin; }

    public int getEndDay() { return endDay; }

    public int getEndHour() { return endHour; }

    public int getEndMin() { return endMin; }

    public int getWeek() { return week; }

    public int getMoodIndex() { return moodIndex; }

    public int getHue() { return hue; }

    public int getSaturation() { return saturation; }

    public int getLightness() { return lightness; }

    public int getAddress() { return address; }

    public String getNetName() { return netName; }

    /** Networks are registered under their name, so the name is the key. */
    public String getNetworkUuid() { return netName; }
}
