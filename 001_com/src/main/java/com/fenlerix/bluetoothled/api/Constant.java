/*
 * Holds the shared constants for the Bluetooth power devices, including event tags, payload keys,
 * GATT UUIDs, text commands with their hex prefixes and port titles, plus static helpers that use
 * them. Device replies arrive as a map from a UUID or command string to its value, and
 * setAnalyzeParameters reads each known key into a MainPowerDataBean. For port replies it slices
 * fixed-width hex records and calls getPortData once per port. Two converters copy a
 * MainPowerDataBean to and from the PowerGreenDaoDataBean storage form, carrying the port list as
 * JSON, and getPortStatusString turns a parsed port's status and fault numbers into display text.
 * The public static lists and the connect-time map are mutable and shared by every caller.
 */
package com.fenlerix.bluetoothled.api;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.fenlerix.bluetoothled.R;
import com.fenlerix.bluetoothled.base.commonutils.JsonUtils;
import com.fenlerix.bluetoothled.base.commonutils.ToastUitl;
import com.fenlerix.bluetoothled.common.bean.MainPowerDataBean;
import com.fenlerix.bluetoothled.util.CommandHexUtil;
import com.fenlerix.bluetoothled.util.LogUtils;
import com.fenlerix.bluetoothled.util.StringUtil;
import com.fenlerix.bluetoothled.util.view.db.PowerGreenDaoDataBean;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

/**
 * Every member is static, so each list and map declared here exists once for the whole process.
 */
public class Constant {

    /**
     * Resolves to "com.fenlerix.bluetoothled.api.action". The event tags below are appended with no
     * separator, so the first one becomes "com.fenlerix.bluetoothled.api.actionPROXY_CONNECTED".
     */
    public static final String PACKAGE_NAME = Constant.class.getPackage().getName() + ".action";

    /*=====================注册Evenbus 事件=======================*/
    public static final String EVENT_TAG_PROXY_CONNECTED_TYPE = PACKAGE_NAME + "PROXY_CONNECTED";
    public static final String EVENT_TAG_PROXY_DISCONNECTED_TYPE = PACKAGE_NAME + "PROXY_DISCONNECTED";
    public static final String EVENT_TAG_PROXY_DEVICE_FOUND_TYPE = PACKAGE_NAME + "PROXY_DEVICE_FOUND";
    public static final String EVENT_TAG_PROXY_DEVICE_NOT_FOUND_TYPE = PACKAGE_NAME + "PROXY_DEVICE_NOT_FOUND";
    /*电池信息*/
    public static final String EVENT_TAG_BATTERY_DATA_TYPE = PACKAGE_NAME + "BATTERY";
    /*固件版本 MCU*/
    public static final String EVENT_TAG_FIRMWARE_MCU_VERSION_TYPE = PACKAGE_NAME + "FIRMWARE_MCU_VERSION";
    /*固件版本 BLE*/
    public static final String EVENT_TAG_FIRMWARE_BLE_VERSION_TYPE = PACKAGE_NAME + "FIRMWARE_BLE_VERSION";
    /*设备型号*/
    public static final String EVENT_TAG_DEVICES_MODEL_TYPE = PACKAGE_NAME + "DEVICES_MODEL";
    /**
     * Unlike the EVENT_TAG_*_TYPE values above, these keys are bare strings without the
     * PACKAGE_NAME prefix.
     */
    public static final String EVENT_TAG_DEVICE_BATTERY_SWITCH_KEY = "BATTERY_SWITCH";
    public static final String EVENT_TAG_DEVICE_BATTERY_STATE_KEY = "BATTERY_STATE_TYPE";
    public static final String EVENT_TAG_DEVICE_BATTERY_PERCENT_KEY = "BATTERY_PERCENT";
    public static final String EVENT_TAG_DEVICE_BATTERY_NUMBER_KEY = "BATTERY_NUMBER";
    public static final String EVENT_TAG_DEVICE_BATTERY_ISNULL_KEY = "BATTERY_ISNULL";
    public static final String EVENT_TAG_MAC_KEY = "MAC";
    public static final String EVENT_TAG_BLE_VERSION_KEY = "BLE_VERSION";
    public static final String EVENT_TAG_MCU_VERSION_KEY = "MCU_VERSION";
    public static final String EVENT_TAG_SRC_KEY = "SRC";
    public static final String EVENT_TAG_DEVICE_MODEL_KEY = "DEVICES_MODEL_KEY";

    /*=====================Bundle 传递参数 常量=======================*/
    public static final String TYPE_LIST_TAG = "TYPE_LIST_TAG";



    /*=====================Constants 常量=======================*/
    public static final String POWER_TYPE_ID = "1914962730058518529";//电源类型 ID号

    public static final String LIGHT_TYPE_ID = "1466277298352181250";//灯光类型 ID号

    /*电源设备*/
    public static final String CB75 = "CB75";
    public static final String PB74 = "PB74";
    public static final String X221 = "X221";
    public static final String X295 = "X295";
    public static final String X99 = "X99";

