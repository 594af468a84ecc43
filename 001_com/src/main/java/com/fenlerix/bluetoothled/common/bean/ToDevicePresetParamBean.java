/*
 * Carries one preset being applied to devices: its parameters, target device id and ids, device
 * name, scene and app ids, and delivery state in sent, retryTimes and matched. All fields are
 * public and unchecked, and retryTimes starts at 0.
 */
package com.fenlerix.bluetoothled.common.bean;

import com.fenlerix.bluetoothled.bean.PresetStyleListBean;
import java.util.List;

public class ToDevicePresetParamBean {

    public PresetStyleListBean.DataBean.ParameterBean parameterBean;
    /**
     * 应用预设的deviceId
     */
    public String deviceId;
    /**
     * 应用预设时的appId
     */
    public int appId;
    /**
     * 应用预设时的sceneId
     */
    public String sceneId;
    /**
     * 应用预设时的deviceIds
     */
    public List<Integer> deviceIds;

    /**
     * 应用预设时的deviceName
     */
    public String deviceName;

    /**
     * 指令是否已发送
     */
    public boolean sent;

    /**
     * 重复发送的次数
     */
    public int retryTimes = 0;

    public boolean matched;
}
