/*
 * Holds the shared constants and static helpers for the app's Bluetooth power and light features:
 * AT command strings with their hex forms, GATT UUIDs, event tags, diagram view-tag builders and
 * light-model classification. The central path is setAnalyzeParameters, which takes a map of raw
 * replies keyed by GATT characteristic UUID or AT command string and writes battery, version,
 * brightness, lamp, charging and port fields into a MainPowerDataBean. Q6 and Q7 port replies are
 * cut into 13-byte records, each decoded by getPortData, and the two lists are combined with the
 * bean's cached ports by title. Converters copy that bean to and from its database entity, storing
 * ports as JSON.
 */
package com.fenlerix.bluetoothled.base.api;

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
import java.util.LinkedHashMap;
import java.util.List;
import java.util.UUID;

import org.json.JSONObject;

/**
 * Only static members and no instance state; macConnectTime is the one mutable static map, so
 * every caller in the process reads and writes the same instance.
 */
public class Constant {
    //当前包名
    public static final String PACKAGE_NAME = Constant.class.getPackage().getName() + ".action";

    /**
     * Model identifiers compared elsewhere against device names; the port-name lists below are
     * grouped per model using the same names.
     */
    public static final String CB75 = "CB75";
    public static final String PB74 = "PB74";
    public static final String X99 = "X99";
    public static final String X221 = "X221";
    public static final String X295 = "X295";

    /**
     * Prefix string used when filtering scan results for power devices.
     */
    public static final String POWER_SCAN_FILTER_NAME = "SmallRig-";

    public static final String LIGHT_TYPE_ID = "1466277298352181250";//灯的分类id
    public static final String POWER_TYPE_ID = "1914962730058518529";//电源分类id
    public static final String MICROPHONE_TYPE_ID = "1981192721460629505";//麦克风分类id

    public static final String TYPE_LIST_TAG = "TYPE_LIST_TAG";//从添加设备界面跳转到列表界面


    /**
     * Light-model lists are matched by substring in getLightType and getLightTypes, so an entry
     * also matches any longer model name that contains it. These are public mutable ArrayLists, so
     * adding to them changes classification app-wide.
     */
    public static final ArrayList<String> RGB_LIGHT_LIST = new ArrayList<>(Arrays.asList(
            "RM75", "60C", "100C", "220C"
    ));
    /**
     * Checked after SHUANG_LIGHT_LIST in getLightType, so a name containing entries from both
     * lists is classified as bi-color.
     */
    public static final ArrayList<String> DAN_LIGHT_LIST = new ArrayList<>(Arrays.asList(
            "120D", "220D", "350D", "450D", "220D Pro"
    ));
    /**
     * Checked first among the three lists in getLightType; for example "220B Pro" contains "220B"
     * and is classified bi-color before the other lists are tried.
     */
    public static final ArrayList<String> SHUANG_LIGHT_LIST = new ArrayList<>(Arrays.asList(
            "220B", "120B", "350B", "450B", "100B", "220B Pro"
    ));

    /**
     * Ordered port names per model; each entry uses the same spelling as the port titles decoded
     * from Q6/Q7 replies, so they can be compared by title.
     */
    public static final ArrayList<String> cb75PortNameList = new ArrayList<>(Arrays.asList(
            "USB-C1", "USB-C2", "DC-1", "D-Tap1", "D-Tap2"));//CB75型号端口列表集合
    public static final ArrayList<String> x295PortNameList = new ArrayList<>(Arrays.asList(
            "USB-C1", "USB-C2", "USB-C3", "USB-A", "DC-1", "DC-2", "D-Tap1", "D-Tap2", "D-Tap3", "BP-1"));//X295型号端口列表集合
    public static final ArrayList<String> otherPortNameList = new ArrayList<>(Arrays.asList(
            "USB-C1", "USB-C2", "USB-A", "DC-1", "DC-2", "D-Tap1", "D-Tap2", "BP-1"));


    public static final String SCAN_RESULT = "SCAN_RESULT";//扫码结果
    public static final String CATEGORY_DRAW_LINE_CN = "轨迹线";
    public static final String CATEGORY_DRAW_LINE_TW = "軌跡線";
    public static final String CATEGORY_DRAW_LINE_EN = "Line";
    public static final String DIAGRAM_BIND_DEVICE_TAG_PREFIX = "bindDev_";
    public static final String DIAGRAM_ELEMENT_TAG_ITEM = "item";
    public static final String CATEGORY_TEXT_EN = "Text";
    public static final String CATEGORY_TEXT_CN = "文字";
    public static final String CATEGORY_TEXT_TW = "文字";
    public static final String CATEGORY_INFORMATION_CN = "其他信息";
    public static final String CATEGORY_INFORMATION_TW = "其他信息";
    public static final String CATEGORY_INFORMATION_EN = "Other information";

    public static final String DIAGRAM_PROP_TYPE_BU_JING_CN = "布景道具";
    public static final String DIAGRAM_PROP_TYPE_BU_JING_TW = "布景道具";
    public static final String DIAGRAM_PROP_TYPE_BU_JING_EN = "Set Props";

    public static final String DIAGRAM_PROP_TYPE_ZHUANG_SHI_CN = "装饰道具";
    public static final String DIAGRAM_PROP_TYPE_ZHUANG_SHI_TW = "裝飾道具";
    public static final String DIAGRAM_PROP_TYPE_ZHUANG_SHI_EN = "Decor Props";
    public static final String DIAGRAM_PROP_TYPE_REN_WU_CN = "人物道具";
    public static final String DIAGRAM_PROP_TYPE_REN_WU_TW = "人物道具";
    public static final String DIAGRAM_PROP_TYPE_REN_WU_EN = "Character Props";
    public static final String DIAGRAM_PROP_TYPE_DENG_DAO_JI_CN = "灯光道具";
    public static final String DIAGRAM_PROP_TYPE_DENG_DAO_JI_TW = "燈光道具";
    public static final String DIAGRAM_PROP_TYPE_DENG_DAO_JI_EN = "Lighting Gear";
    public static final String DIAGRAM_PROP_TYPE_DENG_FU_JIAN_CN = "灯光附件";
    public static final String DIAGRAM_PROP_TYPE_DENG_FU_JIAN_TW = "燈光附件";
    public static final String DIAGRAM_PROP_TYPE_DENG_FU_JIAN_EN = "Lighting Accessories";
    public static final String DIAGRAM_PROP_TYPE_SHE_YING_CN = "摄影机";
    public static final String DIAGRAM_PROP_TYPE_SHE_YING_TW = "攝影機";
    public static final String DIAGRAM_PROP_TYPE_SHE_YING_EN = "Camera";

    public static final String DIAGRAM_PROP_TYPE_WEN_ZI_CN = "textLabel";
    public static final String DIAGRAM_PROP_TYPE_GUI_JI_CN = "drawLine";

    /**
     * Request codes for activity results; they must stay distinct so a result can be routed back
     * to scanning or photo picking.
     */
    public static final int REQUEST_CODE_SCAN = 10001;
    public static final int REQUEST_CODE_PHOTO = 10002;

    /**
     * Event tags are PACKAGE_NAME joined with no separator, so this one is the package name, then
     * ".action", then "PROXY_CONNECTED" as one word.
     */
    public static final String EVENT_TAG_PROXY_CONNECTED_TYPE = PACKAGE_NAME + "PROXY_CONNECTED";
    public static final String EVENT_TAG_PROXY_DISCONNECTED_TYPE = PACKAGE_NAME + "PROXY_DISCONNECTED";
    public static final String EVENT_TAG_PROXY_DEVICE_FOUND_TYPE = PACKAGE_NAME + "PROXY_DEVICE_FOUND";
    public static final String EVENT_TAG_PROXY_DEVICE_NOT_FOUND_TYPE = PACKAGE_NAME + "PROXY_DEVICE_NOT_FOUND";
    //电源灯光连接状态，连接时间
    public static HashMap<String, Long> macConnectTime = new HashMap<>();

    /**
     * Tags for data pushed after a connection; the *_KEY constants below name the fields carried
     * with these events.
     */
    public static final String EVENT_TAG_BATTERY_DATA_TYPE = PACKAGE_NAME + "BATTERY";//连接成功连接服务端返回的电池电量数据包
    public static final String EVENT_TAG_FIRMWARE_MCU_VERSION_TYPE = PACKAGE_NAME + "FIRMWARE_MCU_VERSION";//连接成功连接服务端返回的单片机版本数据包
    public static final String EVENT_TAG_FIRMWARE_BLE_VERSION_TYPE = PACKAGE_NAME + "FIRMWARE_BLE_VERSION";//连接成功连接服务端返回的蓝牙版本数据包
    public static final String EVENT_TAG_DEVICES_MODEL_TYPE = PACKAGE_NAME + "DEVICES_MODEL";//连接成功连接服务端返回的设备产品ID

    /**
     * Keys used inside event payloads; the values are plain strings with no package prefix, unlike
     * the event tags.
     */
    public static final String EVENT_TAG_MAC_KEY = "MAC";
    public static final String EVENT_TAG_SRC_KEY = "SRC";
    public static final String EVENT_TAG_BLE_VERSION_KEY = "BLE_VERSION";
    public static final String EVENT_TAG_MCU_VERSION_KEY = "MCU_VERSION";
    public static final String EVENT_TAG_DEVICE_MODEL_KEY = "DEVICES_MODEL_KEY";
    public static final String EVENT_TAG_DEVICE_BATTERY_NUMBER_KEY = "BATTERY_NUMBER";
    public static final String EVENT_TAG_DEVICE_BATTERY_PERCENT_KEY = "BATTERY_PERCENT";
    public static final String EVENT_TAG_DEVICE_BATTERY_STATE_KEY = "BATTERY_STATE_TYPE";
    public static final String EVENT_TAG_DEVICE_BATTERY_ISNULL_KEY = "BATTERY_ISNULL";
    public static final String EVENT_TAG_DEVICE_BATTERY_SWITCH_KEY = "BATTERY_SWITCH";


