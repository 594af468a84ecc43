package com.fenlerix.bluetoothled.util.view.db;

import androidx.annotation.NonNull;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.Unique;

@Entity
public class  MicrophoneGreenDaoDataBean{

    @Id
    private Long id;
    @Unique
    private String deviceMac;
    private String VendorId;              // 厂商ID
    private String ProductId;             // 产品型号ID
    private String DeviceId;              // 通过前三个参数获取过滤设备
    private String productName;           // 产品名称
    private String productModeType;       // 用来区分设备型号启用不同的页面
    private String deviceName;
    private String sceneName;
    private String sceneId;
    private boolean deviceOnline;
    private String rxFirmwareVersion;
    private boolean isRxUpgrade;
    private String tx1FirmwareVersion;
    private boolean isTx1Upgrade;
    private String tx2FirmwareVersion;
    private boolean isTx2Upgrade;
    private String isCurrentUpdateFirmwareType;    // 0:初始化所有升级按钮  1：升级PK001  2：升级nano1   3：升级nano2
    private boolean isSelected;
    private String imgNormalBgUrl;
    private String imgOpenUrl;
    private String imgCloseUrl;
    private String imgLogoUrl;

    private String lianJieType;        // 联接
    private String peiDuiType;         // 配对
    private String jingYinTx1Type;     // TX1静音
    private String jingYinTx2Type;     // TX2静音
    private String jiangZaoTx1Type;    // TX1降噪
    private String jiangZaoTx2Type;    // TX2降噪
    private String jiangZaoLevel;      // 降噪等级
    private String zengYiLevel;        // 增益等级
    private String dianChiTx1ChargeType;      // TX1电池充电状况
    private String dianChiTx1BatteryLevel;    // TX1电池电量
    private String dianChiTx2ChargeType;      // TX2电池充电状况
    private String dianChiTx2BatteryLevel;    // TX2电池电量
    private String dianChiRxChargeType;       // RX电池充电状况
    private String dianChiRxBatteryLevel;     // RX电池电量
    private String xinHaoTx1Level;     // 信号强度
    private String xinHaoTx2Level;     // 信号强度
    private String waiFangType;        // 外放
    private String yinGuiType;         // 隐归
    private String tongBuType;         // 同步
    private String fangBaoType;        // 防爆
    private String eqStatusSwitchType; // EQ休关
    private String eqValueType;        // EQ数值
    private String kuaiMenValueType;   // 噪门大小
    private String shengDianValueType; // 升电时间长短

