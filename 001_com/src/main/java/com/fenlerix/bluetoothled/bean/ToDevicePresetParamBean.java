/*
 * Describes one preset command for devices. On a new instance sent and matched start false, and
 * retryTimes starts at 0.
 */
package com.fenlerix.bluetoothled.bean;

import java.util.List;

/**
 * 发送预设指令数据模型
 */
public class ToDevicePresetParamBean {
    public int appId;
    public List<Integer> deviceIds;
    public String deviceId;
    public String sceneId;
    public boolean sent;
    public boolean matched;
    public int retryTimes = 0;
    public PresetStyleListBean.DataBean.ParameterBean parameterBean;
    public String deviceName;
}
