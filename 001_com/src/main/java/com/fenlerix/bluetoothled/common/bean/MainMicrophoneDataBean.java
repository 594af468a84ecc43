/*
 * Carries the display and status state of one microphone device. This covers identifiers, product
 * and scene names, an online flag, firmware versions and upgrade flags for a receiver and two
 * transmitters, image strings, and many status values kept as Strings. The class implements
 * Parcelable so an instance can move between Android components, and the Parcel constructor reads
 * fields in exactly the order writeToParcel writes them. An instance is either built empty through
 * the public constructor and filled by setters, or rebuilt from a Parcel through CREATOR. No
 * setter validates its input, and no field is computed from another.
 */
package com.fenlerix.bluetoothled.common.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 麦克风对象展示的数据结构
 */

public class MainMicrophoneDataBean implements Parcelable {

    /**
     * Primitive long, so an id that was never set reads as 0 rather than null.
     */
    private long id;//数据库id
    private String deviceMac;//多个mesh设备的唯一标识
    /**
     * Capitalized like ProductId and DeviceId; their setters assign without this. because the
     * lower-cased parameter names do not shadow the fields.
     */
    private String VendorId;//固定的所有产品的固定值
    private String ProductId;//产品类型固定值
    private String DeviceId;//设备名称id,BLE设备
    private String productModeType;//产品模式类型
    private String productName;//产品名称
    private String deviceName;// 名称
    private String sceneName;
    private String sceneId;

    /**
     * Plain booleans, like the upgrade and selection flags, default to false and are parceled as a
     * single byte each.
     */
    private boolean deviceOnline;//设备是否在线

    private String rxFirmwareVersion;// 接收器固件版本名称
    private boolean isRxUpgrade;// 接收器是否需要升级

    private String tx1FirmwareVersion;// 发射器1固件版本名称
    private boolean isTx1Upgrade;// 发射器1是否需要升级

    private String tx2FirmwareVersion;// 发射器2固件版本名称
    private boolean isTx2Upgrade;// 发射器2是否需要升级

    /**
     * Holds a String; its accessors are getIsCurrentUpdateFirmwareType and
     * setIsCurrentUpdateFirmwareType rather than a boolean-style pair.
     */
    private String isCurrentUpdateFirmwareType;//当前升级的是哪一个设备

    private boolean isSelected;// 是否选中

    private String imgNormalBgUrl;//非复制场景中的麦克风背景图片
    private String imgOpenUrl;//复制场景中的麦克风背景图片：不静音
    private String imgCloseUrl;//复制场景中的麦克风背景图片：静音
    private String imgLogoUrl;//复制场景中的麦克风logo图片

    private String lianJieType;//接收器：  连接状态
    private String peiDuiType;//接收器：  配对状态

    private String jingYinTx1Type;//发射器1：静音状态
    private String jingYinTx2Type;//发射器2：静音状态

    private String jiangZaoTx1Type;//发射器1：降噪状态
    private String jiangZaoTx2Type;//发射器2：降噪状态
    /**
     * Kept as text like zengYiLevel, so numeric use needs parsing by the caller, and a null or
     * non-numeric value must be handled there.
     */
    private String jiangZaoLevel;//降噪值
    private String zengYiLevel;//增益值

    private String dianChiTx1ChargeType;//发射器1    ：充电状态
    /**
     * Battery levels are Strings as well; comparing them as text orders "9" after "10", so parse
     * before comparing.
     */
    private String dianChiTx1BatteryLevel;//发射器1   ：电池当前电量
    private String dianChiTx2ChargeType;//发射器2    ：充电状态
    private String dianChiTx2BatteryLevel;//发射器2   ：电池当前电量

    private String dianChiRxChargeType;//接收器：充电状态
    private String dianChiRxBatteryLevel;//接收器：电池当前电量

    private String xinHaoTx1Level;//发射器1    ：信号强度
    private String xinHaoTx2Level;//发射器2    ：信号强度

    private String waiFangType;//接收器：外放状态
    private String yinGuiType;//接收器：音轨状态
    private String tongBuType;//接收器：同步状态

    private String fangBaoType;//防爆功能  ：要不要防爆
    private String eqStatusSwitchType;//EQ 状态
    private String eqValueType;//EQ 的值

    private String kuaiMenType;//快门切换类型
    private String shengDianType;//省电切换类型

    /**
     * Leaves every String null, every boolean false and id 0 until setters run.
     */
    public MainMicrophoneDataBean() {

    }

