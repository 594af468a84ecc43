/*
 * Serializable record of one mode's saved parameter strings, identified by a nullable Long key, a
 * separate string id, a scene id and names. Instances are built either empty and filled through
 * setters or all at once through the twelve-argument constructor. toString renders every field as
 * JSON-shaped text.
 */
package com.fenlerix.bluetoothled.bean;

import java.io.Serializable;

/**
 * 实体类，模式名称(主要存储上次模式的对应参数)
 */
public class DeviceModeParamsBean implements Serializable{
    /**
     * Fixed so Java serialization does not compute a class-derived id, which would change when the
     * class is edited and recompiled.
     */
    private static final long serialVersionUID = 1L;
    /**
     * Boxed Long so it can be null before a value is assigned, separate from the String id below.
     */
    private Long _id;
    private String id;
    private String sceneId;
    private String name;
    private String modeNames;
    private String deviceModeName;
    /**
     * Each of the six parameter fields holds its mode's settings as one string; this class never
     * parses them.
     */
    private String cctParams;
    private String intParams;
    private String fxParams;
    private String rgbwParams;
    private String hsiParams;
    private String lightEffectParams;

    /**
     * Assigns the arguments in declaration order; swapping two adjacent String arguments still
     * compiles but stores values in the wrong fields.
     */
    public DeviceModeParamsBean(Long _id, String id, String sceneId, String name, String modeNames, String deviceModeName, String cctParams, String intParams, String fxParams, String rgbwParams, String hsiParams, String lightEffectParams) {
        this._id = _id;
        this.id = id;
        this.sceneId = sceneId;
        this.name = name;
        this.modeNames = modeNames;
        this.deviceModeName = deviceModeName;
        this.cctParams = cctParams;
        this.intParams = intParams;
        this.fxParams = fxParams;
        this.rgbwParams = rgbwParams;
        this.hsiParams = hsiParams;
        this.lightEffectParams = lightEffectParams;
    }

    /**
     * The no-argument form leaves every field null, for callers that fill it through setters.
     */
    public DeviceModeParamsBean() {
    }

    /**
     * Only _id is unquoted; each String field is wrapped in quotes, so a null one prints as the
     * quoted text "null" while a null _id prints as bare null.
     */
    @Override
    public String toString() {
        return "{\"_id\":" + _id + ", \"id\":\"" + id + "\", \"sceneId\":\"" + sceneId + "\", \"name\":\"" + name + "\", \"modeNames\":\"" + modeNames + "\", \"deviceModeName\":\"" + deviceModeName + "\", \"cctParams\":\"" + cctParams + "\", \"intParams\":\"" + intParams + "\", \"fxParams\":\"" + fxParams + "\", \"rgbwParams\":\"" + rgbwParams + "\", \"hsiParams\":\"" + hsiParams + "\", \"lightEffectParams\":\"" + lightEffectParams + "\"}";
    }

    public Long get_id() {
        return _id;
    }

    public void set_id(Long _id) {
        this._id = _id;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDeviceModeName() {
        return deviceModeName;
    }

    public void setDeviceModeName(String deviceModeName) {
        this.deviceModeName = deviceModeName;
    }

    public String getCctParams() {
        return cctParams;
    }

    public void setCctParams(String cctParams) {
        this.cctParams = cctParams;
    }

    public String getFxParams() {
        return fxParams;
    }

    public void setFxParams(String fxParams) {
        this.fxParams = fxParams;
    }

    public String getRgbwParams() {
        return rgbwParams;
    }

    public void setRgbwParams(String rgbwParams) {
        this.rgbwParams = rgbwParams;
    }

    public String getHsiParams() {
        return hsiParams;
    }

    public void setHsiParams(String hsiParams) {
        this.hsiParams = hsiParams;
    }

    public String getLightEffectParams() {
        return lightEffectParams;
    }

    public void setLightEffectParams(String lightEffectParams) {
        this.lightEffectParams = lightEffectParams;
    }

    public String getSceneId() {
        return sceneId;
    }

    public void setSceneId(String sceneId) {
        this.sceneId = sceneId;
    }

    public String getModeNames() {
        return modeNames;
    }

    public void setModeNames(String modeNames) {
        this.modeNames = modeNames;
    }

    public String getIntParams() {
        return intParams;
    }

    public void setIntParams(String intParams) {
        this.intParams = intParams;
    }
}