    //写服务
    public static final String POWER_DEVICE_INFO_WRITE_SERVICE_UUID = "0000FFF0-0000-1000-8000-00805F9B34FB";
    //设备信息服务
    public static final String POWER_DEVICE_INFO_SERVICE_READ_UUID = "0000180A-0000-1000-8000-00805F9B34FB";
    //写特征
    public static final String POWER_DEVICE_INFO_WRITE_UUID = "0000FFF2-0000-1000-8000-00805F9B34FB";
    //通知特征
    public static final String POWER_DEVICE_INFO_WRITE_NOTIFY_UUID = "0000FFF1-0000-1000-8000-00805F9B34FB";

    //1、电量获取
    public static final String POWER_DEVICE_BATTERY_INFO_READ_UUID = "00002A19-0000-1000-8000-00805F9B34FB";
    //2、版本信息
    public static final String POWER_DEVICE_BLE_VERSION_INFO_READ_UUID = "00002A26-0000-1000-8000-00805F9B34FB";
    //3、软件升级命令写
    public static final String POWER_DEVICE_BLE_UPGRADE_WRITE_SERVICE_UUID = "0000FEE0-0000-1000-8000-00805F9B34FB";
    /**
     * Characteristic inside the FEE0 upgrade service; the read UUIDs around it follow the
     * Bluetooth 16-bit base UUID form, where 180A, 2A19, 2A26 and 2A6E are the standard Device
     * Information service, Battery Level, Firmware Revision String and Temperature numbers.
     */
    public static final String POWER_DEVICE_BLE_UPGRADE_WRITE_READ_UUID = "0000FEE1-0000-1000-8000-00805F9B34FB";
    //4、温度测试
    public static final String POWER_DEVICE_TEMPERATURE_INFO_READ_UUID = "00002A6E-0000-1000-8000-00805F9B34FB";

    //需要读取的信息UUID
    public static final ArrayList<String> READ_INFO_UUID_LIST = new ArrayList<>(Arrays.asList(
            POWER_DEVICE_BATTERY_INFO_READ_UUID,
            POWER_DEVICE_BLE_VERSION_INFO_READ_UUID,
            POWER_DEVICE_TEMPERATURE_INFO_READ_UUID
    ));

    //CB75设备 蓝牙升级到boot--START
    public static final String POWER_DEVICE_CB75_BLE_UPGRADE_TO_BOOTLOADER_SERVICE_UUID = "0000FFE0-0000-1000-8000-00805F9B34FB";
    /**
     * Shares its service UUID with the M-lock bootloader constants below; only the characteristic
     * differs.
     */
    public static final String POWER_DEVICE_CB75_BLE_UPGRADE_TO_BOOTLOADER_WRITE_UUID = "0000FFE3-0000-1000-8000-00805F9B34FB";
    //CB75设备 蓝牙升级到boot--END

    //M锁升级到boot
    public static final String POWER_DEVICE_M_LOCK_TO_BOOTLOADER_SERVICE_UUID = "0000FFE0-0000-1000-8000-00805F9B34FB";
    /**
     * FFE1 is written to and FFE2 is read from within the same FFE0 service.
     */
    public static final String POWER_DEVICE_M_LOCK_TO_BOOTLOADER_WRITE_UUID = "0000FFE1-0000-1000-8000-00805F9B34FB";
    public static final String POWER_DEVICE_M_LOCK_TO_BOOTLOADER_READ_UUID = "0000FFE2-0000-1000-8000-00805F9B34FB";

    //电源写ON、OFF
    public static final String POWER_DEVICE_COMMAND_WRITE_ON = "1";
    /**
     * Switch values are sent as the characters "1" and "0", not as raw bytes.
     */
    public static final String POWER_DEVICE_COMMAND_WRITE_OFF = "0";


    /**C1:复位
     * >1;>C1(0)命令OK
     * >0;>C1(0)命令失败
     */
    public static final String POWER_DEVICE_COMMAND_WRITE_C1 = "AT+CTRL=C1:";
    //C1的HEX字符串
    public static final String POWER_DEVICE_COMMAND_WRITE_C1_HEX_STRING = "41542B4354524C3D43313A";

    /**C2:恢复出厂设置
     * >1;>C2(0)命令OK
     * >0;>C2(0)命令失败
     */
    public static final String POWER_DEVICE_COMMAND_WRITE_C2 = "AT+CTRL=C2:";
    //C2的HEX字符串
    public static final String POWER_DEVICE_COMMAND_WRITE_C2_HEX_STRING = "41542B4354524C3D43323A";


    /**C3:闲置多久时间后自动关机
     * >1;>C3(0)命令OK
     * >0;>C3(0)命令失败
     */
    public static final String POWER_DEVICE_COMMAND_WRITE_C3 = "AT+CTRL=C3:";
    //C3的HEX字符串
    public static final String POWER_DEVICE_COMMAND_WRITE_C3_HEX_STRING = "41542B4354524C3D43333A";


    /**C4:Lamp POWER控制
     * >1;>C4(0)命令OK
     * >0;>C4(0)命令失败
     */
    public static final String POWER_DEVICE_COMMAND_WRITE_C4 = "AT+CTRL=C4:";
    //C4的HEX字符串
    public static final String POWER_DEVICE_COMMAND_WRITE_C4_HEX_STRING = "41542B4354524C3D43343A";


    /**C5:LAMP亮度控制
     * >1;>C5(0)命令OK
     * >0;>C5(0)命令失败
     */
    public static final String POWER_DEVICE_COMMAND_WRITE_C5 = "AT+CTRL=C5:";
    //C5的HEX字符串
    public static final String POWER_DEVICE_COMMAND_WRITE_C5_HEX_STRING = "41542B4354524C3D43353A";


    /**C6:配置屏幕开关机的时间
     * >1;>C6(0)命令OK
     * >0;>C6(0)命令失败
     */
    public static final String POWER_DEVICE_COMMAND_WRITE_C6 = "AT+CTRL=C6:";
    //C6的HEX字符串
    public static final String POWER_DEVICE_COMMAND_WRITE_C6_HEX_STRING = "41542B4354524C3D43363A";


    /**C7：配置屏幕亮度
     * >1;>C7(0)命令OK
     * >0;>C7(0)命令失败
     */
    public static final String POWER_DEVICE_COMMAND_WRITE_C7 = "AT+CTRL=C7:";
    //C7的HEX字符串
    public static final String POWER_DEVICE_COMMAND_WRITE_C7_HEX_STRING = "41542B4354524C3D43373A";


    /**C8：风扇启动温控数
     * >1;>C8(0)命令OK
     * >0;>C8(0)命令失败
     */
    public static final String POWER_DEVICE_COMMAND_WRITE_C8 = "AT+CTRL=C8:";
    //C8的HEX字符串
    public static final String POWER_DEVICE_COMMAND_WRITE_C8_HEX_STRING = "41542B4354524C3D43383A";

    /**C9：屏幕透明度调整
     * >1;>C9(0)命令OK
     * >0;>C9(0)命令失败
     */
    public static final String POWER_DEVICE_COMMAND_WRITE_C9 = "AT+CTRL=C9:";
    //C9的HEX字符串
    public static final String POWER_DEVICE_COMMAND_WRITE_C9_HEX_STRING = "41542B4354524C3D43393A";


    /**Q1：查询所有设置的状态
     * >Q1:OFF:>
     * */
    public static final String POWER_DEVICE_COMMAND_WRITE_Q1 = "AT+QUERY=Q1:";
    //Q1的HEX字符串
    public static final String POWER_DEVICE_COMMAND_WRITE_Q1_HEX_STRING = "41542B51554552593D51313A";

    /**Q2：查询屏幕当前保存的Hex码
     * >Q2:[14]:OFF:>    Hex码存在14位是指0E
     * */
    public static final String POWER_DEVICE_COMMAND_WRITE_Q2 = "AT+QUERY=Q2:";
    //Q2的HEX字符串
    public static final String POWER_DEVICE_COMMAND_WRITE_Q2_HEX_STRING = "41542B51554552593D51323A";



    /**Q3：查询Lamp亮度百分比
     * >Q3:[58]:OFF:>   Hex码存在58位是指3A，转换为十位百分比就是58或58%
     * */
    public static final String POWER_DEVICE_COMMAND_WRITE_Q3 = "AT+QUERY=Q3:";
    //Q3的HEX字符串
    public static final String POWER_DEVICE_COMMAND_WRITE_Q3_HEX_STRING = "41542B51554552593D51333A";


    /**Q4：查询Lamp当前开关状态
     * >Q4:[OFF]:OFF:>
     * OFF是关的0x30
     * ON是开的0x31
     * */
    public static final String POWER_DEVICE_COMMAND_WRITE_Q4 = "AT+QUERY=Q4:";
    //Q4的HEX字符串
    public static final String POWER_DEVICE_COMMAND_WRITE_Q4_HEX_STRING = "41542B51554552593D51343A";



    /**Q5：查询充电状态
     * >Q5:[CS][DH][DL][H][M]:OFF:>
     * [CS]--充电状态
     * [DH]--天数的高位
     * [DL]--天数的低位
     * [H]--小时
     * [M]--分钟
     * */
    public static final String POWER_DEVICE_COMMAND_WRITE_Q5 = "AT+QUERY=Q5:";
    //Q5的HEX字符串
    public static final String POWER_DEVICE_COMMAND_WRITE_Q5_HEX_STRING = "41542B51554552593D51353A";