    public static final String WRITE_COMMAND_END = "\r";//蓝牙发送指令结束符
    public static final String WRITE_COMMAND_SUCCESS = "1";//蓝牙发送指令 成功 符
    public static final String WRITE_COMMAND_FAILURE = "0";//蓝牙发送指令 失败 符

    /*
     * 读取电源设备信息 蓝牙通知
     * */
    public static final String POWER_DEVICE_BATTERY_INFO_READ_UUID = "00002A19-0000-1000-8000-00805F9B34FB";
    public static final String POWER_DEVICE_BLE_VERSION_INFO_READ_UUID = "00002A26-0000-1000-8000-00805F9B34FB";
    public static final String POWER_DEVICE_TEMPERATURE_INFO_READ_UUID = "00002A6E-0000-1000-8000-00805F9B34FB";

    public static final String POWER_DEVICE_INFO_WRITE_UUID = "0000FFF2-0000-1000-8000-00805F9B34FB";//写UUID
    public static final String POWER_DEVICE_INFO_WRITE_NOTIFY_UUID = "0000FFF1-0000-1000-8000-00805F9B34FB";//写有回复
    public static final String POWER_DEVICE_INFO_WRITE_SERVICE_UUID = "0000FFF0-0000-1000-8000-00805F9B34FB";//写服务
    public static final String POWER_DEVICE_INFO_SERVICE_READ_UUID = "0000180A-0000-1000-8000-00805F9B34FB";
    /**
     * Lists the three read characteristics in the order battery, BLE version, temperature.
     * setAnalyzeParameters uses these same three UUIDs as map keys and stores their values as
     * received, without any hex parsing.
     */
    public static final ArrayList<String> READ_INFO_UUID_LIST = new ArrayList<>(Arrays.asList(
            POWER_DEVICE_BATTERY_INFO_READ_UUID, POWER_DEVICE_BLE_VERSION_INFO_READ_UUID, POWER_DEVICE_TEMPERATURE_INFO_READ_UUID
    ));


    /*
    * 蓝牙升级
    * */
    public static final String POWER_DEVICE_BLE_UPGRADE_WRITE_READ_UUID = "0000FEE1-0000-1000-8000-00805F9B34FB";//读/写 UUID
    public static final String POWER_DEVICE_BLE_UPGRADE_WRITE_SERVICE_UUID = "0000FEE0-0000-1000-8000-00805F9B34FB";//写 的
    public static final String POWER_DEVICE_CB75_BLE_UPGRADE_TO_BOOTLOADER_SERVICE_UUID = "0000FFE0-0000-1000-8000-00805F9B34FB";//写 的
    public static final String POWER_DEVICE_CB75_BLE_UPGRADE_TO_BOOTLOADER_WRITE_UUID = "0000FFE3-0000-1000-8000-00805F9B34FB";//写 进入BOOTLOADER 模式

    /**
     * This service UUID has the same value as the bootloader service constant above, so both names
     * address one service and differ only in the characteristic used.
     */
    public static final String POWER_DEVICE_M_LOCK_TO_BOOTLOADER_WRITE_UUID = "0000FFE1-0000-1000-8000-00805F9B34FB";//CB75 M开关打开蓝牙升级之前写的模式 的UUID
    public static final String POWER_DEVICE_M_LOCK_TO_BOOTLOADER_SERVICE_UUID = "0000FFE0-0000-1000-8000-00805F9B34FB";//CB75 M开关打开蓝牙升级之前写的模式 的UUID
    public static final String POWER_DEVICE_M_LOCK_TO_BOOTLOADER_READ_UUID = "0000FFE2-0000-1000-8000-00805F9B34FB";//CB75 M开关打开蓝牙升级之前写的模式 的UUID

    /*
    * 杂项
    * */
    public static final String POWER_DEVICE_COMMAND_WRITE_OFF = "0";
    public static final String POWER_DEVICE_COMMAND_WRITE_ON = "1";

