/*
 * Describes a shared shooting scene: id, name, remark, a sync direction and a list of entries,
 * where each entry wraps a group or a single device. GroupOrDeviceBean adds a type tag and UI
 * state such as switch, online and checked flags. GroupBean holds member DeviceBeans plus light
 * settings, and DeviceBean adds battery and charge readings. Each class here implements
 * Serializable, and each toString folds its children's toString into one nested JSON-style string.
 */
package com.fenlerix.bluetoothled.bean;

import com.fenlerix.bluetoothled.common.bean.DeviceModeParamsBean;
import java.io.Serializable;
import java.util.List;

public class SceneShareInfoBean implements Serializable{


    /**
     * sceneId : 分享的拍摄场景id
     * sceneName : 分享的拍摄场景名称
     * sceneRemark : 拍摄场景备注
     */

    public static final String TYPE_GROUP = "group";
    public static final String TYPE_DEVICE = "device";
    public String sceneId;
    public String sceneName;
    public String sceneRemark;
    /**
     * syncType holds one of these two codes. An unset int field is 0, so a newly built bean reads
     * as SYNC_TYPE_APP_TO_DEVICE until syncType is assigned.
     */
    public static final int SYNC_TYPE_APP_TO_DEVICE = 0;
    public static final int SYNC_TYPE_DEVICE_TO_APP = 1;
    public int syncType;
    public List<GroupOrDeviceBean> groupOrDevice;

    /**
     * One list entry of the scene. Its public group and device fields sit beside private UI state
     * that is reached only through the accessors below.
     */
    public static class GroupOrDeviceBean implements Serializable{

        public GroupBean group;
        public DeviceBean device;
        public String type;
        /**
         * Switch and online state are kept as text rather than booleans, so they stay null until
         * set.
         */
        private String isSwitch;
        private String isOnline;
        /**
         * Both checked flags start false on a new entry.
         */
        private boolean isLightChecked;
        private boolean isColorChecked;
        private List<String> listName;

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

        /**
         * The is/set pair drops the "is" prefix from the setter name, following JavaBean naming
         * for a boolean property called lightChecked.
         */
        public void setLightChecked(boolean lightChecked) {
            isLightChecked = lightChecked;
        }

        public boolean isColorChecked() {
            return isColorChecked;
        }

        public void setColorChecked(boolean colorChecked) {
            isColorChecked = colorChecked;
        }

        @Override
        public String toString() {
            // group and device go through their own toString, and a null one prints as bare null.
            // listName uses List.toString, so two names print as [a, b] with unquoted elements.
            return "{" +
                    "\"group\":" + group +
                    ", \"device\":" + device +
                    ", \"type\":\"" + type + '\"' +

                    ", \"isSwitch\":\"" + isSwitch + '\"' +
                    ", \"isOnline\":\"" + isOnline + '\"' +
                    ", \"isLightChecked\":" + isLightChecked +
                    ", \"isColorChecked\":" + isColorChecked +
                    ", \"listName\":" + listName +
                    '}';
        }
    }

    /**
     * A group of lights. allDevice lists its member devices, and brightness and colorTemperature
     * read as 0 until assigned.
     */
    public static class GroupBean implements Serializable {

        public int id;
        public String uuid;
        public String name;
        public String blueAddress;
        public List<DeviceBean> allDevice;
        public int kindNum;
        public DeviceModeParamsBean deviceModeParams;
        public int brightness;
        public int colorTemperature;

        @Override
        public String toString() {
            // allDevice prints through List.toString, which calls each DeviceBean.toString, so a
            // group's text nests every member device in full.
            return "{" +
                    "\"id\":" + id +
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
     * A single light. Identity and light settings are public fields, while type name, battery,
     * charge and switch/online state are private with accessors.
     */
    public static class DeviceBean implements Serializable{

        public int id;
        public String uuid;
        public String name;
        public String blueAddress;
        public DeviceModeParamsBean deviceModeParams;
        public int brightness;
        public int colorTemperature;
        private String typeName;
        /**
         * battery, percent and chargeStatus are ints, so a reading that was never set looks the
         * same as 0.
         */
        private int battery;
        private int percent;
        private int chargeStatus;
        private String isSwitch;
        private String isOnline;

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

        @Override
        public String toString() {
            return "{" +
                    "\"id\":" + id +
                    ", \"uuid\":\"" + uuid + '\"' +
                    ", \"name\":\"" + name + '\"' +
                    ", \"blueAddress\":\"" + blueAddress + '\"' +
                    ", \"deviceModeParams\":" + deviceModeParams +
                    ", \"brightness\":" + brightness +
                    ", \"colorTemperature\":" + colorTemperature +
                    ", \"typeName\":\"" + typeName + '\"' +
                    ", \"battery\":" + battery +
                    ", \"percent\":" + percent +
                    ", \"chargeStatus\":" + chargeStatus +
                    ", \"isSwitch\":\"" + isSwitch + '\"' +
                    ", \"isOnline\":\"" + isOnline + '\"' +
                    '}';
        }
    }

    @Override
    public String toString() {
        // groupOrDevice expands through List.toString, so this one string contains every entry,
        // group and device in the scene.
        return "{" +
                "\"sceneId\":\"" + sceneId + '\"' +
                ", \"sceneName\":\"" + sceneName + '\"' +
                ", \"sceneRemark\":\"" + sceneRemark + '\"' +
                ", \"syncType\":" + syncType +
                ", \"groupOrDevice\":" + groupOrDevice +
                '}';
    }
}
