/*
 * Carries a scene preset to be saved: an id, the scene's id, the preset name and the list of
 * per-device mode parameters. The three-argument constructor leaves id null, so presets built that
 * way have no id until setId fills it in.
 */
package com.fenlerix.bluetoothled.bean;

import java.util.ArrayList;
import com.fenlerix.bluetoothled.common.bean.DeviceModeParamsBean;

/**
 * A scene preset to save: the scene, the preset's name and every device's mode parameters.
 */
public class ScenePresetParamBean {
    private String id;
    private String sceneId;
    private String presetName;
    /**
     * The given ArrayList reference is stored, not copied, so later changes to the caller's list
     * show through here and through getDeviceParams.
     */
    private ArrayList<DeviceModeParamsBean> deviceParams;

    public ScenePresetParamBean() {
    }

    public ScenePresetParamBean(String sceneId, String presetName, ArrayList<DeviceModeParamsBean> deviceParams) {
        this.sceneId = sceneId;
        this.presetName = presetName;
        this.deviceParams = deviceParams;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getSceneId() {
        return sceneId;
    }

    public void setSceneId(String sceneId) {
        this.sceneId = sceneId;
    }

    public String getPresetName() {
        return presetName;
    }

    public void setPresetName(String presetName) {
        this.presetName = presetName;
    }

    public ArrayList<DeviceModeParamsBean> getDeviceParams() {
        return deviceParams;
    }

    public void setDeviceParams(ArrayList<DeviceModeParamsBean> deviceParams) {
        this.deviceParams = deviceParams;
    }
}