    /**
     * Reads a long, nine strings, then alternating boolean bytes and firmware strings, then the
     * remaining strings. The sequence must match writeToParcel one for one, or every later field
     * reads shifted data.
     */
    protected MainMicrophoneDataBean(Parcel in) {
        id = in.readLong();
        deviceMac = in.readString();
        VendorId = in.readString();
        ProductId = in.readString();
        DeviceId = in.readString();
        productModeType = in.readString();
        productName = in.readString();
        deviceName = in.readString();
        sceneName = in.readString();
        sceneId = in.readString();
        // Any non-zero byte decodes as true, while writeToParcel only emits 1 or 0.
        deviceOnline = in.readByte() != 0;
        rxFirmwareVersion = in.readString();
        isRxUpgrade = in.readByte() != 0;
        tx1FirmwareVersion = in.readString();
        isTx1Upgrade = in.readByte() != 0;
        tx2FirmwareVersion = in.readString();
        isTx2Upgrade = in.readByte() != 0;
        isCurrentUpdateFirmwareType = in.readString();
        isSelected = in.readByte() != 0;
        imgNormalBgUrl = in.readString();
        imgOpenUrl = in.readString();
        imgCloseUrl = in.readString();
        imgLogoUrl = in.readString();
        // From here on every field is a String; a null passed to writeString comes back as null.
        lianJieType = in.readString();
        peiDuiType = in.readString();
        jingYinTx1Type = in.readString();
        jingYinTx2Type = in.readString();
        jiangZaoTx1Type = in.readString();
        jiangZaoTx2Type = in.readString();
        jiangZaoLevel = in.readString();
        zengYiLevel = in.readString();
        dianChiTx1ChargeType = in.readString();
        dianChiTx1BatteryLevel = in.readString();
        dianChiTx2ChargeType = in.readString();
        dianChiTx2BatteryLevel = in.readString();
        dianChiRxChargeType = in.readString();
        dianChiRxBatteryLevel = in.readString();
        xinHaoTx1Level = in.readString();
        xinHaoTx2Level = in.readString();
        waiFangType = in.readString();
        yinGuiType = in.readString();
        tongBuType = in.readString();
        fangBaoType = in.readString();
        eqStatusSwitchType = in.readString();
        eqValueType = in.readString();
        kuaiMenType = in.readString();
        shengDianType = in.readString();
    }

    /**
     * Static field that Android looks up by name when unparceling; newArray supports typed arrays
     * of this class.
     */
    public static final Creator<MainMicrophoneDataBean> CREATOR = new Creator<MainMicrophoneDataBean>() {
        @Override
        public MainMicrophoneDataBean createFromParcel(Parcel in) {
            return new MainMicrophoneDataBean(in);
        }

        @Override
        public MainMicrophoneDataBean[] newArray(int size) {
            return new MainMicrophoneDataBean[size];
        }
    };

    /**
     * Zero means the parceled content holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Example: deviceOnline true and isRxUpgrade false put byte 1 right after sceneId and byte 0
     * right after rxFirmwareVersion; the constructor reads them back as true and false.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeString(deviceMac);
        dest.writeString(VendorId);
        dest.writeString(ProductId);
        dest.writeString(DeviceId);
        dest.writeString(productModeType);
        dest.writeString(productName);
        dest.writeString(deviceName);
        dest.writeString(sceneName);
        dest.writeString(sceneId);
        // Encoded as byte 1 or 0, which the constructor decodes with != 0.
        dest.writeByte((byte) (deviceOnline ? 1 : 0));
        dest.writeString(rxFirmwareVersion);
        dest.writeByte((byte) (isRxUpgrade ? 1 : 0));
        dest.writeString(tx1FirmwareVersion);
        dest.writeByte((byte) (isTx1Upgrade ? 1 : 0));
        dest.writeString(tx2FirmwareVersion);
        dest.writeByte((byte) (isTx2Upgrade ? 1 : 0));
        // Position matters: a field inserted here needs its matching read at the same spot in the
        // constructor.
        dest.writeString(isCurrentUpdateFirmwareType);
        dest.writeByte((byte) (isSelected ? 1 : 0));
        dest.writeString(imgNormalBgUrl);
        dest.writeString(imgOpenUrl);
        dest.writeString(imgCloseUrl);
        dest.writeString(imgLogoUrl);
        dest.writeString(lianJieType);
        dest.writeString(peiDuiType);
        dest.writeString(jingYinTx1Type);
        dest.writeString(jingYinTx2Type);
        dest.writeString(jiangZaoTx1Type);
        dest.writeString(jiangZaoTx2Type);
        dest.writeString(jiangZaoLevel);
        dest.writeString(zengYiLevel);
        dest.writeString(dianChiTx1ChargeType);
        dest.writeString(dianChiTx1BatteryLevel);
        dest.writeString(dianChiTx2ChargeType);
        dest.writeString(dianChiTx2BatteryLevel);
        dest.writeString(dianChiRxChargeType);
        dest.writeString(dianChiRxBatteryLevel);
        dest.writeString(xinHaoTx1Level);
        dest.writeString(xinHaoTx2Level);
        dest.writeString(waiFangType);
        dest.writeString(yinGuiType);
        dest.writeString(tongBuType);
        dest.writeString(fangBaoType);
        dest.writeString(eqStatusSwitchType);
        dest.writeString(eqValueType);
        dest.writeString(kuaiMenType);
        // Last value written; a field added after it must also be read after shengDianType in the
        // constructor.
        dest.writeString(shengDianType);
    }


    /**
     * Plain accessors from here down store and return values unchanged, with no copying, trimming
     * or null checks.
     */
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

