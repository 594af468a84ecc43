/*
 * Holds one status report for a device or group as plain public fields. infoType tags the kind of
 * report, value carries the reading as text, and toString renders everything as a JSON-style
 * object.
 */
package com.fenlerix.bluetoothled.bean;

public class RemoteControlledDeviceInfoResponseBean {


    /**
     * id : 设备或分组id
     * infoType : 见INFO_TYPE_* 。
     * groupOrDeviceName : 分组或设备名称
     */

    public int id;
    public String infoType;
    public String groupOrDeviceName;
    public String value;
    /**
     * These constants are the only infoType values named here. infoType is a free String, so
     * nothing in this class rejects other values.
     */
    public static final String INFO_TYPE_INT = "intInfo";
    public static final String INFO_TYPE_CCT = "cctInfo";
    public static final String INFO_TYPE_HSI = "hsiInfo";
    public static final String INFO_TYPE_RGBW = "rgbwInfo";
    public static final String INFO_TYPE_FX = "fxInfo";
    public static final String INFO_TYPE_OFF_LINE = "deviceOffLine";
    public static final String INFO_TYPE_BATTERY = "deviceBattery";


    public RemoteControlledDeviceInfoResponseBean() {
    }

    @Override
    public String toString() {
        // A null String field prints as "null" inside quotes, while id, being an int, prints bare,
        // for example {"id":0, "infoType":"null", ...}.
        return "{" +
                "\"id\":" + id +
                ", \"infoType\":\"" + infoType + '\"' +
                ", \"groupOrDeviceName\":\"" + groupOrDeviceName + '\"' +
                ", \"value\":\"" + value + '\"' +
                '}';
    }
}