    public static final String POWER_DEVICE_COMMAND_WRITE_C1 = "AT+CTRL=C1:";//同步时间
    /**
     * Each _HEX_STRING is the prefix that setAnalyzeParameters removes from a reply value with
     * replace before slicing bytes. If a reply lacks the prefix in exactly this form, nothing is
     * removed, and the byte offsets used below land inside the prefix instead of the payload.
     */
    public static final String POWER_DEVICE_COMMAND_WRITE_C1_HEX_STRING = "41542B4354524C3D43313A";
    public static final String POWER_DEVICE_COMMAND_WRITE_C2 = "AT+CTRL=C2:";//屏幕亮度（0~100%）
    public static final String POWER_DEVICE_COMMAND_WRITE_C2_HEX_STRING = "41542B4354524C3D43323A";
    public static final String POWER_DEVICE_COMMAND_WRITE_C3 = "AT+CTRL=C3:";//设置灯光亮度（0~100%）
    public static final String POWER_DEVICE_COMMAND_WRITE_C3_HEX_STRING = "41542B4354524C3D43333A";
    public static final String POWER_DEVICE_COMMAND_WRITE_C4 = "AT+CTRL=C4:";//控制灯光开关
    public static final String POWER_DEVICE_COMMAND_WRITE_C4_HEX_STRING = "41542B4354524C3D43343A";
    public static final String POWER_DEVICE_COMMAND_WRITE_C5 = "AT+CTRL=C5:";//控制屏幕开关（1:开，0：关）
    public static final String POWER_DEVICE_COMMAND_WRITE_C5_HEX_STRING = "41542B4354524C3D43353A";
    public static final String POWER_DEVICE_COMMAND_WRITE_C6 = "AT+CTRL=C6:";//控制风扇开关（1:开，0：关）
    public static final String POWER_DEVICE_COMMAND_WRITE_C6_HEX_STRING = "41542B4354524C3D43363A";
    public static final String POWER_DEVICE_COMMAND_WRITE_C7 = "AT+CTRL=C7:";//控制总端口（1:开，0：关）
    public static final String POWER_DEVICE_COMMAND_WRITE_C7_HEX_STRING = "41542B4354524C3D43373A";

    /**
     * Replies for Q2 to Q7 are looked up in the reply map by the plain command string, while the
     * matching _HEX_STRING is only used to strip the value.
     */
    public static final String POWER_DEVICE_COMMAND_WRITE_Q1 = "AT+QUERY=Q1:";//日志等级
    public static final String POWER_DEVICE_COMMAND_WRITE_Q1_HEX_STRING = "41542B51554552593D51313A";
    public static final String POWER_DEVICE_COMMAND_WRITE_Q2 = "AT+QUERY=Q2:";//屏幕亮度（0~100%）
    public static final String POWER_DEVICE_COMMAND_WRITE_Q2_HEX_STRING = "41542B51554552593D51323A";
    public static final String POWER_DEVICE_COMMAND_WRITE_Q3 = "AT+QUERY=Q3:";//设置灯光亮度（0~100%）
    public static final String POWER_DEVICE_COMMAND_WRITE_Q3_HEX_STRING = "41542B51554552593D51333A";
    public static final String POWER_DEVICE_COMMAND_WRITE_Q4 = "AT+QUERY=Q4:";//控制灯光开关（1:开，0：关）
    public static final String POWER_DEVICE_COMMAND_WRITE_Q4_HEX_STRING = "41542B51554552593D51343A";
    public static final String POWER_DEVICE_COMMAND_WRITE_Q5 = "AT+QUERY=Q5:";//查询电量信息
    public static final String POWER_DEVICE_COMMAND_WRITE_Q5_HEX_STRING = "41542B51554552593D51353A";
    public static final String POWER_DEVICE_COMMAND_WRITE_Q6 = "AT+QUERY=Q6:";//查询端口信息（前5路输出）
    public static final String POWER_DEVICE_COMMAND_WRITE_Q6_HEX_STRING = "41542B51554552593D51363A";
    public static final String POWER_DEVICE_COMMAND_WRITE_Q7 = "AT+QUERY=Q7:";//查询端口信息（后5路输出）
    public static final String POWER_DEVICE_COMMAND_WRITE_Q7_HEX_STRING = "41542B51554552593D51373A";

    /**
     * The E0 reply is handled differently from the queries: the whole value is turned from hex
     * into text and cut between labels, and no hex prefix is stripped.
     */
    public static final String POWER_DEVICE_COMMAND_WRITE_E0 = "AT+OTA=E0:";//查询固件信息
    public static final String POWER_DEVICE_COMMAND_WRITE_E0_HEX_STRING = "41542B4F54413D45303A";
    public static final String POWER_DEVICE_COMMAND_WRITE_E1 = "AT+OTA=E1:";//开始升级
    public static final String POWER_DEVICE_COMMAND_WRITE_E1_HEX_STRING = "41542B4F54413D45313A";
    public static final String POWER_DEVICE_COMMAND_WRITE_E2 = "AT+OTA=E2:";//升级完成
    public static final String POWER_DEVICE_COMMAND_WRITE_E2_HEX_STRING = "41542B4F54413D45323A";
    public static final String POWER_DEVICE_COMMAND_WRITE_E3 = "AT+OTA=E3:";//升级错误
    public static final String POWER_DEVICE_COMMAND_WRITE_E3_HEX_STRING = "41542B4F54413D45333A";

    public static final String POWER_DEVICE_COMMAND_WRITE_E4 = "AT+OTA=E4:";//设备重启
    public static final String POWER_DEVICE_COMMAND_WRITE_E4_HEX_STRING = "41542B4F54413D45343A";

