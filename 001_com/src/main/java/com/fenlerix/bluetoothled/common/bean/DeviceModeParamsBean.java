/*
 * Serializable record of one saved device mode. It holds a Long row id, a String id, a scene id
 * and three name fields. It also holds one text parameter string per light mode (CCT, INT, FX,
 * RGBW, HSI and light effect) and two image references. Instances are filled either through the
 * all-arguments constructor or through the no-argument constructor plus setters. toString renders
 * every field except the two image fields as JSON-shaped text.
 */
package com.fenlerix.bluetoothled.common.bean;

import java.io.Serializable;

/**
 * 设备参数的模式 对象
 */
public class DeviceModeParamsBean implements Serializable {

    /**
     * Java serialization compares this value when reading a stored object back; keeping it fixed
     * lets older serialized instances still load after compatible field changes.
     */
    private static final long serialVersionUID = 1L;

    /**
     * 成员变量
     */
    private Long _id;  //表的内置id
    /**
     * A String id kept separately from the Long _id; the two are never linked or checked against
     * each other here.
     */
    private String id;

    private String sceneId; //场景模式的 id

    private String name;  //模式名字

    private String modeNames;  //模式名

    private String deviceModeName;  //设备的当前 名字

    /**
     * Mode parameters are held as raw strings; this class never parses or validates them.
     */
    private String cctParams;    //色温模式 的参数       ItemCCT
    private String intParams;    //INT 参数
    private String fxParams;     //FX模式 的 参数        ItemFX
    private String rgbwParams;   //RGBW模式 的 参数      ItemRGBW
    private String hsiParams;    //HSI模式 的 参数       ItemHSI

    private String lightEffectParams; //ItemLightEffect

    private String positionImg; // 该条记录的 图片 显示
    private String photographyImg;  //拍摄 图片的 存储

    /**
     * Arguments are positional and mostly Strings, so swapping two of them still compiles but
     * stores values in the wrong fields; keep the call order matched to this signature.
     */
    public DeviceModeParamsBean(Long _id, String id, String sceneId, String name, String modeNames,
                                String deviceModeName, String cctParams, String intParams, String fxParams, String rgbwParams,
                                String hsiParams, String lightEffectParams, String positionImg, String photographyImg) {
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
        this.positionImg = positionImg;
        this.photographyImg = photographyImg;
    }

    /**
     * Leaves every field null until the setters run.
     */
    public DeviceModeParamsBean() {
    }

    /**
     * Strings are wrapped in quotes without escaping, and nulls print as text. For example, a null
     * id gives "id":"null", while a null _id gives a bare null. positionImg and photographyImg are
     * not included.
     */
    @Override
    public String toString() {
        return "{" +
                "\"_id\":" + _id + ", " +
                "\"id\":\"" + id + "\", " +
                "\"sceneId\":\"" + sceneId + "\", " +
                "\"name\":\"" + name + "\", " +
                "\"modeNames\":\"" + modeNames + "\", " +
                "\"deviceModeName\":\"" + deviceModeName + "\", " +
                "\"cctParams\":\"" + cctParams + "\", " +
                "\"intParams\":\"" + intParams + "\", " +
                "\"fxParams\":\"" + fxParams + "\", " +
                "\"rgbwParams\":\"" + rgbwParams + "\", " +
                "\"hsiParams\":\"" + hsiParams + "\", " +
                "\"lightEffectParams\":\"" + lightEffectParams + "\"" +
                '}';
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

    public String getPositionImg() {
        return positionImg;
    }

    public void setPositionImg(String positionImg) {
        this.positionImg = positionImg;
    }

    public String getPhotographyImg() {
        return photographyImg;
    }

    public void setPhotographyImg(String photographyImg) {
        this.photographyImg = photographyImg;
    }
}
