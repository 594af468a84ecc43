/*
 * Carries one remote-control command aimed at a group or device, naming the target by numeric id
 * and by name, with a type, a command keyword and a value kept as text. The COMMAND_* constants
 * are the keyword strings for the command field, and toString renders the five instance fields as
 * a JSON-shaped string.
 */
package com.fenlerix.bluetoothled.common.bean;

public class RemoteControlCommandBean {
    public static final String COMMAND = "command";
    public static final String COMMAND_RGBW = "rgbw";
    public static final String COMMAND_HSI = "hsi";
    public static final String COMMAND_BRIGHTNESS = "brightness";
    public static final String COMMAND_CCT = "cct";
    public static final String COMMAND_GET_SCENE_DATA = "getSceneInfo";
    public static final String COMMAND_SCENE_DATA = "sceneInfo";
    public static final String COMMAND_FX = "fx";
    public static final String COMMAND_COLOR_TEMPERATURE = "colorTemperature";
    public static final String COMMAND_SWITCH = "switch";
    public static final String COMMAND_BATTERY = "battery";
    public static final String COMMAND_ONLINE = "onLine";
    public static final String COMMAND_CLOSE = "close";
    public static final String COMMAND_NET_HEART_BEAT = "heartBeat";
    public static final String COMMAND_HSL = "hsl";
    public static final String COMMAND_LIGHTING_EFFECTS = "lightingEfects";
    public static final String COMMAND_QUERY_MODE_PARAM = "queryModeParam";
    public static final String COMMAND_CONTROL_TIME_OUT = "remoteControlTimeOut";

    public int groupOrDeviceId;
    public String groupOrDeviceName;
    public String type;
    /**
     * Nothing ties this field to the COMMAND_* constants, so any string or null is accepted.
     */
    public String command;
    /**
     * Kept as text whatever the command. toString wraps it in quotes, so a value of 50 prints as
     * "value":"50".
     */
    public String value;

    @Override
    public String toString() {
        return "{\"groupOrDeviceId\":" + groupOrDeviceId +
                ", \"groupOrDeviceName\":\"" + groupOrDeviceName + '\"' +
                ", \"type\":\"" + type + '\"' +
                ", \"command\":\"" + command + '\"' +
                ", \"value\":\"" + value + '\"' +
                '}';
    }
}