    /*端口名称*/
    public static final String POWER_DEVICE_COMMAND_WRITE_Q6_USB_C1 = "USB-C1";
    /**
     * setAnalyzeParameters assigns USB-C1, USB-C2, USB-C3, USB-A and DC-1 to the five Q6 record
     * slots, and DC-2, D-Tap1, D-Tap2, D-Tap3 and BP-1 to the five Q7 slots.
     */
    public static final String POWER_DEVICE_COMMAND_WRITE_Q6_USB_C2 = "USB-C2";
    public static final String POWER_DEVICE_COMMAND_WRITE_Q6_USB_C3 = "USB-C3";
    public static final String POWER_DEVICE_COMMAND_WRITE_Q6_USB_A = "USB-A";
    public static final String POWER_DEVICE_COMMAND_WRITE_Q6_DC_1 = "DC-1";
    public static final String POWER_DEVICE_COMMAND_WRITE_Q6_DC_2 = "DC-2";
    public static final String POWER_DEVICE_COMMAND_WRITE_Q6_D_TAP1 = "D-Tap1";
    public static final String POWER_DEVICE_COMMAND_WRITE_Q6_D_TAP2 = "D-Tap2";
    public static final String POWER_DEVICE_COMMAND_WRITE_Q6_D_TAP3 = "D-Tap3";
    /**
     * The per-model lists below take five, eight and ten of these titles, each in the same
     * relative order as the ten parsed slots.
     */
    public static final String POWER_DEVICE_COMMAND_WRITE_Q6_BP_1 = "BP-1";

    //CB75
    public static final ArrayList<String> cb75PortNameList = new ArrayList<>(Arrays.asList(
            POWER_DEVICE_COMMAND_WRITE_Q6_USB_C1, POWER_DEVICE_COMMAND_WRITE_Q6_USB_C2
            , POWER_DEVICE_COMMAND_WRITE_Q6_DC_1, POWER_DEVICE_COMMAND_WRITE_Q6_D_TAP1
            , POWER_DEVICE_COMMAND_WRITE_Q6_D_TAP2
    ));
    //其他型号
    public static final ArrayList<String> otherPortNameList = new ArrayList<>(Arrays.asList(
            POWER_DEVICE_COMMAND_WRITE_Q6_USB_C1, POWER_DEVICE_COMMAND_WRITE_Q6_USB_C2
            , POWER_DEVICE_COMMAND_WRITE_Q6_USB_A, POWER_DEVICE_COMMAND_WRITE_Q6_DC_1
            , POWER_DEVICE_COMMAND_WRITE_Q6_DC_2, POWER_DEVICE_COMMAND_WRITE_Q6_D_TAP1
            , POWER_DEVICE_COMMAND_WRITE_Q6_D_TAP2, POWER_DEVICE_COMMAND_WRITE_Q6_BP_1
    ));
    //X295
    public static final ArrayList<String> x295PortNameList = new ArrayList<>(Arrays.asList(
            POWER_DEVICE_COMMAND_WRITE_Q6_USB_C1, POWER_DEVICE_COMMAND_WRITE_Q6_USB_C2
            , POWER_DEVICE_COMMAND_WRITE_Q6_USB_C3, POWER_DEVICE_COMMAND_WRITE_Q6_USB_A
            , POWER_DEVICE_COMMAND_WRITE_Q6_DC_1, POWER_DEVICE_COMMAND_WRITE_Q6_DC_2
            , POWER_DEVICE_COMMAND_WRITE_Q6_D_TAP1, POWER_DEVICE_COMMAND_WRITE_Q6_D_TAP2
            , POWER_DEVICE_COMMAND_WRITE_Q6_D_TAP3, POWER_DEVICE_COMMAND_WRITE_Q6_BP_1
    ));


    /**
     * Bluetooth scan with name
     */
    public static final String POWER_SCAN_FILTER_NAME = "SmallRig-";

    /*缓存已经连接的设备 连接时间戳*/
    public static HashMap<String, Long> macConnectTime = new HashMap<>();

