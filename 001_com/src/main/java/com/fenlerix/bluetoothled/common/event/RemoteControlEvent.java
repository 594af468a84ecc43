/*
 * Pairs a remote-control status or message code with an untyped payload. Lombok generates getCode
 * and getData. Codes run from -1 (connect error) through 9 (time out). Codes 3 to 8 concern the
 * controlled side's commands, closing, time dialog, scene data and device info.
 */
package com.fenlerix.bluetoothled.common.event;

import lombok.Getter;

public class RemoteControlEvent {
    public static final int CODE_CONNECT_ERROR = -1;    //连接错误
    public static final int CODE_DISCONNECTED = 0;      //连接断开
    public static final int CODE_CONNECTED = 1;         //连接成功
    /**
     * Network status change; unlike the codes above it has no note.
     */
    public static final int CODE_NET_STATUS = 2;

    public static final int CODE_REMOTE_CONTROL_COMMAND_DATA = 3;   // 被控方被控指令数据
    public static final int CODE_REMOTE_CONTROL_CLOSE = 4;   // 被控方关闭

    public static final int CODE_REMOTE_CONTROL_SHOW_TIME_DIALOG = 5;   // 被控方 show time dialog

    public static final int CODE_REMOTE_CONTROL_GET_SCENE_DATA = 6;   // 被控方 get scene data
    public static final int CODE_REMOTE_CONTROL_SCENE_DATA = 7;   // 被控方 scene data

    public static final int CODE_REMOTE_CONTROL_DEVICE_INFO_NOTIFY = 8;   // 被控方 device info notify

    public static final int CODE_REMOTE_CONTROL_TIME_OUT = 9;

    @Getter
    private int code;
    @Getter
    private Object data;

    public RemoteControlEvent(int code, Object data) {
        this.code = code;
        this.data = data;
    }
}