    public String getVendorId() {
        return VendorId;
    }

    /**
     * Assigns the capitalized field directly; since the names differ in case, no this. is needed.
     */
    public void setVendorId(String vendorId) {
        VendorId = vendorId;
    }

    public String getProductId() {
        return ProductId;
    }

    public void setProductId(String productId) {
        ProductId = productId;
    }

    public String getDeviceId() {
        return DeviceId;
    }

    public void setDeviceId(String deviceId) {
        DeviceId = deviceId;
    }

    public String getProductModeType() {
        return productModeType;
    }

    public void setProductModeType(String productModeType) {
        this.productModeType = productModeType;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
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

    public boolean isDeviceOnline() {
        return deviceOnline;
    }

    public void setDeviceOnline(boolean deviceOnline) {
        this.deviceOnline = deviceOnline;
    }

    public String getRxFirmwareVersion() {
        return rxFirmwareVersion;
    }

    public void setRxFirmwareVersion(String rxFirmwareVersion) {
        this.rxFirmwareVersion = rxFirmwareVersion;
    }

    /**
     * Boolean accessors follow the field name, so the getter is isRxUpgrade() and the setter drops
     * the prefix as setRxUpgrade.
     */
    public boolean isRxUpgrade() {
        return isRxUpgrade;
    }

    public void setRxUpgrade(boolean rxUpgrade) {
        isRxUpgrade = rxUpgrade;
    }

    public String getTx1FirmwareVersion() {
        return tx1FirmwareVersion;
    }

    public void setTx1FirmwareVersion(String tx1FirmwareVersion) {
        this.tx1FirmwareVersion = tx1FirmwareVersion;
    }

    public boolean isTx1Upgrade() {
        return isTx1Upgrade;
    }

    public void setTx1Upgrade(boolean tx1Upgrade) {
        isTx1Upgrade = tx1Upgrade;
    }

    public String getTx2FirmwareVersion() {
        return tx2FirmwareVersion;
    }

    public void setTx2FirmwareVersion(String tx2FirmwareVersion) {
        this.tx2FirmwareVersion = tx2FirmwareVersion;
    }

    public boolean isTx2Upgrade() {
        return isTx2Upgrade;
    }

    public void setTx2Upgrade(boolean tx2Upgrade) {
        isTx2Upgrade = tx2Upgrade;
    }

    /**
     * The field name itself starts with is, so the getter keeps it after get.
     */
    public String getIsCurrentUpdateFirmwareType() {
        return isCurrentUpdateFirmwareType;
    }

    public void setIsCurrentUpdateFirmwareType(String isCurrentUpdateFirmwareType) {
        this.isCurrentUpdateFirmwareType = isCurrentUpdateFirmwareType;
    }

    public boolean isSelected() {
        return isSelected;
    }

    /**
     * Changes only this object; nothing here notifies other holders of the same device.
     */
    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public String getImgNormalBgUrl() {
        return imgNormalBgUrl;
    }

    public void setImgNormalBgUrl(String imgNormalBgUrl) {
        this.imgNormalBgUrl = imgNormalBgUrl;
    }

    /**
     * Pairs with imgCloseUrl below; the two hold separate strings, and this class does not pick
     * between them.
     */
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

    public String getLianJieType() {
        return lianJieType;
    }

    public void setLianJieType(String lianJieType) {
        this.lianJieType = lianJieType;
    }

    public String getPeiDuiType() {
        return peiDuiType;
    }

    public void setPeiDuiType(String peiDuiType) {
        this.peiDuiType = peiDuiType;
    }

    public String getJingYinTx1Type() {
        return jingYinTx1Type;
    }

    public void setJingYinTx1Type(String jingYinTx1Type) {
        this.jingYinTx1Type = jingYinTx1Type;
    }

    public String getJingYinTx2Type() {
        return jingYinTx2Type;
    }

    public void setJingYinTx2Type(String jingYinTx2Type) {
        this.jingYinTx2Type = jingYinTx2Type;
    }

    public String getJiangZaoTx1Type() {
        return jiangZaoTx1Type;
    }

    public void setJiangZaoTx1Type(String jiangZaoTx1Type) {
        this.jiangZaoTx1Type = jiangZaoTx1Type;
    }

    public String getJiangZaoTx2Type() {
        return jiangZaoTx2Type;
    }

    public void setJiangZaoTx2Type(String jiangZaoTx2Type) {
        this.jiangZaoTx2Type = jiangZaoTx2Type;
    }

    public String getJiangZaoLevel() {
        return jiangZaoLevel;
    }

    public void setJiangZaoLevel(String jiangZaoLevel) {
        this.jiangZaoLevel = jiangZaoLevel;
    }

    public String getZengYiLevel() {
        return zengYiLevel;
    }

    public void setZengYiLevel(String zengYiLevel) {
        this.zengYiLevel = zengYiLevel;
    }

    public String getDianChiTx1ChargeType() {
        return dianChiTx1ChargeType;
    }

    public void setDianChiTx1ChargeType(String dianChiTx1ChargeType) {
        this.dianChiTx1ChargeType = dianChiTx1ChargeType;
    }

    /**
     * Returned exactly as stored, so a caller turning it into a percentage must parse it and
     * handle null.
     */
    public String getDianChiTx1BatteryLevel() {
        return dianChiTx1BatteryLevel;
    }

    public void setDianChiTx1BatteryLevel(String dianChiTx1BatteryLevel) {
        this.dianChiTx1BatteryLevel = dianChiTx1BatteryLevel;
    }

    public String getDianChiTx2ChargeType() {
        return dianChiTx2ChargeType;
    }

    public void setDianChiTx2ChargeType(String dianChiTx2ChargeType) {
        this.dianChiTx2ChargeType = dianChiTx2ChargeType;
    }

    public String getDianChiTx2BatteryLevel() {
        return dianChiTx2BatteryLevel;
    }

    public void setDianChiTx2BatteryLevel(String dianChiTx2BatteryLevel) {
        this.dianChiTx2BatteryLevel = dianChiTx2BatteryLevel;
    }

    public String getDianChiRxChargeType() {
        return dianChiRxChargeType;
    }

    public void setDianChiRxChargeType(String dianChiRxChargeType) {
        this.dianChiRxChargeType = dianChiRxChargeType;
    }

    /**
     * Receiver battery level, returned as stored text like the transmitter levels.
     */
    public String getDianChiRxBatteryLevel() {
        return dianChiRxBatteryLevel;
    }

    public void setDianChiRxBatteryLevel(String dianChiRxBatteryLevel) {
        this.dianChiRxBatteryLevel = dianChiRxBatteryLevel;
    }

    /**
     * Signal strength is text too; a caller wanting a number must parse it.
     */
    public String getXinHaoTx1Level() {
        return xinHaoTx1Level;
    }

    public void setXinHaoTx1Level(String xinHaoTx1Level) {
        this.xinHaoTx1Level = xinHaoTx1Level;
    }

    public String getXinHaoTx2Level() {
        return xinHaoTx2Level;
    }

    public void setXinHaoTx2Level(String xinHaoTx2Level) {
        this.xinHaoTx2Level = xinHaoTx2Level;
    }

    public String getWaiFangType() {
        return waiFangType;
    }

    public void setWaiFangType(String waiFangType) {
        this.waiFangType = waiFangType;
    }

    public String getYinGuiType() {
        return yinGuiType;
    }

    public void setYinGuiType(String yinGuiType) {
        this.yinGuiType = yinGuiType;
    }

    public String getTongBuType() {
        return tongBuType;
    }

    public void setTongBuType(String tongBuType) {
        this.tongBuType = tongBuType;
    }

    public String getFangBaoType() {
        return fangBaoType;
    }

    public void setFangBaoType(String fangBaoType) {
        this.fangBaoType = fangBaoType;
    }

    public String getEqStatusSwitchType() {
        return eqStatusSwitchType;
    }

    public void setEqStatusSwitchType(String eqStatusSwitchType) {
        this.eqStatusSwitchType = eqStatusSwitchType;
    }

    /**
     * Holds whatever EQ value string the caller set; nothing here checks it against
     * eqStatusSwitchType.
     */
    public String getEqValueType() {
        return eqValueType;
    }

    public void setEqValueType(String eqValueType) {
        this.eqValueType = eqValueType;
    }

    public String getKuaiMenType() {
        return kuaiMenType;
    }

    public void setKuaiMenType(String kuaiMenType) {
        this.kuaiMenType = kuaiMenType;
    }

    public String getShengDianType() {
        return shengDianType;
    }

    /**
     * Last setter; like the rest, it does not touch the parceled layout, which only changes if
     * writeToParcel and the Parcel constructor change together.
     */
    public void setShengDianType(String shengDianType) {
        this.shengDianType = shengDianType;
    }
}