    /**
     * 转换新旧两个对象(电源表)
     */
    public static PowerGreenDaoDataBean getPowerMainBeanToPowerBeanDao(MainPowerDataBean mainPowerDataBean) {
        // Builds a new storage bean field by field. A source id of -1 counts as no id, so the new
        // bean's id keeps its default instead of being set to -1.
        PowerGreenDaoDataBean powerGreenDaoDataBean = new PowerGreenDaoDataBean();
        long id = mainPowerDataBean.getId();
        if (id != -1) {
            powerGreenDaoDataBean.setId(id);
        }

        powerGreenDaoDataBean.setDeviceMac(mainPowerDataBean.getDeviceMac());
        powerGreenDaoDataBean.setDeviceName(mainPowerDataBean.getDeviceName());
        powerGreenDaoDataBean.setDeviceType(mainPowerDataBean.getDeviceType());

        powerGreenDaoDataBean.setImgCloseUrl(mainPowerDataBean.getImgCloseUrl());
        powerGreenDaoDataBean.setImgLogoUrl(mainPowerDataBean.getImgLogoUrl());
        powerGreenDaoDataBean.setImgOpenUrl(mainPowerDataBean.getImgOpenUrl());
        powerGreenDaoDataBean.setImgNormalBgUrl(mainPowerDataBean.getImgNormalBgUrl());

        powerGreenDaoDataBean.setDay(mainPowerDataBean.getDay());
        powerGreenDaoDataBean.setHour(mainPowerDataBean.getHour());
        powerGreenDaoDataBean.setMinute(mainPowerDataBean.getMinute());

        powerGreenDaoDataBean.setBattery(mainPowerDataBean.getBattery());
        powerGreenDaoDataBean.setFirmwareBleVersion(mainPowerDataBean.getFirmwareBleVersion());
        powerGreenDaoDataBean.setFirmwareMcuVersion(mainPowerDataBean.getFirmwareMcuVersion());
        powerGreenDaoDataBean.setTemperature(mainPowerDataBean.getTemperature());
        powerGreenDaoDataBean.setLampBrightness(mainPowerDataBean.getLampBrightness());
        powerGreenDaoDataBean.setLampSwitch(mainPowerDataBean.isLampSwitch());
        powerGreenDaoDataBean.setScreenBrightness(mainPowerDataBean.getScreenBrightness());

        powerGreenDaoDataBean.setSceneId(mainPowerDataBean.getSceneId());
        powerGreenDaoDataBean.setSceneName(mainPowerDataBean.getSceneName());

        powerGreenDaoDataBean.setIsAddLock(mainPowerDataBean.isAddLock());
        powerGreenDaoDataBean.setDeviceOnline(mainPowerDataBean.getDeviceOnline());
        // Both the online flag and the not-online counter are copied unchanged. The reverse
        // converter never reads the stored flag and derives the online state from this counter
        // instead.
        int deviceNotOnlineCount = mainPowerDataBean.getDeviceOnlineNotCount();
        powerGreenDaoDataBean.setDeviceOnlineNotCount(deviceNotOnlineCount);

        //转换 端口数据
        ArrayList<MainPowerDataBean.PortDataBean> beans = mainPowerDataBean.getPortDataBeans();
        // A null port list returns early, after every other field has been copied, and leaves
        // portDataJson unset. An empty list still goes through toJson.
        if (beans == null) return powerGreenDaoDataBean;
        String json = JsonUtils.toJson(beans);
        powerGreenDaoDataBean.setPortDataJson(json);

        return powerGreenDaoDataBean;
    }

    /**
     * 转换新旧两个对象(电源表)
     */
    public static MainPowerDataBean getPowerBeanDaoToPowerMainBean(PowerGreenDaoDataBean powerGreenDaoDataBean) {
        MainPowerDataBean mainPowerDataBean = new MainPowerDataBean();
        // The id is copied here without the -1 check used by the forward converter.
        mainPowerDataBean.setId(powerGreenDaoDataBean.getId());

        mainPowerDataBean.setDeviceName(powerGreenDaoDataBean.getDeviceName());
        mainPowerDataBean.setDeviceMac(powerGreenDaoDataBean.getDeviceMac());
        mainPowerDataBean.setDeviceType(powerGreenDaoDataBean.getDeviceType());

        mainPowerDataBean.setImgLogoUrl(powerGreenDaoDataBean.getImgLogoUrl());
        mainPowerDataBean.setImgNormalBgUrl(powerGreenDaoDataBean.getImgNormalBgUrl());
        mainPowerDataBean.setImgOpenUrl(powerGreenDaoDataBean.getImgOpenUrl());
        mainPowerDataBean.setImgCloseUrl(powerGreenDaoDataBean.getImgCloseUrl());

        mainPowerDataBean.setDay(powerGreenDaoDataBean.getDay());
        mainPowerDataBean.setHour(powerGreenDaoDataBean.getHour());
        mainPowerDataBean.setMinute(powerGreenDaoDataBean.getMinute());

        mainPowerDataBean.setBattery(powerGreenDaoDataBean.getBattery());
        mainPowerDataBean.setFirmwareBleVersion(powerGreenDaoDataBean.getFirmwareBleVersion());
        mainPowerDataBean.setFirmwareMcuVersion(powerGreenDaoDataBean.getFirmwareMcuVersion());
        mainPowerDataBean.setTemperature(powerGreenDaoDataBean.getTemperature());
        mainPowerDataBean.setLampBrightness(powerGreenDaoDataBean.getLampBrightness());
        mainPowerDataBean.setLampSwitch(powerGreenDaoDataBean.getLampSwitch());
        mainPowerDataBean.setScreenBrightness(powerGreenDaoDataBean.getScreenBrightness());

        mainPowerDataBean.setSceneId(powerGreenDaoDataBean.getSceneId());
        mainPowerDataBean.setSceneName(powerGreenDaoDataBean.getSceneName());

        mainPowerDataBean.setAddLock(powerGreenDaoDataBean.getIsAddLock());
        int deviceNotOnlineCount = powerGreenDaoDataBean.getDeviceOnlineNotCount();
        // Only a count of exactly 3 gives 0. Any other count, including 0 or values above 3, gives
        // 1. The count itself is kept on the bean either way.
        if (deviceNotOnlineCount == 3) {
            mainPowerDataBean.setDirectDeviceOnline(0);
        } else {
            mainPowerDataBean.setDirectDeviceOnline(1);
        }
        mainPowerDataBean.setDeviceOnlineNotCount(deviceNotOnlineCount);

        //转换 端口数据
        String portDataJson = powerGreenDaoDataBean.getPortDataJson();
        // A blank JSON string skips parsing, so the port list stays as the new bean holds it. A
        // parse failure shows a short toast, and the rest of the bean is still returned.
        try {
            if (!StringUtil.isBlank(portDataJson)) {
                // The TypeToken passes the full generic type, so elements come back as
                // PortDataBean rather than an untyped list left by erasure.
                ArrayList<MainPowerDataBean.PortDataBean> beans = JsonUtils.fromJson(portDataJson, new TypeToken<ArrayList<MainPowerDataBean.PortDataBean>>() {
                }.getType());
                mainPowerDataBean.setPortDataBeans(beans);
            }
        } catch (Exception e) {
            ToastUitl.showShort("转换错误");
        }

        return mainPowerDataBean;
    }


