/*
 * Holds what the app keeps about one power device: identity, firmware versions with their update
 * flags, image URLs, switch and lamp state, battery, temperature, discharge time, brightness,
 * upgrade progress, scene, and a list of per-port readings in the nested PortDataBean. Both
 * classes are Parcelable. Each writes its fields to a Parcel in a fixed order and reads them back
 * in the same order in a protected constructor, and the outer class rebuilds its port list through
 * the nested class's CREATOR. The only logic is in setDeviceOnline, which uses
 * deviceOnlineNotCount to require three offline reports in a row before the online flag drops to
 * 0.
 */
package com.fenlerix.bluetoothled.common.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class MainPowerDataBean implements Parcelable {

    /**
     * 主键
     */
    private long id;
    /**
     * Written as the second Parcel field, right after id. Like every String here it may be null,
     * and a Parcel string round trip keeps null as null.
     */
    private String deviceMac;
    /**
     * 设备名称
     */
    private String deviceName;
    /**
     * Stored as given with no checks, and null on a bean built with the no-argument constructor.
     */
    private String deviceType;
    /**
     * 设备在线&离线
     */
    private int deviceOnline = 1;

    /**
     * Counts offline reports that arrive through setDeviceOnline in a row while the bean is still
     * online, rising 0, 1, 2, 3. It is set to 3 on any offline report once the bean is offline,
     * and any non-zero report sets it back to 0. It is parcelled, so a copy keeps its place in the
     * count.
     */
    private int deviceOnlineNotCount = 0;
    /**
     * 主版本号
     */
    private String firmwareMcuVersion;
    /**
     * 主版本号是否升级
     */
    private boolean isMcuUpdate;
    /**
     * 副版本号
     */
    private String firmwareBleVersion;
    /**
     * 副版本号是否升级
     */
    private boolean isBleUpdate;
    /**
     * 设备背景图片
     */
    private String imgNormalBgUrl;
    /**
     * 开启背景图
     */
    private String imgOpenUrl;
    /**
     * 关闭背景图
     */
    private String imgCloseUrl;
    /**
     * 设备logo
     */
    private String imgLogoUrl;
    /**
     * 大电源开关灯状态
     */
    private boolean isSwitch;
    /**
     * 电池电量
     */
    private String battery;
    /**
     * 电池温度
     */
    private String temperature;
    /**
     * 充电状态
     */
    private int chargingStatus;
    /**
     * 已放电
     */
    private int day;
    /**
     * Like day, hour and minute are raw ints. Nothing here carries minutes into hours or hours
     * into days, so callers must supply values that are already split.
     */
    private int hour;
    private int minute;
    /**
     * 屏幕亮度
     */
    private int screenBrightness;
    /**
     * 灯板亮度
     */
    private int lampBrightness;
    /**
     * 是否开启了灯板
     */
    private boolean lampSwitch;
    /**
     * 升级的进度
     */
    private float upgradingProgress;
    // 升级时是否是选中状态
    private boolean upgradingIsSelect;
    /**
     * 场景名称
     */
    private String sceneName;
    /**
     * 场景ID
     */
    private String sceneId;
    /**
     * 是否添加了防丢锁
     */
    private boolean isAddLock;

    /**
     * Null until it is set or until a Parcel holding a list is read. The getter hands out this
     * same list, so changes made through it show in the bean.
     */
    private ArrayList<PortDataBean> portDataBeans;

    /**
     * Independent of PortDataBean's own isSelected and of upgradingIsSelect; all three flags are
     * set separately.
     */
    private boolean isSelected;

    /**
     * One port's status, exception number, voltage and power text, plus two selection and display
     * flags. It is parcelled in its own fixed order so it can sit inside the outer bean's typed
     * list.
     */
    public static class PortDataBean implements Parcelable {

        /**
         * First field in the port's Parcel layout.
         */
        private String title;
        /**
         * 端口电源状态
         */
        private int portStatus;
        /**
         * 端口异常号
         */
        private int exceptionNumber;
        /**
         * 电压
         */
        private String voltage;

        /**
         * 功率
         */
        private String power;

        /**
         * Each flag goes through the Parcel as one byte: 1 for true and 0 for false.
         */
        private boolean isSelected;
        private boolean isPortShow;

        /**
         * Leaves every field at its default: null strings, zero ints and false flags.
         */
        public PortDataBean() {

        }

        /**
         * Reads in exactly the order writeToParcel writes. Adding, removing or reordering a field
         * on one side only shifts every later read. A byte of any non-zero value reads as true.
         */
        protected PortDataBean(Parcel in) {
            title = in.readString();
            portStatus = in.readInt();
            exceptionNumber = in.readInt();
            voltage = in.readString();
            power = in.readString();
            isSelected = in.readByte() != 0;
            isPortShow = in.readByte() != 0;
        }

        /**
         * Used by createTypedArrayList in the outer Parcel constructor to rebuild each port entry.
         */
        public static final Creator<PortDataBean> CREATOR = new Creator<PortDataBean>() {
            @Override
            public PortDataBean createFromParcel(Parcel in) {
                return new PortDataBean(in);
            }

            @Override
            public PortDataBean[] newArray(int size) {
                return new PortDataBean[size];
            }
        };

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public int getPortStatus() {
            return portStatus;
        }

        public void setPortStatus(int portStatus) {
            this.portStatus = portStatus;
        }

        public int getExceptionNumber() {
            return exceptionNumber;
        }

        public void setExceptionNumber(int exceptionNumber) {
            this.exceptionNumber = exceptionNumber;
        }

        public String getVoltage() {
            return voltage;
        }

        public void setVoltage(String voltage) {
            this.voltage = voltage;
        }

        public String getPower() {
            return power;
        }

        public void setPower(String power) {
            this.power = power;
        }

        public boolean isSelected() {
            return isSelected;
        }

        public void setSelected(boolean selected) {
            isSelected = selected;
        }

        public boolean isPortShow() {
            return isPortShow;
        }

        public void setPortShow(boolean portShow) {
            isPortShow = portShow;
        }

        /**
         * Emits a JSON-like object in which the two flags are quoted strings, for example
         * "isSelected":"true", while portStatus and exceptionNumber are bare numbers. Values are
         * joined as they are, without escaping.
         */
        @Override
        public String toString() {
            return "{" +
                    "\"title\":\"" + title + "\"" +
                    ", \"portStatus\":" + portStatus +
                    ", \"exceptionNumber\":" + exceptionNumber +
                    ", \"voltage\":\"" + voltage + "\"" +
                    ", \"power\":\"" + power + "\"" +
                    ", \"isSelected\":\"" + isSelected + "\"" +
                    ", \"isPortShow\":\"" + isPortShow + "\"" +
                    '}';
        }

        /**
         * Zero tells Android the content holds no file descriptors.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Sets the layout for one port: title, portStatus, exceptionNumber, voltage, power,
         * isSelected, isPortShow.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(title);
            dest.writeInt(portStatus);
            dest.writeInt(exceptionNumber);
            dest.writeString(voltage);
            dest.writeString(power);
            dest.writeByte((byte) (isSelected ? 1 : 0));
            dest.writeByte((byte) (isPortShow ? 1 : 0));
        }
    }

    /**
     * A fresh bean starts with deviceOnline 1 and deviceOnlineNotCount 0 from the field
     * initialisers; every other field keeps its default.
     */
    public MainPowerDataBean() {

    }

    /**
     * Must mirror writeToParcel field for field, ending with the lock flag, the port list and then
     * isSelected. The port list is read through PortDataBean.CREATOR, so the nested class's layout
     * is part of this one.
     */
    protected MainPowerDataBean(Parcel in) {
        id = in.readLong();
        deviceMac = in.readString();
        deviceFirmwareVersionName = in.readString();
        deviceName = in.readString();
        deviceType = in.readString();
        deviceOnline = in.readInt();
        deviceOnlineNotCount = in.readInt();
        firmwareMcuVersion = in.readString();
        isMcuUpdate = in.readByte() != 0;
        firmwareBleVersion = in.readString();
        isBleUpdate = in.readByte() != 0;
        imgNormalBgUrl = in.readString();
        imgOpenUrl = in.readString();
        imgCloseUrl = in.readString();
        imgLogoUrl = in.readString();
        isSwitch = in.readByte() != 0;
        battery = in.readString();
        temperature = in.readString();
        chargingStatus = in.readInt();
        day = in.readInt();
        hour = in.readInt();
        minute = in.readInt();
        screenBrightness = in.readInt();
        lampBrightness = in.readInt();
        lampSwitch = in.readByte() != 0;
        upgradingProgress = in.readFloat();
        upgradingIsSelect = in.readByte() != 0;
        sceneName = in.readString();
        sceneId = in.readString();
        isAddLock = in.readByte() != 0;
        // createTypedArrayList returns null when writeTypedList was given null. So a bean sent
        // without ports comes back with a null list, not an empty one.
        portDataBeans = in.createTypedArrayList(PortDataBean.CREATOR);
        isSelected = in.readByte() != 0;
    }

    /**
     * Rebuilds beans through the protected constructor. newArray only allocates an array filled
     * with nulls.
     */
    public static final Creator<MainPowerDataBean> CREATOR = new Creator<MainPowerDataBean>() {
        @Override
        public MainPowerDataBean createFromParcel(Parcel in) {
            return new MainPowerDataBean(in);
        }

        @Override
        public MainPowerDataBean[] newArray(int size) {
            return new MainPowerDataBean[size];
        }
    };

    public long getId() {
        return id;
    }

    public void setId(long id) {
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

    public String getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    /**
     * Holds 1 or 0 after setDeviceOnline, but whatever int was passed to setDirectDeviceOnline.
     */
    public int getDeviceOnline() {
        return deviceOnline;
    }

    /**
     * Debounces offline reports. Any non-zero value counts as online: the flag becomes 1 and the
     * counter resets. A 0 while online only bumps the counter. A 0 while already offline sets the
     * counter straight to 3. Example from a fresh bean: 0 gives count 1, 0 gives 2, and a third 0
     * gives 3 with deviceOnline 0. A following 1 gives deviceOnline 1 and count 0.
     */
    public void setDeviceOnline(int deviceOnline) {
        if (deviceOnline == 0) {
            if (this.deviceOnline == 0) {
                deviceOnlineNotCount = 3;
            } else {
                deviceOnlineNotCount += 1;
            }

            // The counter reaches 3 on the third offline report in a row, or at once when the bean
            // is already offline, and either way the flag ends at 0. Counts of 1 and 2 leave the
            // flag unchanged.
            if (deviceOnlineNotCount == 3) {
                this.deviceOnline = 0;
            }
        } else {
            this.deviceOnline = 1;
            deviceOnlineNotCount = 0;
        }
    }

    /**
     * Sets the flag as given, with no debounce, and leaves deviceOnlineNotCount untouched. A later
     * setDeviceOnline call therefore continues from the old count.
     */
    public void setDirectDeviceOnline(int deviceOnline) {
        this.deviceOnline = deviceOnline;
    }

    public int getDeviceOnlineNotCount() {
        return deviceOnlineNotCount;
    }

    /**
     * Writing the counter directly changes how many more offline reports setDeviceOnline needs.
     * For example, 2 means the next 0 takes an online bean offline.
     */
    public void setDeviceOnlineNotCount(int deviceOnlineNotCount) {
        this.deviceOnlineNotCount = deviceOnlineNotCount;
    }

    /**
     * 设备版本号
     */
    private String deviceFirmwareVersionName;

    public String getFirmwareMcuVersion() {
        return firmwareMcuVersion;
    }

    public void setFirmwareMcuVersion(String firmwareMcuVersion) {
        this.firmwareMcuVersion = firmwareMcuVersion;
    }

    public boolean isMcuUpdate() {
        return isMcuUpdate;
    }

    public void setMcuUpdate(boolean mcuUpdate) {
        isMcuUpdate = mcuUpdate;
    }

    public String getFirmwareBleVersion() {
        return firmwareBleVersion;
    }

    public void setFirmwareBleVersion(String firmwareBleVersion) {
        this.firmwareBleVersion = firmwareBleVersion;
    }

    public boolean isBleUpdate() {
        return isBleUpdate;
    }

    public void setBleUpdate(boolean bleUpdate) {
        isBleUpdate = bleUpdate;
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

    public boolean isSwitch() {
        return isSwitch;
    }

    public void setSwitch(boolean aSwitch) {
        isSwitch = aSwitch;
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

    public float getUpgradingProgress() {
        return upgradingProgress;
    }

    public void setUpgradingProgress(float upgradingProgress) {
        this.upgradingProgress = upgradingProgress;
    }

    public boolean isUpgradingIsSelect() {
        return upgradingIsSelect;
    }

    public void setUpgradingIsSelect(boolean upgradingIsSelect) {
        this.upgradingIsSelect = upgradingIsSelect;
    }

    public boolean isLampSwitch() {
        return lampSwitch;
    }

    public void setLampSwitch(boolean lampSwitch) {
        this.lampSwitch = lampSwitch;
    }

    /**
     * Returns the stored list itself, not a copy.
     */
    public ArrayList<PortDataBean> getPortDataBeans() {
        return portDataBeans;
    }

    /**
     * Keeps the caller's list by reference. Later changes to that list show here, and
     * writeToParcel sends them.
     */
    public void setPortDataBeans(ArrayList<PortDataBean> portDataBeans) {
        this.portDataBeans = portDataBeans;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public boolean isAddLock() {
        return isAddLock;
    }

    public void setAddLock(boolean addLock) {
        isAddLock = addLock;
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

    /**
     * Builds a JSON-like string that leaves out id, deviceOnline, deviceOnlineNotCount and
     * upgradingIsSelect. It nests each port's own toString inside ArrayList brackets, or prints
     * null. It writes sceneName and sceneId without quotes.
     */
    @Override
    public String toString() {
        return "{" +
                "\"deviceMac\":\"" + deviceMac + "\"" +
                ", \"deviceFirmwareVersionName\":\"" + deviceFirmwareVersionName + "\"" +
                ", \"deviceName\":\"" + deviceName + "\"" +
                ", \"deviceType\":\"" + deviceType + "\"" +
                ", \"firmwareMcuVersion\":\"" + firmwareMcuVersion + "\"" +
                ", \"isMcuUpdate\":\"" + isMcuUpdate + "\"" +
                ", \"firmwareBleVersion\":\"" + firmwareBleVersion + "\"" +
                ", \"isBleUpdate\":\"" + isBleUpdate + "\"" +
                ", \"imgNormalBgUrl\":\"" + imgNormalBgUrl + "\"" +
                ", \"imgOpenUrl\":\"" + imgOpenUrl + "\"" +
                ", \"imgCloseUrl\":\"" + imgCloseUrl + "\"" +
                ", \"imgLogoUrl\":\"" + imgLogoUrl + "\"" +
                ", \"isSwitch\":" + isSwitch +
                ", \"battery\":\"" + battery + "\"" +
                ", \"temperature\":\"" + temperature + "\"" +
                ", \"chargingStatus\":" + chargingStatus +
                ", \"day\":" + day +
                ", \"hour\":" + hour +
                ", \"minute\":" + minute +
                ", \"screenBrightness\":" + screenBrightness +
                ", \"lampBrightness\":" + lampBrightness +
                ", \"upgradingProgress\":" + upgradingProgress +
                ", \"lampSwitch\":" + lampSwitch +
                ", \"portDataBeans\":" + portDataBeans +
                ", \"isSelected\":" + isSelected +
                ", \"isAddLock\":" + isAddLock +
                ", \"sceneName\":" + sceneName +
                ", \"sceneId\":" + sceneId +
                '}';
    }

    /**
     * Zero, since no field, port entries included, is a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Defines the Parcel layout that the protected constructor reads back, so both must change
     * together. Each boolean becomes one byte.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeString(deviceMac);
        dest.writeString(deviceFirmwareVersionName);
        dest.writeString(deviceName);
        dest.writeString(deviceType);
        dest.writeInt(deviceOnline);
        dest.writeInt(deviceOnlineNotCount);
        dest.writeString(firmwareMcuVersion);
        dest.writeByte((byte) (isMcuUpdate ? 1 : 0));
        dest.writeString(firmwareBleVersion);
        dest.writeByte((byte) (isBleUpdate ? 1 : 0));
        dest.writeString(imgNormalBgUrl);
        dest.writeString(imgOpenUrl);
        dest.writeString(imgCloseUrl);
        dest.writeString(imgLogoUrl);
        dest.writeByte((byte) (isSwitch ? 1 : 0));
        dest.writeString(battery);
        dest.writeString(temperature);
        dest.writeInt(chargingStatus);
        dest.writeInt(day);
        dest.writeInt(hour);
        dest.writeInt(minute);
        dest.writeInt(screenBrightness);
        dest.writeInt(lampBrightness);
        dest.writeByte((byte) (lampSwitch ? 1 : 0));
        dest.writeFloat(upgradingProgress);
        dest.writeByte((byte) (upgradingIsSelect ? 1 : 0));
        dest.writeString(sceneName);
        dest.writeString(sceneId);
        dest.writeByte((byte) (isAddLock ? 1 : 0));
        // writeTypedList writes the list size first, then each port through
        // PortDataBean.writeToParcel. A null list is recorded as such.
        dest.writeTypedList(portDataBeans);
        dest.writeByte((byte) (isSelected ? 1 : 0));
    }
}
