/*
 * Packages a scene for sharing as one Serializable object tree. The tree holds the scene id, name
 * and remark, a sync-direction flag, and a list of entries that each hold a group reference, a
 * device reference and a type string. TYPE_GROUP and TYPE_DEVICE are the two named type values,
 * but nothing here checks that the type matches which reference is set. Groups list their member
 * devices in turn, so a device can appear both on its own and inside a group. toString walks the
 * whole tree, each level calling the next level's toString, to give one nested JSON-shaped string.
 */
package com.fenlerix.bluetoothled.common.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 场景分享打包的 数据类
 */
public class SceneShareInfoBean implements Serializable {

    /**
     * Named values for GroupOrDeviceBean.type. That field is a plain String, so any other text is
     * accepted as well.
     */
    public static final String TYPE_GROUP = "group";
    public static final String TYPE_DEVICE = "device";

    /**
     * 当前应用场景数据  和 设备场景数据 相互同步的类型
     */
    public static final int SYNC_TYPE_APP_TO_DEVICE = 0;
    /**
     * syncType holds one of these flags. Because an int field defaults to 0, a bean whose syncType
     * is never assigned reads as SYNC_TYPE_APP_TO_DEVICE.
     */
    public static final int SYNC_TYPE_DEVICE_TO_APP = 1;

    public String sceneId;
    public String sceneName;
    public String sceneRemark;
    public int syncType;
    /**
     * toString prints this through List.toString as [{...}, {...}], or as null when it is unset.
     */
    public List<GroupOrDeviceBean> groupOrDevice;


    @Override
    public String toString() {
        return "{\"sceneId\":\"" + sceneId + '\"' +
                ", \"sceneName\":\"" + sceneName + '\"' +
                ", \"sceneRemark\":\"" + sceneRemark + '\"' +
                ", \"syncType\":" + syncType +
                ", \"groupOrDevice\":" + groupOrDevice +
                '}';
    }

    /**
     * One shareable entry plus its display state: image URLs, switch and online flags kept as
     * strings, two user-selection booleans and a list of effect names.
     */
    public static class GroupOrDeviceBean implements Serializable {
        /**
         * group, device and type are public and also have accessors, so both routes reach the same
         * field.
         */
        public GroupBean group;
        public DeviceBean device;
        public String type;
        /**
         * Kept as a String, not a boolean, so it stays null until set and toString prints it
         * quoted.
         */
        private String isSwitch;
        private String isOnline;//设备是否在线

        private String imgNormalBgUrl;//默认情况下 背景图片
        private String imgOpenUrl;//打开情况下的背景图片
        private String imgCloseUrl;//关闭情况下的背景图片
        private String imgLogoUrl;
        /**
         * These booleans use the isX getter pattern with the is prefix dropped from the setter, so
         * setLightChecked(true) is what sets isLightChecked.
         */
        private boolean isLightChecked;//是否被用户选中亮度
        private boolean isColorChecked;//是否被用户选中颜色
        private List<String> listName;//效果

        public String getIsSwitch() {
            return isSwitch;
        }

        public void setIsSwitch(String isSwitch) {
            this.isSwitch = isSwitch;
        }

        public String getIsOnline() {
            return isOnline;
        }

        public void setIsOnline(String isOnline) {
            this.isOnline = isOnline;
        }

        public List<String> getListName() {
            return listName;
        }

        public void setListName(List<String> listName) {
            this.listName = listName;
        }

        public boolean isLightChecked() {
            return isLightChecked;
        }

        public void setLightChecked(boolean lightChecked) {
            isLightChecked = lightChecked;
        }

        public boolean isColorChecked() {
            return isColorChecked;
        }

        public void setColorChecked(boolean colorChecked) {
            isColorChecked = colorChecked;
        }


        public GroupBean getGroup() {
            return group;
        }

        public void setGroup(GroupBean group) {
            this.group = group;
        }

        public DeviceBean getDevice() {
            return device;
        }

