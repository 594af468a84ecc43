package com.fenlerix.bluetoothled.common.bean;

/**
 * All fields are public. The ints start at 0 and modeName at null.
 */
public class DeviceCurrentModeDataBean {

    public int id;
    public int status;
    public String modeName;  //模式名
    public int w;
    public int r;
    public int g;
    public int b;
    public int CCT; //色温    CCT
    public int HUE; //色相
    public int SAT; //色饱和度
    public int INT; // 记录当前灯的亮度 百分比
    public int freq;
    public int GM  ;  //色温     GM
}