    /**Q6：查询所有端口的状态
     * >Q6:[PN][PID][PS][EN][Voltage][current][Power]:OFF:>
     * [PN]-所有端口数=14Hex，
     * [PID]--端口ID
     * [PS]--端口状态,0x00 悬空状态,0x01短路,0x02不能工作的0x03一直工作,0x04有设备在工作
     * [EN]--异常代码 0x00 正常,0x01短路,0x02过电流,0x03过电压,0x04短路,0x05电阻大于
     * [Voltage]--电压,小端模式或双字节
     * [Current]--电流,小端模式或双字节
     * [Power]--功率,小端模式或双字节
     * */
    public static final String POWER_DEVICE_COMMAND_WRITE_Q6 = "AT+QUERY=Q6:";
    //Q6的HEX字符串
    public static final String POWER_DEVICE_COMMAND_WRITE_Q6_HEX_STRING = "41542B51554552593D51363A";

    //Q6返回的十六进制对应的字符串
    public static final String POWER_DEVICE_COMMAND_WRITE_Q6_USB_C1 = "USB-C1";//00
    /**
     * Names with the index each port takes in the Q6 listing; they match the titles produced by
     * decoding the name bytes of a port record.
     */
    public static final String POWER_DEVICE_COMMAND_WRITE_Q6_USB_C2 = "USB-C2";//01
    public static final String POWER_DEVICE_COMMAND_WRITE_Q6_USB_C3 = "USB-C3";//02
    public static final String POWER_DEVICE_COMMAND_WRITE_Q6_USB_A = "USB-A";//03
    public static final String POWER_DEVICE_COMMAND_WRITE_Q6_DC_1 = "DC-1";//04
    public static final String POWER_DEVICE_COMMAND_WRITE_Q6_DC_2 = "DC-2";//05
    public static final String POWER_DEVICE_COMMAND_WRITE_Q6_D_TAP1 = "D-Tap1";//06
    public static final String POWER_DEVICE_COMMAND_WRITE_Q6_D_TAP2 = "D-Tap2";//07
    public static final String POWER_DEVICE_COMMAND_WRITE_Q6_D_TAP3 = "D-Tap3";//08
    public static final String POWER_DEVICE_COMMAND_WRITE_Q6_BP_1 = "BP-1";//09



    /**Q7：查询BP&Dtap端口是否在工作
     * >Q7:[PN][PID][PS][EN][Voltage][current][Power]:OFF:>——与Q6相同格式
     * 通过比较返回数据的PS[0x04显示有设备在工作]，确定锂电池或者方头电源是否在工作。
     * */
    public static final String POWER_DEVICE_COMMAND_WRITE_Q7 = "AT+QUERY=Q7:";
    //Q7的HEX字符串
    public static final String POWER_DEVICE_COMMAND_WRITE_Q7_HEX_STRING = "41542B51554552593D51373A";

    //电源功能名称
    public static final String POWER_DEVICE_FUNCTION_NAME_1_DATA = "BP端口控制";
    /**
     * Function labels shown for a power device, in display order 1 to 7.
     */
    public static final String POWER_DEVICE_FUNCTION_NAME_2_DATA = "D-Tap端口控制";
    public static final String POWER_DEVICE_FUNCTION_NAME_3_DATA = "全部端口控制";
    public static final String POWER_DEVICE_FUNCTION_NAME_4_DATA = "单端口控制";
    public static final String POWER_DEVICE_FUNCTION_NAME_5_DATA = "背后灯珠";
    public static final String POWER_DEVICE_FUNCTION_NAME_6_DATA = "屏幕亮度";
    public static final String POWER_DEVICE_FUNCTION_NAME_7_DATA = "查找设备";



    /**E0：Firmware Version
     * */
    //OTA E0命令接口
    public static final String POWER_DEVICE_COMMAND_WRITE_E0 = "AT+OTA=E0:";
    //E0的HEX字符串
    public static final String POWER_DEVICE_COMMAND_WRITE_E0_HEX_STRING = "41542B4F54413D45303A";


    /**E1：Bootloader Application URL preparation
     * */
    //OTA E1命令接口
    public static final String POWER_DEVICE_COMMAND_WRITE_E1 = "AT+OTA=E1:";
    //E1的HEX字符串
    public static final String POWER_DEVICE_COMMAND_WRITE_E1_HEX_STRING = "41542B4F54413D45313A";


    /**E2：go to bootloader for programming
     * */
    //OTA E2命令接口
    public static final String POWER_DEVICE_COMMAND_WRITE_E2 = "AT+OTA=E2:";
    //E2的HEX字符串
    public static final String POWER_DEVICE_COMMAND_WRITE_E2_HEX_STRING = "41542B4F54413D45323A";


    /**E3：动态整个设备
     * */
    //OTA E3命令接口
    public static final String POWER_DEVICE_COMMAND_WRITE_E3 = "AT+OTA=E3:";
    //E3的HEX字符串
    public static final String POWER_DEVICE_COMMAND_WRITE_E3_HEX_STRING = "41542B4F54413D45333A";




    /**E4：go to bootloader for upgrading newly application
     * */
    //OTA E4命令接口
    public static final String POWER_DEVICE_COMMAND_WRITE_E4 = "AT+OTA=E4:";
    //E4的HEX字符串
    public static final String POWER_DEVICE_COMMAND_WRITE_E4_HEX_STRING = "41542B4F54413D45343A";



    /**蓝牙发送命令结束添加\r
     * */
    public static final String WRITE_COMMAND_END = "\r";

    /**命令成功失败标记
     * */
    public static final String WRITE_COMMAND_SUCCESS = "1";//成功
    /**
     * Compared against the status digit in a device reply; WRITE_COMMAND_END is appended to every
     * command before it is written.
     */
    public static final String WRITE_COMMAND_FAILURE = "0";//失败

    //判断是否图片道具
    public static boolean isImagePropViewType(String propType){
        // Only the _CN prop-type constants are compared, so the TW and EN labels of the same
        // categories return false here.
        return TextUtils.equals(propType, DIAGRAM_PROP_TYPE_BU_JING_CN)
                ||TextUtils.equals(propType, DIAGRAM_PROP_TYPE_ZHUANG_SHI_CN)
                ||TextUtils.equals(propType, DIAGRAM_PROP_TYPE_REN_WU_CN)
                ||TextUtils.equals(propType, DIAGRAM_PROP_TYPE_DENG_DAO_JI_CN)
                ||TextUtils.equals(propType, DIAGRAM_PROP_TYPE_DENG_FU_JIAN_CN)
                ||TextUtils.equals(propType, DIAGRAM_PROP_TYPE_SHE_YING_CN);
    }

    /**
     * Builds a view tag such as "bindDev_42" for device id 42; deviceIdFromBindViewTag reverses
     * it.
     */
    public static String buildBindDeviceViewTag(int id){
        return DIAGRAM_BIND_DEVICE_TAG_PREFIX + id;
    }

    /**
     * A null or empty tag returns false; otherwise only the prefix is checked, so "bindDev_abc"
     * also passes.
     */
    public static boolean isBindDeviceViewTag(String tag){
        return !TextUtils.isEmpty(tag) && tag.startsWith(DIAGRAM_BIND_DEVICE_TAG_PREFIX);
    }

    /**
     * Returns -1 both for tags without the prefix and for a suffix that is not an int, e.g.
     * "bindDev_42" gives 42 while "bindDev_x" gives -1.
     */
    public static int deviceIdFromBindViewTag(String tag){
        // Also covers null and empty tags, which isBindDeviceViewTag rejects before substring is
        // reached.
        if(!isBindDeviceViewTag(tag)){
            return -1;
        }
        // Integer.parseInt accepts a leading sign, so "bindDev_-5" yields -5 rather than the -1
        // failure value.
        try{
            return Integer.parseInt(tag.substring(DIAGRAM_BIND_DEVICE_TAG_PREFIX.length()));
        }catch(NumberFormatException e){
            return -1;
        }
    }

    /**
     * Each call appends a fresh random UUID, so two items never share a tag; the matching
     * predicate checks only the "item" prefix.
     */
    public static String buildItemViewTag(){
        return DIAGRAM_ELEMENT_TAG_ITEM + UUID.randomUUID();
    }

    /**
     * Prefix is the text-label type string, so isTextLabelViewTag recognises tags built here.
     */
    public static String buildTextLabelViewTag(){
        return DIAGRAM_PROP_TYPE_WEN_ZI_CN + UUID.randomUUID();
    }

    /**
     * Same pattern with the draw-line type string as prefix, matched by isDrawLineViewTag.
     */
    public static String buildDrawLineViewTag(){
        return DIAGRAM_PROP_TYPE_GUI_JI_CN + UUID.randomUUID();
    }


    /**
     * Any tag starting with "item" passes, including ones not built by buildItemViewTag; null or
     * empty returns false.
     */
    public static boolean isItemViewTag(String tag){
        return !TextUtils.isEmpty(tag) && tag.startsWith(DIAGRAM_ELEMENT_TAG_ITEM);
    }

    /**
     * Prefix check only; returns false on null or empty.
     */
    public static boolean isTextLabelViewTag(String tag){
        return !TextUtils.isEmpty(tag) && tag.startsWith(DIAGRAM_PROP_TYPE_WEN_ZI_CN);
    }

    /**
     * Prefix check only; returns false on null or empty.
     */
    public static boolean isDrawLineViewTag(String tag){
        return !TextUtils.isEmpty(tag) && tag.startsWith(DIAGRAM_PROP_TYPE_GUI_JI_CN);
    }