    @Generated(hash = 350633770)
    public MicrophoneGreenDaoDataBean(Long id, String deviceMac, String VendorId,
            String ProductId, String DeviceId, String productName,
            String productModeType, String deviceName, String sceneName,
            String sceneId, boolean deviceOnline, String rxFirmwareVersion,
            boolean isRxUpgrade, String tx1FirmwareVersion, boolean isTx1Upgrade,
            String tx2FirmwareVersion, boolean isTx2Upgrade,
            String isCurrentUpdateFirmwareType, boolean isSelected,
            String imgNormalBgUrl, String imgOpenUrl, String imgCloseUrl,
            String imgLogoUrl, String lianJieType, String peiDuiType,
            String jingYinTx1Type, String jingYinTx2Type, String jiangZaoTx1Type,
            String jiangZaoTx2Type, String jiangZaoLevel, String zengYiLevel,
            String dianChiTx1ChargeType, String dianChiTx1BatteryLevel,
            String dianChiTx2ChargeType, String dianChiTx2BatteryLevel,
            String dianChiRxChargeType, String dianChiRxBatteryLevel,
            String xinHaoTx1Level, String xinHaoTx2Level, String waiFangType,
            String yinGuiType, String tongBuType, String fangBaoType,
            String eqStatusSwitchType, String eqValueType, String kuaiMenValueType,
            String shengDianValueType) {
        this.id = id;
        this.deviceMac = deviceMac;
        this.VendorId = VendorId;
        this.ProductId = ProductId;
        this.DeviceId = DeviceId;
        this.productName = productName;
        this.productModeType = productModeType;
        this.deviceName = deviceName;
        this.sceneName = sceneName;
        this.sceneId = sceneId;
        this.deviceOnline = deviceOnline;
        this.rxFirmwareVersion = rxFirmwareVersion;
        this.isRxUpgrade = isRxUpgrade;
        this.tx1FirmwareVersion = tx1FirmwareVersion;
        this.isTx1Upgrade = isTx1Upgrade;
        this.tx2FirmwareVersion = tx2FirmwareVersion;
        this.isTx2Upgrade = isTx2Upgrade;
        this.isCurrentUpdateFirmwareType = isCurrentUpdateFirmwareType;
        this.isSelected = isSelected;
        this.imgNormalBgUrl = imgNormalBgUrl;
        this.imgOpenUrl = imgOpenUrl;
        this.imgCloseUrl = imgCloseUrl;
        this.imgLogoUrl = imgLogoUrl;
        this.lianJieType = lianJieType;
        this.peiDuiType = peiDuiType;
        this.jingYinTx1Type = jingYinTx1Type;
        this.jingYinTx2Type = jingYinTx2Type;
        this.jiangZaoTx1Type = jiangZaoTx1Type;
        this.jiangZaoTx2Type = jiangZaoTx2Type;
        this.jiangZaoLevel = jiangZaoLevel;
        this.zengYiLevel = zengYiLevel;
        this.dianChiTx1ChargeType = dianChiTx1ChargeType;
        this.dianChiTx1BatteryLevel = dianChiTx1BatteryLevel;
        this.dianChiTx2ChargeType = dianChiTx2ChargeType;
        this.dianChiTx2BatteryLevel = dianChiTx2BatteryLevel;
        this.dianChiRxChargeType = dianChiRxChargeType;
        this.dianChiRxBatteryLevel = dianChiRxBatteryLevel;
        this.xinHaoTx1Level = xinHaoTx1Level;
        this.xinHaoTx2Level = xinHaoTx2Level;
        this.waiFangType = waiFangType;
        this.yinGuiType = yinGuiType;
        this.tongBuType = tongBuType;
        this.fangBaoType = fangBaoType;
        this.eqStatusSwitchType = eqStatusSwitchType;
        this.eqValueType = eqValueType;
        this.kuaiMenValueType = kuaiMenValueType;
        this.shengDianValueType = shengDianValueType;
    }

    @Generated(hash = 581430584)
    public MicrophoneGreenDaoDataBean() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getDeviceMac() {
        return this.deviceMac;
    }

    public void setDeviceMac(String deviceMac) {
        this.deviceMac = deviceMac;
    }

    public String getVendorId() {
        return this.VendorId;
    }

    public void setVendorId(String VendorId) {
        this.VendorId = VendorId;
    }

    public String getProductId() {
        return this.ProductId;
    }

    public void setProductId(String ProductId) {
        this.ProductId = ProductId;
    }

    public String getDeviceId() {
        return this.DeviceId;
    }

    public void setDeviceId(String DeviceId) {
        this.DeviceId = DeviceId;
    }

