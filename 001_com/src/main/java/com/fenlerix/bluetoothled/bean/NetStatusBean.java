/*
 * Holds a measured network delay time and speed as public longs, which toString prints in a
 * JSON-like form.
 */
package com.fenlerix.bluetoothled.bean;

public class NetStatusBean {
    public long delayTime;// 延迟时间
    public long netSpeed;// 网络速度

    @Override
    public String toString() {
        return "NetStatusBean{\"delayTime\":" + delayTime +
                ", \"netSpeed\":" + netSpeed +
                '}';
    }
}