    /*
     * 解析 设备状态数据
     * */
    public static void setAnalyzeParameters(MainPowerDataBean entity, HashMap<String, String> map) {
        //可能直接给脏的数据过来
        try {
            // Each group has its own try block, so a malformed value for one key skips only that
            // group and later keys are still parsed. These three values are stored only when not
            // blank, so an empty reply keeps the previous value.
            if (map.containsKey(POWER_DEVICE_BATTERY_INFO_READ_UUID)) {
                String battery = map.get(POWER_DEVICE_BATTERY_INFO_READ_UUID);
                if (!StringUtil.isBlank(battery))
                    entity.setBattery(battery);
            }
            if (map.containsKey(POWER_DEVICE_BLE_VERSION_INFO_READ_UUID)) {
                String bleVersion = map.get(POWER_DEVICE_BLE_VERSION_INFO_READ_UUID);
                if (!StringUtil.isBlank(bleVersion))
                    entity.setFirmwareBleVersion(bleVersion);
            }
            if (map.containsKey(POWER_DEVICE_TEMPERATURE_INFO_READ_UUID)) {
                String temperature = map.get(POWER_DEVICE_TEMPERATURE_INFO_READ_UUID);
                if (!StringUtil.isBlank(temperature))
                    entity.setTemperature(temperature);
            }
        } catch (Exception e) {
        }

        //查询固件信息
        try {
            // The value is decoded from hex to text. The MCU version is the text between the end
            // of the 10-character label "Firmware1:" and the start of "Firmware2:". If
            // "Firmware2:" is absent, substring throws and the stored version is left unchanged.
            if (map.containsKey(POWER_DEVICE_COMMAND_WRITE_E0)) {
                String e0 = map.get(POWER_DEVICE_COMMAND_WRITE_E0);
                e0 = CommandHexUtil.getHexToString(e0);
                String mcu = e0.substring(e0.indexOf("Firmware1:") + 10, e0.indexOf("Firmware2:"));
                entity.setFirmwareMcuVersion(mcu);
            }
        } catch (Exception e) {
        }

        //查询 屏幕亮度 0x00 ~ 0x64
        try {
            if (map.containsKey(POWER_DEVICE_COMMAND_WRITE_Q2)) {
                // After the prefix is removed, characters 2 to 4 are the second byte of the
                // remainder. For example, a remainder of "0132" yields "32", which is 50.
                String hexM2toInt = map.get(POWER_DEVICE_COMMAND_WRITE_Q2).replace(POWER_DEVICE_COMMAND_WRITE_Q2_HEX_STRING, "");
                int hexM2 = CommandHexUtil.getHexToDecimal(hexM2toInt.substring(2, 4));
                entity.setScreenBrightness(hexM2);
            }
        } catch (Exception e) {
        }

        //查询 灯光亮度 0~100
        try {
            if (map.containsKey(POWER_DEVICE_COMMAND_WRITE_Q3)) {
                // Uses the same layout as Q2: the second byte after the prefix is the lamp
                // brightness. For example, "0064" gives 100.
                String hexM3toInt = map.get(POWER_DEVICE_COMMAND_WRITE_Q3).replace(POWER_DEVICE_COMMAND_WRITE_Q3_HEX_STRING, "");
                int val = CommandHexUtil.getHexToDecimal(hexM3toInt.substring(2, 4));
                entity.setLampBrightness(val);
            }
        } catch (Exception e) {
        }

        //查询 灯光开关 1:开  0:关
        try {
            if (map.containsKey(POWER_DEVICE_COMMAND_WRITE_Q4)) {
                String hexM4toInt = map.get(POWER_DEVICE_COMMAND_WRITE_Q4).replace(POWER_DEVICE_COMMAND_WRITE_Q4_HEX_STRING, "");
                // The second byte is compared as the text "31". Every other byte, including an
                // unexpected one, sets the lamp switch to false rather than leaving it unchanged.
                String val = hexM4toInt.substring(2, 4);
                if (TextUtils.equals(val, "31")) {
                    entity.setLampSwitch(true);
                } else {
                    entity.setLampSwitch(false);
                }
            }
        } catch (Exception e) {
        }

        //查询 电量信息/天/时/分钟
        try {
            if (map.containsKey(POWER_DEVICE_COMMAND_WRITE_Q5)) {
                // Here no leading byte is skipped, and the remainder is read as five bytes:
                // status, two day bytes that are added together, hour and minute. For example,
                // "0201030A1E" gives status 2, day 1 + 3 = 4, hour 10 and minute 30. All slices
                // run before any setter, so a value shorter than 10 characters changes nothing.
                String hexToString = map.get(POWER_DEVICE_COMMAND_WRITE_Q5).replace(POWER_DEVICE_COMMAND_WRITE_Q5_HEX_STRING, "");
                int hexD1 = CommandHexUtil.getHexToDecimal(hexToString.substring(0, 2)); //电池状态
                int hexD2 = CommandHexUtil.getHexToDecimal(hexToString.substring(2, 4)); //天
                int hexD3 = CommandHexUtil.getHexToDecimal(hexToString.substring(4, 6)); //天
                int hexD4 = CommandHexUtil.getHexToDecimal(hexToString.substring(6, 8)); //时
                int hexD5 = CommandHexUtil.getHexToDecimal(hexToString.substring(8, 10)); //分
                entity.setChargingStatus(hexD1);
                entity.setDay(hexD2 + hexD3);
                entity.setHour(hexD4);
                entity.setMinute(hexD5);
            }
        } catch (Exception e) {
        }

        //查询 端口信息
        entity.setPortDataBeans(null);
        // The port list was cleared just above. A map without a Q6 key, or a Q6 value that fails
        // to slice, therefore leaves the entity with no ports rather than ports from an earlier
        // call.
        try {
            if (map.containsKey(POWER_DEVICE_COMMAND_WRITE_Q6)) {
                String hexToString = map.get(POWER_DEVICE_COMMAND_WRITE_Q6).replace(POWER_DEVICE_COMMAND_WRITE_Q6_HEX_STRING, "");
                // One leading byte is dropped before the records. The list is set on the entity
                // only after all five slices succeed, so data shorter than 130 characters throws
                // at a slice and the ports stay null.
                String data = hexToString.substring(2, hexToString.length());
                ArrayList<MainPowerDataBean.PortDataBean> beans = new ArrayList<>();
                // The record offsets are 14 + 26·k for k = 0 to 4, meaning a 26-character
                // (13-byte) stride. Each slice is the 12 characters starting at that offset.
                getPortData(POWER_DEVICE_COMMAND_WRITE_Q6_USB_C1, data.substring(14, 26), beans);
                getPortData(POWER_DEVICE_COMMAND_WRITE_Q6_USB_C2, data.substring(40, 52), beans);
                getPortData(POWER_DEVICE_COMMAND_WRITE_Q6_USB_C3, data.substring(66, 78), beans);
                getPortData(POWER_DEVICE_COMMAND_WRITE_Q6_USB_A, data.substring(92, 104), beans);
                getPortData(POWER_DEVICE_COMMAND_WRITE_Q6_DC_1, data.substring(118, 130), beans);
                entity.setPortDataBeans(beans);
            }
        } catch (Exception e) {
            LogUtils.log(LogUtils.Type.D, "Test->", e.getLocalizedMessage());
        }

        try {
            if (map.containsKey(POWER_DEVICE_COMMAND_WRITE_Q7)) {
                String hexToString = map.get(POWER_DEVICE_COMMAND_WRITE_Q7).replace(POWER_DEVICE_COMMAND_WRITE_Q7_HEX_STRING, "");
                String data = hexToString.substring(2, hexToString.length());
                // Q7 appends its five ports to the list read back from the entity, which the Q6
                // step above has just set or cleared. Q6 must therefore be handled before Q7 in
                // this method.
                ArrayList<MainPowerDataBean.PortDataBean> beans = entity.getPortDataBeans();
                // Q7 reuses the Q6 offsets, so both replies must have the same record width for
                // the slots to line up.
                getPortData(POWER_DEVICE_COMMAND_WRITE_Q6_DC_2, data.substring(14, 26), beans);
                getPortData(POWER_DEVICE_COMMAND_WRITE_Q6_D_TAP1, data.substring(40, 52), beans);
                getPortData(POWER_DEVICE_COMMAND_WRITE_Q6_D_TAP2, data.substring(66, 78), beans);
                getPortData(POWER_DEVICE_COMMAND_WRITE_Q6_D_TAP3, data.substring(92, 104), beans);
                getPortData(POWER_DEVICE_COMMAND_WRITE_Q6_BP_1, data.substring(118, 130), beans);
                entity.setPortDataBeans(beans);
            }
        } catch (Exception e) {
            LogUtils.log(LogUtils.Type.D, "Test->", e.getLocalizedMessage());
        }

    }

