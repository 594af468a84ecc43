package com.fenlerix.bluetoothled.util.view.db;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;

/**
 * greendao电源，数据库保存实体类，设备数据
 */
@Entity
public class PowerGreenDaoDataBean {
    //================ 数据库保存字段 ================
    // 自增主键
    @Id(autoincrement = true)
    private Long id;
    //============== 数据库保存字段end ===============

    /** 电源 设备的MAC */
    private String deviceMac;
    /** 设备固件版本信息名称 */
    private String deviceFirmwareVersionName;
    /** 设备名称 */
    private String deviceName;
    /** 设备类型 */
    private String deviceType;
    /** MCU固件版本号 */
    private String firmwareMcuVersion;
    /** 蓝牙固件版本号 */
    private String firmwareBleVersion;
    /** 打开的图标url */
    private String imgOpenUrl;
    /** 关闭的图标url */
    private String imgCloseUrl;
    /** 正常背景颜色图标url */
    private String imgNormalBgUrl;
    /** logo图标url */
    private String imgLogoUrl;
    /** 电量 */
    private String battery;
    /** 温度 */
    private String temperature;
    /** 充电状态 */
    private int chargingStatus;
    /** 时间 天 */
    private int day;
    /** 时间 时 */
    private int hour;
    /** 时间 分 */
    private int minute;
    /** 屏幕亮度 */
    private int screenBrightness;
    /** 设备在线状态 */
    private int deviceOnline;
    private int deviceOnlineNotCount;
    /** 灯条亮度 */
    private int lampBrightness;
    /** 灯是否亮 为true 则亮 */
    private boolean lampSwitch;
    /** 端口数据 */
    private String portDataJson;
    /** 场景名称 */
    private String sceneName;
    /** 场景Id */
    private String sceneId;
    private boolean isAddLock;

    @Generated(hash = 1347441558)
    public PowerGreenDaoDataBean(Long id, String deviceMac, String deviceFirmwareVersionName,
            String deviceName, String deviceType, String firmwareMcuVersion,
            String firmwareBleVersion, String imgOpenUrl, String imgCloseUrl,
            String imgNormalBgUrl, String imgLogoUrl, String battery, String temperature,
            int chargingStatus, int day, int hour, int minute, int screenBrightness,
            int deviceOnline, int deviceOnlineNotCount, int lampBrightness, boolean lampSwitch,
            String portDataJson, String sceneName, String sceneId, boolean isAddLock) {
        this.id = id;
        this.deviceMac = deviceMac;
        this.deviceFirmwareVersionName = deviceFirmwareVersionName;
        this.deviceName = deviceName;
        this.deviceType = deviceType;
        this.firmwareMcuVersion = firmwareMcuVersion;
        this.firmwareBleVersion = firmwareBleVersion;
        this.imgOpenUrl = imgOpenUrl;
        this.imgCloseUrl = imgCloseUrl;
        this.imgNormalBgUrl = imgNormalBgUrl;
        this.imgLogoUrl = imgLogoUrl;
        this.battery = battery;
        this.temperature = temperature;
        this.chargingStatus = chargingStatus;
        this.day = day;
        this.hour = hour;
        this.minute = minute;
        this.screenBrightness = screenBrightness;
        this.deviceOnline = deviceOnline;
        this.deviceOnlineNotCount = deviceOnlineNotCount;
        this.lampBrightness = lampBrightness;
        this.lampSwitch = lampSwitch;
        this.portDataJson = portDataJson;
        this.sceneName = sceneName;
        this.sceneId = sceneId;
        this.isAddLock = isAddLock;
    }

    @Generated(hash = 413543879)
    public PowerGreenDaoDataBean() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getDeviceMac() {
        return deviceMac;
    }

    public void setDeviceMac(String deviceMac) {
        this.deviceMac = deviceMac;
    }

    public String getDeviceFirmwareVersionName() {
        return deviceFirmwareVersionName;
    }