        public void setDevice(DeviceBean device) {
            this.device = device;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getImgNormalBgUrl() {
            return imgNormalBgUrl;
        }

        public void setImgNormalBgUrl(String imgNormalBgUrl) {
            this.imgNormalBgUrl = imgNormalBgUrl;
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

        public String getImgLogoUrl() {
            return imgLogoUrl;
        }

        public void setImgLogoUrl(String imgLogoUrl) {
            this.imgLogoUrl = imgLogoUrl;
        }

        /**
         * Nests group and device through their own toString. An entry with only a device set
         * therefore prints "group":null followed by the full device object.
         */
        @Override
        public String toString() {
            return "{\"group\":" + group +
                    ", \"device\":" + device +
                    ", \"type\":\"" + type + '\"' +
                    ", \"isSwitch\":\"" + isSwitch + '\"' +
                    ", \"isOnline\":\"" + isOnline + '\"' +
                    ", \"imgNormalBgUrl\":\"" + imgNormalBgUrl + '\"' +
                    ", \"imgOpenUrl\":\"" + imgOpenUrl + '\"' +
                    ", \"imgCloseUrl\":\"" + imgCloseUrl + '\"' +
                    ", \"imgLogoUrl\":\"" + imgLogoUrl + '\"' +
                    ", \"isLightChecked\":" + isLightChecked +
                    ", \"isColorChecked\":" + isColorChecked +
                    ", \"listName\":" + listName +
                    '}';
        }
    }

    /**
     * A group of lights with its members in allDevice. Its fields are public with no accessors and
     * are assigned directly.
     */
    public static class GroupBean implements Serializable {
        public int id;
        public String uuid;
        public String name;
        public String blueAddress;
        /**
         * Java serialization of a GroupBean writes this whole member list along with it.
         */
        public List<DeviceBean> allDevice;
        public int kindNum;
        // 当前已经存储了 模式 以及参数
        public DeviceModeParamsBean deviceModeParams;
        /**
         * brightness and colorTemperature are ints, so unset values read as 0.
         */
        public int brightness; // 亮度
        public int colorTemperature; // 温度

        @Override
        public String toString() {
            return "{\"id\":" + id +
                    ", \"uuid\":\"" + uuid + '\"' +
                    ", \"name\":\"" + name + '\"' +
                    ", \"blueAddress\":\"" + blueAddress + '\"' +
                    ", \"allDevice\":" + allDevice +
                    ", \"kindNum\":" + kindNum +
                    ", \"deviceModeParams\":" + deviceModeParams +
                    ", \"brightness\":" + brightness +
                    ", \"colorTemperature\":" + colorTemperature +
                    '}';
        }
    }

    /**
     * One light with its identity, mode, brightness, colour temperature, display URLs, battery
     * state and switch and online flags. The first seven fields are public and also have
     * accessors, and the rest are private behind accessors.
     */
    public static class DeviceBean implements Serializable {
        public int id;
        public String uuid;
        public String name;
        public String blueAddress;
        public DeviceModeParamsBean deviceModeParams;
        public int brightness; // 亮度
        public int colorTemperature; // 温度

        private String typeName;//Type Name	类型名字
        private String imgNormalBgUrl;//默认情况下 背景图片
        private String imgOpenUrl;//打开情况下的背景图片
        private String imgCloseUrl;//关闭情况下的背景图片
        private String imgLogoUrl;

        /**
         * battery, percent and chargeStatus are ints, so a value never reported reads as 0 rather
         * than null.
         */
        private int battery; //电池电量
        private int percent; // 电池电量百分比
        private int chargeStatus; // 电池充电状态
        /**
         * Like isOnline, this is a String that stays null until set.
         */
        private String isSwitch;
        private String isOnline;//设备是否在线

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getUuid() {
            return uuid;
        }

        public void setUuid(String uuid) {
            this.uuid = uuid;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getBlueAddress() {
            return blueAddress;
        }

        public void setBlueAddress(String blueAddress) {
            this.blueAddress = blueAddress;
        }

        public DeviceModeParamsBean getDeviceModeParams() {
            return deviceModeParams;
        }

        public void setDeviceModeParams(DeviceModeParamsBean deviceModeParams) {
            this.deviceModeParams = deviceModeParams;
        }

        public int getBrightness() {
            return brightness;
        }

        public void setBrightness(int brightness) {
            this.brightness = brightness;
        }

        public int getColorTemperature() {
            return colorTemperature;
        }

        public void setColorTemperature(int colorTemperature) {
            this.colorTemperature = colorTemperature;
        }

        public String getImgNormalBgUrl() {
            return imgNormalBgUrl;
        }

        public void setImgNormalBgUrl(String imgNormalBgUrl) {
            this.imgNormalBgUrl = imgNormalBgUrl;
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

        public String getImgLogoUrl() {
            return imgLogoUrl;
        }

        public void setImgLogoUrl(String imgLogoUrl) {
            this.imgLogoUrl = imgLogoUrl;
        }

        public String getTypeName() {
            return typeName;
        }

        public void setTypeName(String typeName) {
            this.typeName = typeName;
        }

        public int getBattery() {
            return battery;
        }

        public void setBattery(int battery) {
            this.battery = battery;
        }

        public int getPercent() {
            return percent;
        }

        public void setPercent(int percent) {
            this.percent = percent;
        }

        public int getChargeStatus() {
            return chargeStatus;
        }

        public void setChargeStatus(int chargeStatus) {
            this.chargeStatus = chargeStatus;
        }

        public String getIsSwitch() {
            return isSwitch;
        }

        public void setIsSwitch(String isSwitch) {
            this.isSwitch = isSwitch;
        }

        public String getIsOnline() {
            return isOnline;
        }

        public void setIsOnline(String isOnline) {
            this.isOnline = isOnline;
        }

        /**
         * Prints every field, public and private, in declaration order. A device whose battery was
         * never set prints "battery":0.
         */
        @Override
        public String toString() {
            return "{\"id\":" + id +
                    ", \"uuid\":\"" + uuid + '\"' +
                    ", \"name\":\"" + name + '\"' +
                    ", \"blueAddress\":\"" + blueAddress + '\"' +
                    ", \"deviceModeParams\":" + deviceModeParams +
                    ", \"brightness\":" + brightness +
                    ", \"colorTemperature\":" + colorTemperature +
                    ", \"typeName\":\"" + typeName + '\"' +
                    ", \"imgNormalBgUrl\":\"" + imgNormalBgUrl + '\"' +
                    ", \"imgOpenUrl\":\"" + imgOpenUrl + '\"' +
                    ", \"imgCloseUrl\":\"" + imgCloseUrl + '\"' +
                    ", \"imgLogoUrl\":\"" + imgLogoUrl + '\"' +
                    ", \"battery\":" + battery +
                    ", \"percent\":" + percent +
                    ", \"chargeStatus\":" + chargeStatus +
                    ", \"isSwitch\":\"" + isSwitch + '\"' +
                    ", \"isOnline\":\"" + isOnline + '\"' +
                    '}';
        }
    }
}