    /*
     * 解析 端口数据
     * */
    public static void getPortData(String portTitle, String portData, ArrayList<MainPowerDataBean.PortDataBean> beans) {
        // Each field is parsed in its own try block. A short or bad record still yields a bean
        // titled portTitle, holding only the fields that parsed, and that bean is appended even
        // when every field failed.
        MainPowerDataBean.PortDataBean data = new MainPowerDataBean.PortDataBean();
        data.setTitle(portTitle); //端口名称
        try {
            // The 12-character record is six bytes: status, exception number, a two-byte voltage
            // and a two-byte power.
            int portStatus = CommandHexUtil.getHexToDecimal(portData.substring(0, 2));
            data.setPortStatus(portStatus); //端口状态
        } catch (Exception e) {
            LogUtils.log(LogUtils.Type.D, "Test->", e.getLocalizedMessage());
        }

        try {
            // getPortStatusString gives fault text for exception numbers 1 to 5. Any other number
            // falls through to the port status.
            int exception = CommandHexUtil.getHexToDecimal(portData.substring(2, 4));
            data.setExceptionNumber(exception); //异常状态编号
        } catch (Exception e) {
            LogUtils.log(LogUtils.Type.D, "Test->", e.getLocalizedMessage());
        }

        try {
            String voltageData = portData.substring(4, 8);
            String value2 = voltageData.substring(0, 2);
            // The two voltage bytes are swapped before conversion, so the second byte is the high
            // one. For example, "2C01" becomes "012C" = 300, which is stored as "30.0". A value of
            // 0 is stored as "0", with no decimal.
            String value3 = voltageData.substring(2, 4) + value2;
            int x10 = CommandHexUtil.getHexToDecimal(value3);
            if (x10 > 0) {
                // String.format uses the default locale, so the decimal separator follows the
                // device's language settings.
                String x10Str = String.format("%.1f", x10 / 10.0f);
                data.setVoltage(x10Str);
            } else {
                data.setVoltage("0");
            }
        } catch (Exception e) {
            LogUtils.log(LogUtils.Type.D, "Test->", e.getLocalizedMessage());
        }

        try {
            String voltageData = portData.substring(8, 12);
            String value2 = voltageData.substring(0, 2);
            // Power uses the same swapped-byte, tenths encoding as voltage. For example, "E803"
            // becomes "03E8" = 1000, which is stored as "100.0".
            String value3 = voltageData.substring(2, 4) + value2;
            int x10 = CommandHexUtil.getHexToDecimal(value3);
            if (x10 > 0) {
                String x10Str = String.format("%.1f", x10 / 10.0f);
                data.setPower(x10Str);
            } else {
                data.setPower("0");
            }
        } catch (Exception e) {
            LogUtils.log(LogUtils.Type.D, "Test->", e.getLocalizedMessage());
        }

        // The bean is added in place to the caller's list, and nothing is returned.
        beans.add(data);
    }