    public void setDeviceFirmwareVersionName(String deviceFirmwareVersionName) {
        this.deviceFirmwareVersionName = deviceFirmwareVersionName;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public String getFirmwareMcuVersion() {
        return firmwareMcuVersion;
    }

    public void setFirmwareMcuVersion(String firmwareMcuVersion) {
        this.firmwareMcuVersion = firmwareMcuVersion;
    }

    public String getFirmwareBleVersion() {
        return firmwareBleVersion;
    }

    public void setFirmwareBleVersion(String firmwareBleVersion) {
        this.firmwareBleVersion = firmwareBleVersion;
    }

    public String getImgOpenUrl() {
        return imgOpenUrl;
    }

    public void setImgOpenUrl(String imgOpenUrl) {
        this.imgOpenUrl = imgOpenUrl;
    }

    public String getImgCloseUrl() {
        return imgCloseUrl;
    }

    public void setImgCloseUrl(String imgCloseUrl) {
        this.imgCloseUrl = imgCloseUrl;
    }

    public String getImgNormalBgUrl() {
        return imgNormalBgUrl;
    }

    public void setImgNormalBgUrl(String imgNormalBgUrl) {
        this.imgNormalBgUrl = imgNormalBgUrl;
    }

    public String getImgLogoUrl() {
        return imgLogoUrl;
    }

    public void setImgLogoUrl(String imgLogoUrl) {
        this.imgLogoUrl = imgLogoUrl;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public String getBattery() {
        return battery;
    }

    public void setBattery(String battery) {
        this.battery = battery;
    }

    public String getTemperature() {
        return temperature;
    }

    public void setTemperature(String temperature) {
        this.temperature = temperature;
    }

    public int getChargingStatus() {
        return chargingStatus;
    }

    public void setChargingStatus(int chargingStatus) {
        this.chargingStatus = chargingStatus;
    }

    public int getDay() {
        return day;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public int getHour() {
        return hour;
    }

    public void setHour(int hour) {
        this.hour = hour;
    }

    public int getMinute() {
        return minute;
    }

    public void setMinute(int minute) {
        this.minute = minute;
    }

    public int getScreenBrightness() {
        return screenBrightness;
    }

    public void setScreenBrightness(int screenBrightness) {
        this.screenBrightness = screenBrightness;
    }

    public int getLampBrightness() {
        return lampBrightness;
    }

    public void setLampBrightness(int lampBrightness) {
        this.lampBrightness = lampBrightness;
    }

    public boolean getLampSwitch() {
        return lampSwitch;
    }

    public void setLampSwitch(boolean lampSwitch) {
        this.lampSwitch = lampSwitch;
    }

    public String getPortDataJson() {
        return portDataJson;
    }

    public void setPortDataJson(String portDataJson) {
        this.portDataJson = portDataJson;
    }

    public int getDeviceOnline() {
        return deviceOnline;
    }

    public void setDeviceOnline(int deviceOnline) {
        this.deviceOnline = deviceOnline;
    }

    public int getDeviceOnlineNotCount() {
        return deviceOnlineNotCount;
    }

    public void setDeviceOnlineNotCount(int deviceOnlineNotCount) {
        this.deviceOnlineNotCount = deviceOnlineNotCount;
    }

    public String getSceneName() {
        return sceneName;
    }

    public void setSceneName(String sceneName) {
        this.sceneName = sceneName;
    }

    public String getSceneId() {
        return sceneId;
    }

    public void setSceneId(String sceneId) {
        this.sceneId = sceneId;
    }

    @Override
    public String toString() {
        return "电源数据库Bean->{" +
                "\"id\":" + id +
                ", \"deviceMac\":\"" + deviceMac + '\"' +
                ", \"deviceFirmwareVersionName\":\"" + deviceFirmwareVersionName + '\"' +
                ", \"deviceName\":\"" + deviceName + '\"' +
                ", \"deviceType\":\"" + deviceType + '\"' +
                ", \"firmwareMcuVersion\":\"" + firmwareMcuVersion + '\"' +
                ", \"firmwareBleVersion\":\"" + firmwareBleVersion + '\"' +
                ", \"imgOpenUrl\":\"" + imgOpenUrl + '\"' +
                ", \"imgCloseUrl\":\"" + imgCloseUrl + '\"' +
                ", \"imgNormalBgUrl\":\"" + imgNormalBgUrl + '\"' +
                ", \"imgLogoUrl\":\"" + imgLogoUrl + '\"' +
                ", \"battery\":\"" + battery + '\"' +
                ", \"temperature\":\"" + temperature + '\"' +
                ", \"chargingStatus\":" + chargingStatus +
                ", \"day\":" + day +
                ", \"hour\":" + hour +
                ", \"minute\":" + minute +
                ", \"screenBrightness\":" + screenBrightness +
                ", \"deviceOnline\":" + deviceOnline +
                ", \"deviceOnlineNotCount\":" + deviceOnlineNotCount +
                ", \"lampBrightness\":" + lampBrightness +
                ", \"lampSwitch\":" + lampSwitch +
                ", \"portDataJson\":\"" + portDataJson + '\"' +
                ", \"sceneName\":\"" + sceneName + '\"' +
                ", \"sceneId\":\"" + sceneId + '\"' +
                '}';
    }

    public boolean getIsAddLock() {
        return isAddLock;
    }

    public void setIsAddLock(boolean addLock) {
        isAddLock = addLock;
    }

}