    public String getDeviceName() {
        return this.deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public boolean getDeviceOnline() {
        return this.deviceOnline;
    }

    public void setDeviceOnline(boolean deviceOnline) {
        this.deviceOnline = deviceOnline;
    }

    public String getRxFirmwareVersion() {
        return this.rxFirmwareVersion;
    }

    public void setRxFirmwareVersion(String rxFirmwareVersion) {
        this.rxFirmwareVersion = rxFirmwareVersion;
    }

    public boolean getIsRxUpgrade() {
        return this.isRxUpgrade;
    }

    public void setIsRxUpgrade(boolean isRxUpgrade) {
        this.isRxUpgrade = isRxUpgrade;
    }

    public String getTx1FirmwareVersion() {
        return this.tx1FirmwareVersion;
    }

    public void setTx1FirmwareVersion(String tx1FirmwareVersion) {
        this.tx1FirmwareVersion = tx1FirmwareVersion;
    }

    public boolean getIsTx1Upgrade() {
        return this.isTx1Upgrade;
    }

    public void setIsTx1Upgrade(boolean isTx1Upgrade) {
        this.isTx1Upgrade = isTx1Upgrade;
    }

    public String getTx2FirmwareVersion() {
        return this.tx2FirmwareVersion;
    }

    public void setTx2FirmwareVersion(String tx2FirmwareVersion) {
        this.tx2FirmwareVersion = tx2FirmwareVersion;
    }

    public boolean getIsTx2Upgrade() {
        return this.isTx2Upgrade;
    }

    public void setIsTx2Upgrade(boolean isTx2Upgrade) {
        this.isTx2Upgrade = isTx2Upgrade;
    }

    public String getIsCurrentUpdateFirmwareType() {
        return this.isCurrentUpdateFirmwareType;
    }

    public void setIsCurrentUpdateFirmwareType(String isCurrentUpdateFirmwareType) {
        this.isCurrentUpdateFirmwareType = isCurrentUpdateFirmwareType;
    }

    public boolean getIsSelected() {
        return this.isSelected;
    }

    public void setIsSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }

    public String getImgNormalBgUrl() {
        return this.imgNormalBgUrl;
    }

    public void setImgNormalBgUrl(String imgNormalBgUrl) {
        this.imgNormalBgUrl = imgNormalBgUrl;
    }

    public String getImgOpenUrl() {
        return this.imgOpenUrl;
    }

    public void setImgOpenUrl(String imgOpenUrl) {
        this.imgOpenUrl = imgOpenUrl;
    }

    public String getImgCloseUrl() {
        return this.imgCloseUrl;
    }

    public void setImgCloseUrl(String imgCloseUrl) {
        this.imgCloseUrl = imgCloseUrl;
    }

    public String getImgLogoUrl() {
        return this.imgLogoUrl;
    }

    public void setImgLogoUrl(String imgLogoUrl) {
        this.imgLogoUrl = imgLogoUrl;
    }

    public String getLianJieType() {
        return this.lianJieType;
    }

    public void setLianJieType(String lianJieType) {
        this.lianJieType = lianJieType;
    }

    public String getPeiDuiType() {
        return this.peiDuiType;
    }

    public void setPeiDuiType(String peiDuiType) {
        this.peiDuiType = peiDuiType;
    }

    public String getJingYinTx1Type() {
        return this.jingYinTx1Type;
    }

    public void setJingYinTx1Type(String jingYinTx1Type) {
        this.jingYinTx1Type = jingYinTx1Type;
    }

    public String getJingYinTx2Type() {
        return this.jingYinTx2Type;
    }

    public void setJingYinTx2Type(String jingYinTx2Type) {
        this.jingYinTx2Type = jingYinTx2Type;
    }

    public String getJiangZaoTx1Type() {
        return this.jiangZaoTx1Type;
    }

    public void setJiangZaoTx1Type(String jiangZaoTx1Type) {
        this.jiangZaoTx1Type = jiangZaoTx1Type;
    }

    public String getJiangZaoTx2Type() {
        return this.jiangZaoTx2Type;
    }

    public void setJiangZaoTx2Type(String jiangZaoTx2Type) {
        this.jiangZaoTx2Type = jiangZaoTx2Type;
    }

    public String getJiangZaoLevel() {
        return this.jiangZaoLevel;
    }

    public void setJiangZaoLevel(String jiangZaoLevel) {
        this.jiangZaoLevel = jiangZaoLevel;
    }

    public String getZengYiLevel() {
        return this.zengYiLevel;
    }

    public void setZengYiLevel(String zengYiLevel) {
        this.zengYiLevel = zengYiLevel;
    }

    public String getDianChiTx1ChargeType() {
        return this.dianChiTx1ChargeType;
    }

