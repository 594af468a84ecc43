/*
 * Pairs a start and an end time as longs, which are set together by the single constructor.
 */
package com.fenlerix.bluetoothled.bean;

public class TimeStartEndBean {
    public TimeStartEndBean(long startTime, long endTime) {
        this.startTime = startTime;
        this.endTime = endTime;
    }

    public long startTime;
    public long endTime;
}
