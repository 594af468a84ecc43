/*
 * Event object carrying one public int, noticeNum, set at construction.
 */
package com.fenlerix.bluetoothled.bean;

public class NoticeEvent {
    public int noticeNum;

    public NoticeEvent(int noticeNum) {
        this.noticeNum = noticeNum;
    }
}
