/*
 * Carries one public int count, set by the constructor and writable afterwards.
 */
package com.fenlerix.bluetoothled.common.bean;

//公告消息通知条数
public class NoticeEvent {
    public NoticeEvent(int noticeNum) {
        this.noticeNum=noticeNum;
    }
    public int noticeNum;
}