    /** 方法名称 getLightType
     * 功能描述 根据产品型号返回灯类型
     * @param  [productModel]
     * @return String 返回 RGB灯 双色灯 单色灯
     */
    public static String getLightType(String productModel){
        // Null or empty model falls back to the RGB label rather than an empty result.
        if (productModel == null ||productModel.length() == 0){
            return "RGB灯";
        }
        // Names that already carry the Chinese type text are classified directly, before any
        // model-list lookup.
        if (productModel.contains("双色温灯")) {
            return "双色温灯";
        }else if (productModel.contains("单色温灯")) {
            return "单色温灯";
        }else {
            // List order sets precedence: bi-color, then single-color, then RGB; the first
            // substring hit wins.
            for (String filterName : SHUANG_LIGHT_LIST) {
                if (productModel.contains( filterName)) {
                    return "双色温灯";
                }
            }
            // For example "220D Pro" has no bi-color entry inside it but contains "220D", so it
            // lands here as single-color.
            for (String filterName : DAN_LIGHT_LIST) {
                if (productModel.contains(filterName)) {
                    return "单色温灯";
                }
            }
            // Reaching this loop or the final return both give the RGB label, so any unknown model
            // is treated as RGB.
            for (String filterName : RGB_LIGHT_LIST) {
                if (productModel.contains(filterName)) {
                    return "RGB灯";
                }
            }
            // Default for a model that matched nothing, e.g. an unlisted name; getLightTypes
            // treats the same input differently and adds nothing.
            return "RGB灯";
        }
    }

    /**
     * Returns the distinct light types present among the models, always in the fixed order RGB,
     * bi-color, single-color regardless of input order; each type appears at most once.
     */
    public static List<String> getLightTypes(List<String> models) {
        List<String> types = new ArrayList<>();
        // Null or empty input yields an empty, modifiable list rather than null.
        if (models == null || models.isEmpty()) return types;
        // Unlike getLightType, a model matching no list contributes no type here, so ["XYZ"]
        // yields an empty result.
        boolean hasRgb = containsAnyModel(models, RGB_LIGHT_LIST);
        boolean hasShuang = containsAnyModel(models, SHUANG_LIGHT_LIST);
        boolean hasDan = containsAnyModel(models, DAN_LIGHT_LIST);
        // For ["220B", "60C"] both RGB and bi-color flags are set, giving ["RGB灯", "双色温灯"].
        if (hasRgb) {
            types.add("RGB灯");
        }
        if (hasShuang) {
            types.add("双色温灯");
        }
        if (hasDan) {
            types.add("单色温灯");
        }
        return types;
    }

    /**
     * Ranks the type for sorting: RGB 3, bi-color 2, single-color 1; since getLightType returns
     * only these three labels the result is between 1 and 3.
     */
    public static int getLightTypePriority(String productModel) {
        // Shares getLightType's defaults, so a null or unknown model ranks as RGB with priority 3.
        String lightType = getLightType(productModel);
        if ("RGB灯".equals(lightType)) return 3;
        if ("双色温灯".equals(lightType)) return 2;
        if ("单色温灯".equals(lightType)) return 1;
        return 0;
    }

    /**
     * Returns fixed-size lists from Arrays.asList, so callers cannot add or remove modules; the
     * strings feed mapFunctionNameToToolType.
     */
    public static List<String> getLightFunctionModules(String productModel) {
        String lightType = getLightType(productModel);
        // Single-color models get intensity and effects only.
        if ("单色温灯".equals(lightType)) {
            return Arrays.asList("INT", "FX");
        }
        if ("双色温灯".equals(lightType)) {
            return Arrays.asList("CCT", "FX");
        }
        // RM75 is in the RGB list and reaches this point; it alone gets the RGBW and
        // light-effect-pick modules on top of the RGB set.
        if (productModel != null && productModel.contains("RM75")) {
            return Arrays.asList("CCT", "HSI", "RGBW", "FX", "色卡", "拾色器", "光效拾取");
        }
        // Any other RGB model, including null or unknown input, gets five modules.
        return Arrays.asList("CCT", "HSI", "FX", "色卡", "拾色器");
    }

    /**
     * Converts module names to tool-type codes in module order, e.g. "120D" gives INT and FX, so
     * [8, 3]; "RM75" gives [2, 1, 0, 3, 4, 5, 6].
     */
    public static List<Integer> getLightFunctionToolTypes(String productModel) {
        List<Integer> result = new ArrayList<>();
        for (String module : getLightFunctionModules(productModel)) {
            int toolType = mapFunctionNameToToolType(module);
            // Names the mapper does not know return -1 and are dropped, so the result can be
            // shorter than the module list.
            if (toolType >= 0) {
                result.add(toolType);
            }
        }
        return result;
    }

    /**
     * For example 2 for single or bi-color models, 7 for RM75 and 5 for other RGB models.
     */
    public static int getLightFunctionModuleCount(String productModel) {
        return getLightFunctionModules(productModel).size();
    }

    /**
     * Joins type and modules, e.g. "220B" gives "双色温灯|CCT,FX"; two models with equal signatures
     * expose the same controls.
     */
    public static String getLightFunctionSignature(String productModel) {
        return getLightType(productModel) + "|" + TextUtils.join(",", getLightFunctionModules(productModel));
    }

    /**
     * For example "120D" and "350D" both give "单色温灯|INT,FX", so they match.
     */
    public static boolean isSameLightFunctionSignature(String firstModel, String secondModel) {
        // An empty name on either side returns false, even when both are empty, so the RGB
        // defaults never make two blank models count as the same.
        if (TextUtils.isEmpty(firstModel) || TextUtils.isEmpty(secondModel)) {
            return false;
        }
        return getLightFunctionSignature(firstModel).equals(getLightFunctionSignature(secondModel));
    }

    //功能名称对应的工具类型，未知返回-1
    private static int mapFunctionNameToToolType(String functionName) {
        // Null or empty names map to -1 like any unknown name.
        if (TextUtils.isEmpty(functionName)) {
            return -1;
        }
        // Codes are fixed integers read by the tool UI; changing one changes which tool a module
        // opens. "专业手动" has a code here but no module list produces it.
        switch (functionName) {
            case "INT":
                return 8;
            case "HSI":
                return 1;
            case "CCT":
                return 2;
            case "FX":
                return 3;
            case "拾色器":
                return 5;
            case "色卡":
                return 4;
            case "RGBW":
                return 0;
            case "专业手动":
                return 7;
            case "光效拾取":
                return 6;
            default:
                return -1;
        }
    }

