/*
 * Describes one remote control message: a target group or device by id and name, a type, a command
 * string and its value, all as public fields. The COMMAND_ constants give the command keys such
 * messages can carry. toString builds JSON-like text by hand, with the id as a number and the
 * other four fields quoted.
 */
package com.fenlerix.bluetoothled.bean;

/**
 * desc : 远程
 *
 */
public class RemoteControlCommandBean {
    /**
     * 控制的目标，组或设备
     */
    public int groupOrDeviceId;
    /**
     * Kept beside groupOrDeviceId so a message names its target in readable form as well as by
     * number.
     */
    public String groupOrDeviceName;
    /**
     * 控制命令的类型
     */
    public String type;
    /**
     * 远控命令
     */
    public String command;
    /**
     * 命令的值
     */
    public String value;
    //万能遥控key
    public static final String COMMAND = "command";
    //开关
    public static final String COMMAND_SWITCH = "switch";
    //亮度
    public static final String COMMAND_BRIGHTNESS = "brightness";
    //色温
    public static final String COMMAND_COLOR_TEMPERATURE = "colorTemperature";
    //电量
    public static final String COMMAND_BATTERY = "battery";
    // HSL模式
    public static final String COMMAND_HSL = "hsl";
    // HSI模式
    public static final String COMMAND_HSI = "hsi";
    // CCT模式
    public static final String COMMAND_CCT = "cct";
    // RGBW模式
    public static final String COMMAND_RGBW = "rgbw";
    // FX模式
    public static final String COMMAND_FX = "fx";
    // 场景
    public static final String COMMAND_SCENE_DATA = "sceneInfo";
    // 灯效
    public static final String COMMAND_LIGHTING_EFFECTS = "lightingEfects";
    // 灯是否在线,  1为在线，0为下线
    public static final String COMMAND_ONLINE = "onLine";
    // 获取场景或者预设的某个小项的数据
    public static final String COMMAND_GET_SCENE_DATA = "getSceneInfo";
    // 查询模式参数
    public static final String COMMAND_QUERY_MODE_PARAM = "queryModeParam";
    //手机关屏
    public static final String COMMAND_CLOSE = "close";
    //网络心跳
    public static final String COMMAND_NET_HEART_BEAT = "heartBeat";
    //重连的超时时间
    public static final String COMMAND_CONTROL_TIME_OUT = "remoteControlTimeOut";
    @Override
    public String toString() {
        // Fields are concatenated directly, so a null string field appears as the quoted word
        // null.
        return "{\"groupOrDeviceId\":" + groupOrDeviceId +
                ", \"groupOrDeviceName\":\"" + groupOrDeviceName + '\"' +
                ", \"type\":\"" + type + '\"' +
                ", \"command\":\"" + command + '\"' +
                ", \"value\":\"" + value + '\"' +
                '}';
    }

}
