/*
 * Holds one status reply about a group or device: its id, an info-type tag, a name and a value
 * kept as text. The INFO_TYPE_* constants are tag strings for infoType, and toString renders all
 * four fields as a JSON-shaped string.
 */
package com.fenlerix.bluetoothled.common.bean;

public class RemoteControlledDeviceInfoResponseBean {
    public static final String INFO_TYPE_BATTERY = "deviceBattery"; // battery电量
    public static final String INFO_TYPE_RGBW = "rgbwInfo";
    public static final String INFO_TYPE_FX = "fxInfo";
    public static final String INFO_TYPE_HSI = "hsiInfo";
    public static final String INFO_TYPE_CCT = "cctInfo";
    public static final String INFO_TYPE_INT = "intInfo";

    public static final String INFO_TYPE_OFF_LINE = "deviceOffLine";


    public int id;
    public String infoType;
    public String groupOrDeviceName;
    public String value;

    @Override
    public String toString() {
        return "{\"id\":" + id +
                ", \"infoType\":\"" + infoType + '\"' +
                ", \"groupOrDeviceName\":\"" + groupOrDeviceName + '\"' +
                ", \"value\":\"" + value + '\"' +
                '}';
    }

}