    public void setDianChiTx1ChargeType(String dianChiTx1ChargeType) {
        this.dianChiTx1ChargeType = dianChiTx1ChargeType;
    }

    public String getDianChiTx1BatteryLevel() {
        return this.dianChiTx1BatteryLevel;
    }

    public void setDianChiTx1BatteryLevel(String dianChiTx1BatteryLevel) {
        this.dianChiTx1BatteryLevel = dianChiTx1BatteryLevel;
    }

    public String getDianChiTx2ChargeType() {
        return this.dianChiTx2ChargeType;
    }

    public void setDianChiTx2ChargeType(String dianChiTx2ChargeType) {
        this.dianChiTx2ChargeType = dianChiTx2ChargeType;
    }

    public String getDianChiTx2BatteryLevel() {
        return this.dianChiTx2BatteryLevel;
    }

    public void setDianChiTx2BatteryLevel(String dianChiTx2BatteryLevel) {
        this.dianChiTx2BatteryLevel = dianChiTx2BatteryLevel;
    }

    public String getDianChiRxChargeType() {
        return this.dianChiRxChargeType;
    }

    public void setDianChiRxChargeType(String dianChiRxChargeType) {
        this.dianChiRxChargeType = dianChiRxChargeType;
    }

    public String getDianChiRxBatteryLevel() {
        return this.dianChiRxBatteryLevel;
    }

    public void setDianChiRxBatteryLevel(String dianChiRxBatteryLevel) {
        this.dianChiRxBatteryLevel = dianChiRxBatteryLevel;
    }

    public String getXinHaoTx1Level() {
        return this.xinHaoTx1Level;
    }

    public void setXinHaoTx1Level(String xinHaoTx1Level) {
        this.xinHaoTx1Level = xinHaoTx1Level;
    }

    public String getXinHaoTx2Level() {
        return this.xinHaoTx2Level;
    }

    public void setXinHaoTx2Level(String xinHaoTx2Level) {
        this.xinHaoTx2Level = xinHaoTx2Level;
    }

    public String getWaiFangType() {
        return this.waiFangType;
    }

    public void setWaiFangType(String waiFangType) {
        this.waiFangType = waiFangType;
    }

    public String getYinGuiType() {
        return this.yinGuiType;
    }

    public void setYinGuiType(String yinGuiType) {
        this.yinGuiType = yinGuiType;
    }

    public String getTongBuType() {
        return this.tongBuType;
    }

    public void setTongBuType(String tongBuType) {
        this.tongBuType = tongBuType;
    }

    public String getFangBaoType() {
        return this.fangBaoType;
    }

    public void setFangBaoType(String fangBaoType) {
        this.fangBaoType = fangBaoType;
    }

    public String getSceneName() {
        return this.sceneName;
    }

    public void setSceneName(String sceneName) {
        this.sceneName = sceneName;
    }

    public String getSceneId() {
        return this.sceneId;
    }

    public void setSceneId(String sceneId) {
        this.sceneId = sceneId;
    }

