/*
 * Two public long fields, freely writable, whose toString renders them as JSON-like text such as
 * NetStatusBean{"delayTime":5, "netSpeed":100}.
 */
package com.fenlerix.bluetoothled.common.bean;

public class NetStatusBean {
    /**
     * 延迟时间
     */
    public long delayTime;
    /**
     * 下载速度
     */
    public long netSpeed;

    @Override
    public String toString() {
        return "NetStatusBean{" +
                "\"delayTime\":" + delayTime +
                ", \"netSpeed\":" + netSpeed +
                '}';
    }
}
