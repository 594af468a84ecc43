/*
 * Pairs a start and end time as public longs, given together to the constructor.
 */
package com.fenlerix.bluetoothled.common.bean;

public class TimeStartEndBean {
    public TimeStartEndBean(long startTime, long endTime) {
        this.startTime = startTime;
        this.endTime = endTime;
    }

    public long startTime;
    public long endTime;
}