    /**
     * Returns true on the first model containing any target entry; null models are skipped, and
     * order of iteration affects only speed, not the result.
     */
    private static boolean containsAnyModel(List<String> source, List<String> target) {
        // Outer loop over targets, inner over models, so every pair is tried until a substring
        // hit.
        for (String filterName : target) {
            for (String model : source) {
                // Substring match, so a model such as "60C Plus" matches the "60C" entry.
                if (model != null && model.contains(filterName)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** 方法名称 getPowerMainBeanToPowerBeanDao
     * 功能描述 电源的MainBean转GreenDao
     * @param  [bean]
     * @return PowerGreenDaoDataBean
     */
    public static PowerGreenDaoDataBean getPowerMainBeanToPowerBeanDao(MainPowerDataBean bean){
        // Builds a new entity each call; the input bean is only read.
        PowerGreenDaoDataBean powerDataBean = new PowerGreenDaoDataBean();
        long beanId = bean.getId();
        // An id of -1 marks a bean not yet stored, so the id is left unset and the database can
        // assign one; any other id is kept so the same row is written.
        if (beanId != -1){//如果Id不是-1的话，说明Dao以保存，保存进去不用自动分配ID
            powerDataBean.setId(bean.getId());
        }
        powerDataBean.setDeviceMac(bean.getDeviceMac());
        powerDataBean.setDeviceName(bean.getDeviceName());
        powerDataBean.setDeviceType(bean.getDeviceType());
        powerDataBean.setImgCloseUrl(bean.getImgCloseUrl());
        powerDataBean.setImgLogoUrl(bean.getImgLogoUrl());


        powerDataBean.setImgOpenUrl(bean.getImgOpenUrl());
        powerDataBean.setImgNormalBgUrl(bean.getImgNormalBgUrl());

        powerDataBean.setDay(bean.getDay());
        powerDataBean.setHour(bean.getHour());
        powerDataBean.setMinute(bean.getMinute());


        powerDataBean.setBattery(bean.getBattery());
        powerDataBean.setFirmwareBleVersion(bean.getFirmwareBleVersion());
        powerDataBean.setFirmwareMcuVersion(bean.getFirmwareMcuVersion());
        powerDataBean.setTemperature(bean.getTemperature());
        powerDataBean.setLampBrightness(bean.getLampBrightness());
        powerDataBean.setLampSwitch(bean.isLampSwitch());
        powerDataBean.setScreenBrightness(bean.getScreenBrightness());
        powerDataBean.setSceneId(bean.getSceneId());
        powerDataBean.setSceneName(bean.getSceneName());

        powerDataBean.setIsAddLock(bean.isAddLock());

        powerDataBean.setDeviceOnline(bean.getDeviceOnline());
        powerDataBean.setDeviceOnlineNotCount(bean.getDeviceOnlineNotCount());

        //存入的是portDataBeans
        ArrayList<MainPowerDataBean.PortDataBean> portDataBeans =  bean.getPortDataBeans();
        // A null port list leaves portDataJson unset; a non-null list, even empty, is stored as
        // JSON that getPowerBeanDaoToPowerMainBean reads back with a matching TypeToken.
        if (portDataBeans != null){
            powerDataBean.setPortDataJson(JsonUtils.toJson(portDataBeans));
        }
        return powerDataBean;
    }
    
    
    

    //电源的GreenDao转MainBean
    public static MainPowerDataBean getPowerBeanDaoToPowerMainBean(PowerGreenDaoDataBean powerDataBean){
        // Creates a fresh bean each call; only the entity's stored fields plus the derived online
        // flag are filled.
        MainPowerDataBean bean = new MainPowerDataBean();
        bean.setId(powerDataBean.getId());

        bean.setDeviceName(powerDataBean.getDeviceName());
        bean.setDeviceMac(powerDataBean.getDeviceMac());
        bean.setDeviceType(powerDataBean.getDeviceType());
        bean.setImgLogoUrl(powerDataBean.getImgLogoUrl());
        bean.setImgNormalBgUrl(powerDataBean.getImgNormalBgUrl());
        bean.setImgOpenUrl(powerDataBean.getImgOpenUrl());
        bean.setImgCloseUrl(powerDataBean.getImgCloseUrl());

        bean.setDay(powerDataBean.getDay());
        bean.setHour(powerDataBean.getHour());
        bean.setMinute(powerDataBean.getMinute());


        bean.setBattery(powerDataBean.getBattery());
        bean.setFirmwareBleVersion(powerDataBean.getFirmwareBleVersion());
        bean.setFirmwareMcuVersion(powerDataBean.getFirmwareMcuVersion());
        bean.setTemperature(powerDataBean.getTemperature());
        bean.setLampBrightness(powerDataBean.getLampBrightness());
        bean.setLampSwitch(powerDataBean.getLampSwitch());
        bean.setScreenBrightness(powerDataBean.getScreenBrightness());
        bean.setSceneId(powerDataBean.getSceneId());
        bean.setSceneName(powerDataBean.getSceneName());
        bean.setAddLock(powerDataBean.getIsAddLock());

        // The stored miss count is copied back unchanged below; only the direct-online flag is
        // derived from it.
        int deviceOnlineNotCount = powerDataBean.getDeviceOnlineNotCount();
        // Only a count of exactly 3 marks the device as not directly connected; every other count,
        // including 0, sets the flag to 1.
        if (deviceOnlineNotCount == 3){//连接失败三次，说明设备不在线


            //设备不在线
            bean.setDirectDeviceOnline(0);//0是不直连 1是直连
        }else {
            // 1 means directly connected, as opposed to 0 above.
            bean.setDirectDeviceOnline(1);//0是不直连 1是直连
        }
        bean.setDeviceOnlineNotCount(deviceOnlineNotCount);


        // Port data is restored from the JSON written by getPowerMainBeanToPowerBeanDao; a blank
        // value leaves the bean's port list as the bean's own default.
        String portDataJson = powerDataBean.getPortDataJson();
        try {
            // Blank JSON is skipped without touching the port list; only non-blank input is
            // parsed.
            if (!StringUtil.isBlank(portDataJson)){
                ArrayList<MainPowerDataBean.PortDataBean> portDataBeans = (ArrayList<MainPowerDataBean.PortDataBean>) JsonUtils.fromJson(portDataJson,
                        new TypeToken<ArrayList<MainPowerDataBean.PortDataBean>>(){}.getType());
                bean.setPortDataBeans(portDataBeans);  //先存进去吧 后续的扫描在重新刷新
            }
        }catch (Exception e){
            // A JSON that does not parse shows a short toast and leaves the port list unset; the
            // rest of the bean is still returned.
            ToastUitl.showShort("转换错误");
        }

        return bean;
    }


    /** 方法名称 setAnalyzeParameters
     * 分析参数
     * @param  [deviceInfo, map]
     * @return void
     */
    public static void setAnalyzeParameters(MainPowerDataBean deviceInfo, HashMap<String, String> map){
        // The first block copies GATT reads, keyed by characteristic UUID, as strings; blank
        // values are skipped so an earlier value is kept. Each later block has its own try, so a
        // malformed reply for one key leaves that field unchanged without stopping the others.
        try {

            //GATT info获取
            if (map.containsKey(POWER_DEVICE_BATTERY_INFO_READ_UUID)){//电池电量
                String battery = map.get(POWER_DEVICE_BATTERY_INFO_READ_UUID);//获取电池电量
                if (!StringUtil.isBlank(battery)){
                    deviceInfo.setBattery(battery);
                }
            }
            if (map.containsKey(POWER_DEVICE_BLE_VERSION_INFO_READ_UUID)) {//蓝牙版本
                String bleVersion = map.get(POWER_DEVICE_BLE_VERSION_INFO_READ_UUID);//获取蓝牙版本
                if (!StringUtil.isBlank(bleVersion)){
                    deviceInfo.setFirmwareBleVersion(bleVersion);
                }
            }
            if (map.containsKey(POWER_DEVICE_TEMPERATURE_INFO_READ_UUID)){//实时温度
                String temperature = map.get(POWER_DEVICE_TEMPERATURE_INFO_READ_UUID);//获实时温度
                if (!StringUtil.isBlank(temperature)){
                    deviceInfo.setTemperature(temperature);
                }
            }
        }catch (Exception e){}



        //获取mcu芯片版本
        try {
            // The E0 reply is hex; after decoding to text, the version is the text between
            // "Firmware1:" and "Firmware2:", e.g. "Firmware1:V1.2Firmware2:..." gives "V1.2". Any
            // substring exception is swallowed and the old version kept.
            if (map.containsKey(POWER_DEVICE_COMMAND_WRITE_E0)) {
                String firmwareInfoString = CommandHexUtil.getHexToString(map.get(POWER_DEVICE_COMMAND_WRITE_E0));//HEX转码
                int firmware1IndexOf = firmwareInfoString.indexOf("Firmware1:");
                int firmware1IndexOfLength = "Firmware1:".length();
                int firmware2IndexOf = firmwareInfoString.indexOf("Firmware2:");
                // Both markers must be present with Firmware1 first for the slice to be the
                // version.
                String firmware = firmwareInfoString.substring(firmware1IndexOf + firmware1IndexOfLength, firmware2IndexOf);//获取Firmware版本
                deviceInfo.setFirmwareMcuVersion(firmware);//获取单片机版本
            }


        }catch (Exception e){
        }

        //获取屏幕亮度
        try {
            // Q2, Q3 and Q4 replies are hex strings that repeat the command's hex form; removing
            // that form leaves the payload, whose first byte is skipped and whose second byte
            // holds the value.
            if (map.containsKey(POWER_DEVICE_COMMAND_WRITE_Q2)) {
                String q2String = map.get(POWER_DEVICE_COMMAND_WRITE_Q2).replace(POWER_DEVICE_COMMAND_WRITE_Q2_HEX_STRING, "");
                // Characters 2 to 4 are the second byte, e.g. a payload starting "013A" gives 0x3A
                // = 58.
                String screenBrightnessValue = q2String.substring(2, 4);//获取屏幕亮度值
                int screenBrightness = CommandHexUtil.getHexToDecimal(screenBrightnessValue);//屏幕亮度换算进制
                deviceInfo.setScreenBrightness(screenBrightness);//屏幕亮度值
            }



        }catch (Exception e){
        }





        //获取Lamp亮度
        try {
            // Same layout as Q2: the second payload byte holds the lamp brightness as a
            // percentage.
            if (map.containsKey(POWER_DEVICE_COMMAND_WRITE_Q3)) {
                String q3String = map.get(POWER_DEVICE_COMMAND_WRITE_Q3).replace(POWER_DEVICE_COMMAND_WRITE_Q3_HEX_STRING, "");
                String lampBrightnessValue = q3String.substring(2, 4);//获取Lamp亮度值
                int lampBrightness = CommandHexUtil.getHexToDecimal(lampBrightnessValue);//Lamp亮度换算进制


                deviceInfo.setLampBrightness(lampBrightness);//Lamp亮度值
            }



        }catch (Exception e){
        }


        //获取Lamp开关状态
        try {
            // Same layout as Q2; the second payload byte is the lamp switch state.
            if (map.containsKey(POWER_DEVICE_COMMAND_WRITE_Q4)) {
                String q4String = map.get(POWER_DEVICE_COMMAND_WRITE_Q4).replace(POWER_DEVICE_COMMAND_WRITE_Q4_HEX_STRING, "");

             //  31的时候代表的是开着的
                String lampSwitchStatus = q4String.substring(2, 4);//获取lamp  31 的时候代表开着的，30代表关闭的
                // Only the byte "31" means on; "30" or any other value sets the switch off.
                if (TextUtils.equals(lampSwitchStatus, "31")){
                    deviceInfo.setLampSwitch(true);
                }else {
                    deviceInfo.setLampSwitch(false);
                }

            }



        }catch (Exception e){
        }


        //获取充电状态Value
        try {
            // Q5 reads from the first payload byte: status, day high, day low, hour, minute, each
            // one byte (two hex characters).
            if (map.containsKey(POWER_DEVICE_COMMAND_WRITE_Q5)) {
                String q5String = map.get(POWER_DEVICE_COMMAND_WRITE_Q5).replace(POWER_DEVICE_COMMAND_WRITE_Q5_HEX_STRING, "");

                //充电状态
                String chargingStatus = q5String.substring(0, 2);//获取查询Hex对应的充电状态
                // The charging status is stored as the decoded byte value, 0 for not charging and
                // 1 for charging.
                int chargingStatusInt = CommandHexUtil.getHexToDecimal(chargingStatus) ;//获取查询Hex对应的充电状态，0是没用充电，1是充电
                deviceInfo.setChargingStatus(chargingStatusInt);
                
                // Day count is two bytes, high byte first.
                String dayH = q5String.substring(2, 4);//天高位
                String dayL = q5String.substring(4, 6);//天低位
                int dayHInt = CommandHexUtil.getHexToDecimal(dayH) ;//天的高位
                int dayLInt = CommandHexUtil.getHexToDecimal(dayL) ;//天的低位
                
                // For example a payload "0101020A1E" gives status 1, days 1 * 256 + 2 = 258, hour
                // 10 and minute 30.
                int dayIntSum = dayHInt * 256 + dayLInt;//天的总和
                
                
                // Hour and minute are single bytes taken as decimal values, e.g. "0A" gives 10.
                String hour = q5String.substring(6, 8);//小时
                String minute = q5String.substring(8, 10);//分钟
                int hourInt = CommandHexUtil.getHexToDecimal(hour) ;//小时的显示
                int minuteInt = CommandHexUtil.getHexToDecimal(minute) ;//分钟的显示

                deviceInfo.setDay(dayIntSum);
                deviceInfo.setHour(hourInt);
                deviceInfo.setMinute(minuteInt);

            }



        }catch (Exception e){
        }


        // 分别解析 Q6/Q7 端口数据，再合并到已有端口信息中
        int existingQualifiedPortCount = deviceInfo.getPortDataBeans() != null
                ? deviceInfo.getPortDataBeans().size() : 0;
        // The map is dereferenced above without a null check, so these null guards only affect the
        // values recorded here.
        boolean hasQ6Response = map != null && map.containsKey(POWER_DEVICE_COMMAND_WRITE_Q6);
        boolean hasQ7Response = map != null && map.containsKey(POWER_DEVICE_COMMAND_WRITE_Q7);
        ArrayList<MainPowerDataBean.PortDataBean> q6PortDataBeans = null;
        ArrayList<MainPowerDataBean.PortDataBean> q7PortDataBeans = null;
        // Q6 and Q7 are parsed into separate lists; a parse failure leaves that list null, which
        // applyMergedPortQueryResult treats as if that reply had not arrived.
        if (hasQ6Response){
            try {
                String q6ResponseString = map.get(POWER_DEVICE_COMMAND_WRITE_Q6);
                // Removing the command's hex form leaves a length byte followed by 13-byte port
                // records.
                String q6String = q6ResponseString.replace(POWER_DEVICE_COMMAND_WRITE_Q6_HEX_STRING, "");

                // First byte is the payload length in bytes, not the port count.
                String portNumber = q6String.substring(0, 2);//14 端口的数量

                // Everything after the length byte; each record is 26 hex characters.
                String portData = q6String.substring(2, q6String.length());//取出端口数据包
                q6PortDataBeans = new ArrayList<>();
                // Integer division by the 13-byte record size gives the port count, e.g. length
                // byte 0x82 = 130 gives 10 records read at character offsets 0, 26, 52 and so on.
                int portNumberInt = CommandHexUtil.getHexToDecimal(portNumber) / 13;//端口的数量 ,十进制换算进制

                int start = 0;//分割的初始位置
                int portNumberIndex = 1;//端口所在的序号
                int ignoredEmptyPortCount = 0;
                // Loops once per declared record; a payload shorter than declared throws from
                // substring, which discards the whole Q6 list.
                while (portNumberIndex <= portNumberInt){
                    // Takes the next 26 hex characters, one full 13-byte record.
                    String portHex = portData.substring(start, start + 13 * 2);//截获端口段信息
                    // A record equal to the all-zero literal is counted as empty and skipped, so
                    // no port entry is created for it.
                    if (TextUtils.equals(portHex, "00000000000000000000000000")) {
                        ignoredEmptyPortCount++;
                    } else {
                        // Bytes 0 to 5 are the port name; byte 6 (characters 12 to 14) is skipped.
                        String portNameHex = portHex.substring(0, 12);
                        // Bytes 7 to 12 are the six detail bytes decoded by getPortData.
                        String portDetailHex = portHex.substring(14, 26);

                        // Name bytes are decoded as text and all spaces removed, so a padded name
                        // matches titles such as "USB-C1".
                        String portName = CommandHexUtil.getHexToString(portNameHex).replaceAll(" ", "");

                        LogUtils.log(LogUtils.Type.D, "Test->", "AT+QUERY=Q6:解析的端口数据：" + portName + "-" + portDetailHex);

                        //获取端口info
                        getPortData(portName, portDetailHex, q6PortDataBeans);//根据名字长度和端口解析的数据
                    }

                    // Advances by one record whether it was empty or parsed, keeping later records
                    // aligned.
                    start = start + 13 * 2;//重新分割
                    portNumberIndex++;//自增数字
                }
                // Trace log only; it records counts and does not change any state.
                LogUtils.log(LogUtils.Type.D, "PowerDetailsTrace",
                        "[PowerDetailsTrace][Constant][Q6_PARSED] previousPortCount=" + existingQualifiedPortCount
                                + ", declaredPortSize=" + portNumberInt
                                + ", skippedEmpty=" + ignoredEmptyPortCount
                                + ", parsedCount=" + q6PortDataBeans.size()
                                + ", hasQ7=" + hasQ7Response + ", valueLength=" + (q6ResponseString == null ? "null" : q6ResponseString.length()));

            }catch (Exception e){
                LogUtils.log(LogUtils.Type.D, "Test->", e.getLocalizedMessage());
                LogUtils.log(LogUtils.Type.D, "PowerDetailsTrace", "[PowerDetailsTrace][Constant][Q6_PARSE_ERROR] previousPortCount=" + existingQualifiedPortCount + ", error=" + e);
                // Any exception leaves q6PortDataBeans null, so entries parsed before the failure
                // are dropped instead of merged.
                q6PortDataBeans = null;
            }
        }

        // 解析 Q7 原始数据
        if (hasQ7Response){
            // Q7 uses the same record layout as Q6 and is decoded into its own list with the same
            // length rule, empty-record skip and failure handling.
            try {
                String q7ResponseString = map.get(POWER_DEVICE_COMMAND_WRITE_Q7);
                String q7String = q7ResponseString.replace(POWER_DEVICE_COMMAND_WRITE_Q7_HEX_STRING, "");

                String portNumber = q7String.substring(0, 2);//14 端口的数量

                String portData = q7String.substring(2, q7String.length());//取出端口数据包
                q7PortDataBeans = new ArrayList<>();
                // Same length rule as Q6: declared byte length divided by 13.
                int portNumberInt = CommandHexUtil.getHexToDecimal(portNumber) / 13;//端口的数量 ,十进制换算进制

                int start = 0;//分割的初始位置
                int portNumberIndex = 1;//端口所在的序号
                int ignoredEmptyPortCount = 0;
                while (portNumberIndex <= portNumberInt) {
                    String portHex = portData.substring(start, start + 13 * 2);//截获端口段信息
                    if (TextUtils.equals(portHex, "00000000000000000000000000")) {
                        ignoredEmptyPortCount++;
                    } else {
                        String portNameHex = portHex.substring(0, 12);
                        String portDetailHex = portHex.substring(14, 26);

                        String portName = CommandHexUtil.getHexToString(portNameHex).replaceAll(" ", "");

                        LogUtils.log(LogUtils.Type.D, "Test->", "AT+QUERY=Q7:解析的端口数据：" + portName + "-" + portDetailHex);

                        //获取端口info
                        getPortData(portName, portDetailHex, q7PortDataBeans);//根据名字长度和端口解析的数据
                    }

                    start = start + 13 * 2;//重新分割
                    portNumberIndex++;//自增数字
                }
                LogUtils.log(LogUtils.Type.D, "PowerDetailsTrace",
                        "[PowerDetailsTrace][Constant][Q7_PARSED] previousPortCount=" + existingQualifiedPortCount
                                + ", declaredPortSize=" + portNumberInt
                                + ", skippedEmpty=" + ignoredEmptyPortCount
                                + ", parsedCount=" + q7PortDataBeans.size()
                                + ", hasQ6=" + hasQ6Response + ", valueLength=" + (q7ResponseString == null ? "null" : q7ResponseString.length()));

            }catch (Exception e){
                LogUtils.log(LogUtils.Type.D, "Test->", e.getLocalizedMessage());
                LogUtils.log(LogUtils.Type.D, "PowerDetailsTrace", "[PowerDetailsTrace][Constant][Q7_PARSE_ERROR] previousPortCount=" + existingQualifiedPortCount + ", hasQ6=" + hasQ6Response + ", error=" + e);
                // A failed Q7 parse is dropped the same way as Q6, so the merge sees only Q6 in
                // that case.
                q7PortDataBeans = null;
            }
        }

        // Runs even when neither reply arrived; the helper then returns without touching the port
        // list.
        applyMergedPortQueryResult(deviceInfo, q6PortDataBeans, q7PortDataBeans, hasQ6Response, hasQ7Response,
                existingQualifiedPortCount);

        // Log only, for the case where the map held no port query at all.
        if (!hasQ6Response && !hasQ7Response) {
            LogUtils.log(LogUtils.Type.D, "PowerDetailsTrace", "[PowerDetailsTrace][Constant][PORTS_UNCHANGED] reason=noQ6Q7, previousPortCount=" + existingQualifiedPortCount + ", keys=" + (map == null ? "null" : map.keySet()));
        }

    }

    /**
     * 合并端口信息：
     * - 仅收到 Q6：把 Q6 端口按标题合并到已存在的端口信息中。
     * - 仅收到 Q7：把 Q7 端口按标题合并到已存在的端口信息中。
     * - 同时收到 Q6/Q7：丢弃已有端口，以 Q6/Q7 的数据为准。
     */
    private static void applyMergedPortQueryResult(MainPowerDataBean deviceInfo,
                                                   ArrayList<MainPowerDataBean.PortDataBean> q6PortDataBeans,
                                                   ArrayList<MainPowerDataBean.PortDataBean> q7PortDataBeans,
                                                   boolean hasQ6Response,
                                                   boolean hasQ7Response,
                                                   int existingQualifiedPortCount) {

        // A reply counts only if it was both present and parsed; a present Q6 that failed to parse
        // is treated as absent.
        boolean hasQ6 = hasQ6Response && q6PortDataBeans != null;
        boolean hasQ7 = hasQ7Response && q7PortDataBeans != null;
        // With no usable reply the cached port list is left exactly as it was, including any
        // duplicate titles.
        if (!hasQ6 && !hasQ7) {
            return;
        }

        // 以当前端口数据按标题去重后作为基础
        ArrayList<MainPowerDataBean.PortDataBean> basePortDataBeans = deviceInfo.getPortDataBeans();
        // Makes a title-deduplicated copy so the base used for single-reply merges holds one entry
        // per title.
        ArrayList<MainPowerDataBean.PortDataBean> baseCopy = dedupePortsByTitle(basePortDataBeans);
        int baseUnique = baseCopy == null ? 0 : baseCopy.size();

        ArrayList<MainPowerDataBean.PortDataBean> mergedPortDataBeans;
        String mode;
        // With both replies the cached ports are dropped; for example if both present but Q6
        // failed, the Q7-only branch runs instead and cached ports are kept.
        if (hasQ6 && hasQ7) {
            // Q7 会覆盖 Q6 中同标题端口。
            // final contract: a fresh complete Q6/Q7 pair replaces stale cached ports.
            mergedPortDataBeans = new ArrayList<>();
            // Q6 goes in first so the Q7 merge that follows can overwrite a port with the same
            // title in place while keeping its Q6 position.
            mergePortsByTitle(mergedPortDataBeans, q6PortDataBeans);
            // Q7 entries with a title already in the list replace it; new titles are appended
            // after the Q6 ports.
            mergePortsByTitle(mergedPortDataBeans, q7PortDataBeans);
            mode = "replaceWithQ6Q7";
        } else if (hasQ6) {
            // 仅 Q6：保留已存在端口信息并合并。
            mergedPortDataBeans = baseCopy == null ? new ArrayList<>() : new ArrayList<>(baseCopy);
            // Cached ports keep their order; a Q6 port with a matching title replaces the cached
            // one, other Q6 ports are appended.
            mergePortsByTitle(mergedPortDataBeans, q6PortDataBeans);
            mode = "mergeQ6IntoExisting";
        } else {
            // 仅 Q7：保留已存在端口信息并合并。
            mergedPortDataBeans = baseCopy == null ? new ArrayList<>() : new ArrayList<>(baseCopy);
            // Same merge as the Q6-only case, using the Q7 list.
            mergePortsByTitle(mergedPortDataBeans, q7PortDataBeans);
            mode = "mergeQ7IntoExisting";
        }

        // Replaces the bean's list with the new merged list; the original cached list object is
        // not modified.
        deviceInfo.setPortDataBeans(mergedPortDataBeans);

        // Trace log of the chosen mode and counts; previousUnique is 0 when there was no cached
        // list.
        LogUtils.log(LogUtils.Type.D, "PowerDetailsTrace",
                "[PowerDetailsTrace][Constant][PORTS_MERGED] mode=" + mode
                        + ", previousPortCount=" + existingQualifiedPortCount
                        + ", previousUnique=" + (baseCopy == null ? baseUnique : baseCopy.size())
                        + ", q6Count=" + (q6PortDataBeans == null ? "null" : q6PortDataBeans.size())
                        + ", q7Count=" + (q7PortDataBeans == null ? "null" : q7PortDataBeans.size())
                        + ", mergedCount=" + mergedPortDataBeans.size());
    }

    /**
     * Returns a new list with one entry per non-empty title: a repeated title keeps the position
     * of its first occurrence but the value of its last, e.g. [A1, B, A2] gives [A2, B]. Null
     * input returns null.
     */
    public static ArrayList<MainPowerDataBean.PortDataBean> dedupePortsByTitle(
            ArrayList<MainPowerDataBean.PortDataBean> portDataBeans) {
        // Null stays null so callers can tell "no list" from an empty one.
        if (portDataBeans == null) {
            return null;
        }

        // LinkedHashMap keeps first-insertion order while put overwrites the value for a repeated
        // title.
        LinkedHashMap<String, MainPowerDataBean.PortDataBean> cache = new LinkedHashMap<>();
        for (MainPowerDataBean.PortDataBean portDataBean : portDataBeans) {
            if (portDataBean == null || TextUtils.isEmpty(portDataBean.getTitle())) {
                continue;
            }
            // Null entries and entries with empty titles are dropped here, so they never reach the
            // result.
            cache.put(portDataBean.getTitle(), portDataBean);
        }
        // Fresh ArrayList, so later merges into the result do not alter the input list.
        return new ArrayList<>(cache.values());
    }

    /**
     * Merges source into target in place by title: a matching title replaces the first target
     * entry with it, otherwise the source port is appended. For example target [USB-C1, DC-1] and
     * source [DC-1', D-Tap1] become [USB-C1, DC-1', D-Tap1].
     */
    public static void mergePortsByTitle(ArrayList<MainPowerDataBean.PortDataBean> target,
                                          ArrayList<MainPowerDataBean.PortDataBean> source) {
        // Either list null makes this a no-op.
        if (target == null || source == null) {
            return;
        }

        // Source entries that are null or have an empty title are skipped and never added.
        for (MainPowerDataBean.PortDataBean sourcePort : source) {
            if (sourcePort == null || TextUtils.isEmpty(sourcePort.getTitle())) {
                continue;
            }
            boolean replaced = false;
            // Null target entries are skipped but left in place.
            for (int i = 0; i < target.size(); i++) {
                MainPowerDataBean.PortDataBean targetPort = target.get(i);
                if (targetPort == null) {
                    continue;
                }
                // Only the first target entry with that title is replaced; later duplicates in
                // target remain.
                if (TextUtils.equals(targetPort.getTitle(), sourcePort.getTitle())) {
                    target.set(i, sourcePort);
                    replaced = true;
                    break;
                }
            }
            // Titles not yet in target are appended, preserving the source order among them.
            if (!replaced) {
                target.add(sourcePort);
            }
        }
    }


    // 解析端口数据，按端口名称替换或加入portDataBeans
    public static void getPortData(String portName, String portDetailHex, ArrayList<MainPowerDataBean.PortDataBean> portDataBeans){


        //端口信息包
        MainPowerDataBean.PortDataBean portData = new MainPowerDataBean.PortDataBean();
        // Title is the decoded port name; it is the key used by every merge and replace step.
        portData.setTitle(portName);//端口名称

        //侦器解析端口状态
        try {
            // Detail byte 0 is the port status; each field has its own try, so a bad byte leaves
            // only that field at the bean's default.
            int portStatusInt = CommandHexUtil.getHexToDecimal(portDetailHex.substring(0, 2));//端口状态,换算进制
            portData.setPortStatus(portStatusInt);//端口状态
        }catch (Exception e){
            LogUtils.log(LogUtils.Type.D, "Test->", e.getLocalizedMessage());
        }

        //侦器解析异常代码
        try {
            // Detail byte 1 is the exception code that getPortStatusString checks before the
            // status.
            int exceptionNumberInt = CommandHexUtil.getHexToDecimal(portDetailHex.substring(2, 4));//异常代码,换算进制
            portData.setExceptionNumber(exceptionNumberInt);//异常代码
        }catch (Exception e){
            LogUtils.log(LogUtils.Type.D, "Test->", e.getLocalizedMessage());
        }

        //侦器解析电压Voltage
        try {
            // Detail bytes 2 and 3 hold the voltage little-endian, low byte first.
            String voltageLow = portDetailHex.substring(4, 6);//小端模式或双字节 解析hex，低字节
            String voltageHigh = portDetailHex.substring(6, 8);//小端模式或双字节 解析hex，高字节
            // The bytes are swapped before decoding, e.g. low "2C" and high "01" form "012C" =
            // 300, stored as 300 / 10 = "30.0".
            int voltageInt = CommandHexUtil.getHexToDecimal(voltageHigh + voltageLow);//换算进制
            // Zero gives the plain string "0" instead of "0.0"; non-zero values keep one decimal
            // place, with the separator following the default locale of String.format.
            if (voltageInt > 0){
                String voltage = String.format("%.1f", (voltageInt / 10.0f));
                portData.setVoltage(voltage);//电压,取小数点一位
            }else {
                portData.setVoltage("0");//电压,取小数点一位
            }
        }catch (Exception e){
            LogUtils.log(LogUtils.Type.D, "Test->", e.getLocalizedMessage());
        }

        //侦器解析Power
        try {
            // Detail bytes 4 and 5 are stored as power, also little-endian in tenths, e.g. low
            // "E8" and high "03" give 0x03E8 = 1000, stored as "100.0".
            String powerLow = portDetailHex.substring(8, 10);//小端模式或双字节 解析hex，低字节
            String powerHigh = portDetailHex.substring(10, 12);//小端模式或双字节 解析hex，高字节
            // High byte first, then low byte, as for the voltage.
            int powerInt = CommandHexUtil.getHexToDecimal(powerHigh + powerLow);//换算进制
            if (powerInt > 0){
                String power = String.format("%.1f", (powerInt / 10.0f));
                portData.setPower(power);//功率,取小数点一位
            }else {
                portData.setPower("0");//功率,取小数点一位
            }
        }catch (Exception e){
            LogUtils.log(LogUtils.Type.D, "Test->", e.getLocalizedMessage());
        }

        // Within one reply a repeated port name replaces the earlier entry at its position; a null
        // list only builds the bean and discards it.
        if (portDataBeans != null) {
            boolean replaced = false;
            for (int i = 0; i < portDataBeans.size(); i++) {
                MainPowerDataBean.PortDataBean existing = portDataBeans.get(i);
                if (existing != null && TextUtils.equals(existing.getTitle(), portName)) {
                    portDataBeans.set(i, portData);
                    replaced = true;
                    break;
                }
            }
            if (!replaced) {
                portDataBeans.add(portData);
            }
        }
    }


    // 将端口状态信息转为字符串  0x00 悬空状态,0x01短路,0x02不能工作的,0x03一直工作,0x04有设备在工作
    public static String getPortStatusString(Context context, int portStatus, int exceptionNumber){
        // Returns an empty string when neither code is recognised, e.g. status 7 with exception 0.
        String portStatusString = "";
        // A non-zero exception code from 1 to 5 takes precedence over the status, e.g. status 4
        // with exception 2 shows port_status7.
        if (exceptionNumber == 0x01){
            portStatusString = context.getString(R.string.port_status6);
        }else if (exceptionNumber == 0x02){
            portStatusString = context.getString(R.string.port_status7);
        }else if (exceptionNumber == 0x03){
            portStatusString = context.getString(R.string.port_status8);
        }else if (exceptionNumber == 0x04){
            portStatusString = context.getString(R.string.port_status9);
        }else if (exceptionNumber == 0x05){
            portStatusString = context.getString(R.string.port_status10);
        }else {
            // Only reached for exception code 0 or outside 1 to 5; status 0 to 4 maps to
            // port_status1 to port_status5.
            if (portStatus == 0x00){
                portStatusString = context.getString(R.string.port_status1);
            }else if (portStatus == 0x01){
                portStatusString = context.getString(R.string.port_status2);
            }else if (portStatus == 0x02){
                portStatusString = context.getString(R.string.port_status3);
            }else if (portStatus == 0x03){
                portStatusString = context.getString(R.string.port_status4);
            }else if (portStatus == 0x04){
                portStatusString = context.getString(R.string.port_status5);
            }
        }
        // Strings come from the given context, so the text follows that context's locale.
        return portStatusString;
    }

    //根据手机语言版本来选择打开的网址get隐私比协议地址
    public static String getLanguagePrivacyAgreement(String languageLocalVersionString){
        // Exact, case-sensitive match on "zh", "tw" or "en"; the argument must be non-null because
        // equals is called on it.
        if (languageLocalVersionString.equals("zh")){
            return ApiConstants.follow("http://appapi.vendor.example/imgs/HL/chinese.html");
        }else if (languageLocalVersionString.equals("tw")){
            return ApiConstants.follow("http://appapi.vendor.example/imgs/HL/chineseCharacter.html");
        }else if (languageLocalVersionString.equals("en")){
            return ApiConstants.follow("http://appapi.vendor.example/imgs/HL/english.html");
        }else {
            // Any other language code, such as "ja" or "ZH", falls back to the simplified Chinese
            // page.
            return ApiConstants.follow("http://appapi.vendor.example/imgs/HL/chinese.html");
        }
    }

    //根据手机语言版本来选择打开的网址get用户协议地址
    public static String getLanguageUserAgreement(String languageLocalVersionString){
        // Same language selection as the privacy agreement: exact "zh", "tw" or "en", with
        // simplified Chinese as the fallback.
        if (languageLocalVersionString.equals("zh")){
            return ApiConstants.follow("http://appapi.vendor.example/imgs/HL/UserAgreementChinese.html");
        }else if (languageLocalVersionString.equals("tw")){
            return ApiConstants.follow("http://appapi.vendor.example/imgs/HL/UserAgreementChineseCharacter.html");
        }else if (languageLocalVersionString.equals("en")){
            return ApiConstants.follow("http://appapi.vendor.example/imgs/HL/UserAgreementEnglish.html");
        }else {
            return ApiConstants.follow("http://appapi.vendor.example/imgs/HL/UserAgreementChinese.html");
        }
    }

    //根据手机语言版本来选择打开的网址get用户信息收集清单地址
    public static String getLanguageInformationCollectionChecklist(String languageLocalVersionString){
        // Same three codes and the same simplified Chinese fallback.
        if (languageLocalVersionString.equals("zh")){
            return ApiConstants.follow("http://appapi.vendor.example/imgs/HL/chineseInfoCollectionList.html");
        }else if (languageLocalVersionString.equals("tw")){
            return ApiConstants.follow("http://appapi.vendor.example/imgs/HL/chineseCharacterInfoCollectionList.html");
        }else if (languageLocalVersionString.equals("en")){
            return ApiConstants.follow("http://appapi.vendor.example/imgs/HL/englishInfoCollectionList.html");
        }else {
            return ApiConstants.follow("http://appapi.vendor.example/imgs/HL/chineseInfoCollectionList.html");
        }
    }

    //根据手机语言版本来选择打开的网址get隐私政策摘要地址
    public static String getLanguagePrivacyPolicySummary(String languageLocalVersionString){
        // Same three codes and the same simplified Chinese fallback.
        if (languageLocalVersionString.equals("zh")){
            return ApiConstants.follow("http://appapi.vendor.example/imgs/HL/chinesePrivacySummary.html");
        }else if (languageLocalVersionString.equals("tw")){
            return ApiConstants.follow("http://appapi.vendor.example/imgs/HL/chineseCharacterPrivacySummary.html");
        }else if (languageLocalVersionString.equals("en")){
            return ApiConstants.follow("http://appapi.vendor.example/imgs/HL/englishPrivacySummary.html");
        }else {
            return ApiConstants.follow("http://appapi.vendor.example/imgs/HL/chinesePrivacySummary.html");
        }
    }

    //根据手机语言版本来选择打开的网址get第三方共享清单制度
    public static String getLanguageThirdPartySharing(String languageLocalVersionString){
        // Same three codes and the same simplified Chinese fallback; the argument must be
        // non-null.
        if (languageLocalVersionString.equals("zh")){
            return ApiConstants.follow("http://appapi.vendor.example/imgs/HL/chineseSharedList.html");
        }else if (languageLocalVersionString.equals("tw")){
            return ApiConstants.follow("http://appapi.vendor.example/imgs/HL/chineseCharacterSharedList.html");
        }else if (languageLocalVersionString.equals("en")){
            return ApiConstants.follow("http://appapi.vendor.example/imgs/HL/englishSharedList.html");
        }else {
            return ApiConstants.follow("http://appapi.vendor.example/imgs/HL/chineseSharedList.html");
        }
    }

    //判断是否是国内邮箱
    public static boolean isChinaEmail(String userEmail){
        // Domain suffixes are checked with contains, so a match anywhere in the address counts,
        // not only at its end; the argument must be non-null.
        ArrayList<String> chinaMailSuffixArrayList = new ArrayList<>(Arrays.asList(
                "@163.com", "@126.com","@yeah.net","@qq.com","@foxmail.com","@aliyun.com","@139.com","@189.com",
                "@21cn.com","@wo.cn","@sina.com","@sohu.com","@tom.com","@188.com","@letv.com","@263.net"
        ));
        boolean isChinaMail = false;
        // Returns true on the first hit; isChinaMail is never changed, so the final return is
        // always false.
        for (String subChinaStr : chinaMailSuffixArrayList) {
            if (userEmail.contains(subChinaStr)) {
                return true;
            }
        }
        return isChinaMail;
    }

    //拿电话和邮箱的其中一个；邮箱为空或为-1时返回电话
    public static String getPhoneEmailString(boolean isChinaMobilePhone, String userPhone,String userEmail){
        // When the email is usable (non-blank and not "-1"), the flag picks email if true and
        // phone if false, e.g. flag false with phone "138..." returns the phone.
        String result = isChinaMobilePhone ? userEmail : userPhone;
        // A blank or "-1" phone switches the choice to email, even when the flag selected phone.
        if (StringUtil.isBlank(userPhone) || TextUtils.equals(userPhone, "-1")){
            //电话为空，取邮箱
            result = userEmail;
        }
        // Only a usable email lets the selected value through.
        if (!StringUtil.isBlank(userEmail) && !TextUtils.equals(userEmail, "-1")){
            return result;
        }
        // A blank or "-1" email returns the phone as given, even if the phone is also blank or
        // "-1".
        return userPhone;
    }

    /**
     * Reads one count from a JSON object shaped like the output of getDeviceCountString; optInt
     * gives 0 for a missing key.
     */
    public static int getDeviceCount(String deviceType, String countJson) {
        try {
            // Null or malformed JSON throws here and ends in the 0 result below.
            JSONObject jsonObject = new JSONObject(countJson);
            // Only "power" and "microphone" are recognised; any other type returns 0.
            if (TextUtils.equals(deviceType, "power")) {
                return jsonObject.optInt("power");
            } else if (TextUtils.equals(deviceType, "microphone")) {
                return jsonObject.optInt("microphone");
            }
        } catch (Exception e) {

        }
        // 0 covers malformed JSON, an unknown type and a missing key alike.
        return 0;
    }

    /**
     * Produces a JSON object with both counts, e.g. 2 and 1 give {"power":2,"microphone":1};
     * getDeviceCount reads it back.
     */
    public static String getDeviceCountString(int powerCount, int micCount) {
        try {
            // put with int values does not reject these inputs, so the catch is reached only on an
            // unexpected exception.
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("power", powerCount);
            jsonObject.put("microphone", micCount);
            return jsonObject.toString();
        } catch (Exception e) {

        }
        // An empty object here makes getDeviceCount return 0 for both types.
        return "{}";
    }
}