    public String getProductName() {
        return this.productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getProductModeType() {
        return this.productModeType;
    }

    public void setProductModeType(String productModeType) {
        this.productModeType = productModeType;
    }

    @NonNull
    @Override
    public String toString() {
        return "{\"id\":" +
                id +
                ", \"deviceMac\":\"" +
                deviceMac + '\"' +
                ", \"VendorId\":\"" +
                VendorId + '\"' +
                ", \"ProductId\":\"" +
                ProductId + '\"' +
                ", \"DeviceId\":\"" +
                DeviceId + '\"' +
                ", \"productName\":\"" +
                productName + '\"' +
                ", \"productModeType\":\"" +
                productModeType + '\"' +
                ", \"deviceName\":\"" +
                deviceName + '\"' +
                ", \"sceneName\":\"" +
                sceneName + '\"' +
                ", \"sceneId\":\"" +
                sceneId + '\"' +
                ", \"deviceOnline\":" +
                deviceOnline +
                ", \"rxFirmwareVersion\":\"" +
                rxFirmwareVersion + '\"' +
                ", \"isRxUpgrade\":" +
                isRxUpgrade +
                ", \"tx1FirmwareVersion\":\"" +
                tx1FirmwareVersion + '\"' +
                ", \"isTx1Upgrade\":" +
                isTx1Upgrade +
                ", \"tx2FirmwareVersion\":\"" +
                tx2FirmwareVersion + '\"' +
                ", \"isTx2Upgrade\":" +
                isTx2Upgrade +
                ", \"isCurrentUpdateFirmwareType\":\"" +
                isCurrentUpdateFirmwareType + '\"' +
                ", \"isSelected\":" +
                isSelected +
                ", \"imgNormalBgUrl\":\"" +
                imgNormalBgUrl + '\"' +
                ", \"imgOpenUrl\":\"" +
                imgOpenUrl + '\"' +
                ", \"imgCloseUrl\":\"" +
                imgCloseUrl + '\"' +
                ", \"imgLogoUrl\":\"" +
                imgLogoUrl + '\"' +
                ", \"lianJieType\":\"" +
                lianJieType + '\"' +
                ", \"peiDuiType\":\"" +
                peiDuiType + '\"' +
                ", \"jingYinTx1Type\":\"" +
                jingYinTx1Type + '\"' +
                ", \"jingYinTx2Type\":\"" +
                jingYinTx2Type + '\"' +
                ", \"jiangZaoTx1Type\":\"" +
                jiangZaoTx1Type + '\"' +
                ", \"jiangZaoTx2Type\":\"" +
                jiangZaoTx2Type + '\"' +
                ", \"jiangZaoLevel\":\"" +
                jiangZaoLevel + '\"' +
                ", \"zengYiLevel\":\"" +
                zengYiLevel + '\"' +
                ", \"dianChiTx1ChargeType\":\"" +
                dianChiTx1ChargeType + '\"' +
                ", \"dianChiTx1BatteryLevel\":\"" +
                dianChiTx1BatteryLevel + '\"' +
                ", \"dianChiTx2ChargeType\":\"" +
                dianChiTx2ChargeType + '\"' +
                ", \"dianChiTx2BatteryLevel\":\"" +
                dianChiTx2BatteryLevel + '\"' +
                ", \"dianChiRxChargeType\":\"" +
                dianChiRxChargeType + '\"' +
                ", \"dianChiRxBatteryLevel\":\"" +
                dianChiRxBatteryLevel + '\"' +
                ", \"xinHaoTx1Level\":\"" +
                xinHaoTx1Level + '\"' +
                ", \"xinHaoTx2Level\":\"" +
                xinHaoTx2Level + '\"' +
                ", \"waiFangType\":\"" +
                waiFangType + '\"' +
                ", \"yinGuiType\":\"" +
                yinGuiType + '\"' +
                ", \"tongBuType\":\"" +
                tongBuType + '\"' +
                ", \"fangBaoType\":\"" +
                fangBaoType + '\"' +
                '}';
    }

    public String getEqStatusSwitchType() {
        return this.eqStatusSwitchType;
    }

    public void setEqStatusSwitchType(String eqStatusSwitchType) {
        this.eqStatusSwitchType = eqStatusSwitchType;
    }

    public String getEqValueType() {
        return this.eqValueType;
    }

    public void setEqValueType(String eqValueType) {
        this.eqValueType = eqValueType;
    }

    public String getKuaiMenValueType() {
        return this.kuaiMenValueType;
    }

    public void setKuaiMenValueType(String kuaiMenValueType) {
        this.kuaiMenValueType = kuaiMenValueType;
    }

    public String getShengDianValueType() {
        return this.shengDianValueType;
    }

    public void setShengDianValueType(String shengDianValueType) {
        this.shengDianValueType = shengDianValueType;
    }

}