    /*
     * 状态对应的字符串
     * */
    public static String getPortStatusString(Context mContext, int portStatus, int exceptionNumber) {
        String str;
        // Fault numbers 1 to 5 are checked first, so any of them overrides the port status. For
        // example, status 2 with exception 3 yields port_status8. With no fault, status 0 to 4
        // selects port_status1 to port_status5.
        if (exceptionNumber == 1) {
            //故障-过压
            str = mContext.getString(R.string.port_status6);
        } else if (exceptionNumber == 2) {
            //故障-过流
            str = mContext.getString(R.string.port_status7);
        } else if (exceptionNumber == 3) {
            //故障-过热
            str = mContext.getString(R.string.port_status8);
        } else if (exceptionNumber == 4) {
            //故障-欠压
            str = mContext.getString(R.string.port_status9);
        } else if (exceptionNumber == 5) {
            //故障-防反接
            str = mContext.getString(R.string.port_status10);
        } else if (portStatus == 0) {
            //关机
            str = mContext.getString(R.string.port_status1);
        } else if (portStatus == 1) {
            //电池放电
            str = mContext.getString(R.string.port_status2);
        } else if (portStatus == 2) {
            //正常充电
            str = mContext.getString(R.string.port_status3);
        } else if (portStatus == 3) {
            //电池充满电
            str = mContext.getString(R.string.port_status4);
        } else if (portStatus == 4) {
            //纯输出（DCIN口）
            str = mContext.getString(R.string.port_status5);
        } else {
            // A status outside 0 to 4 with no recognised fault, for example exception 0 with
            // status 7, yields an empty string rather than null.
            str = "";
        }
        return str;
    }

}
