package com.fenlerix.bluetoothled.base;

/**
 *  MessageEvent消息常量类
 */
public class EventBusConstant {

    /**
     * 色温事件消息
     */
    public static final int COLORTEMPER=26;
}
