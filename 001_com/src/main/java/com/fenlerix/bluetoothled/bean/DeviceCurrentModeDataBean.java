/*
 * Public-field holder for a device's current mode name, status and integer light parameters, which
 * stay zero until set.
 */
package com.fenlerix.bluetoothled.bean;

/**
 * 蓝牙集合中设备灯的当前状态参数
 */
public class DeviceCurrentModeDataBean {

    public int id;
    public String modeName;
    public int status;
    public int CCT;
    public int GM;
    public int INT;
    public int r;
    public int g;
    public int b;
    public int w;
    public int SAT;
    public int HUE;
    public int freq;
}
