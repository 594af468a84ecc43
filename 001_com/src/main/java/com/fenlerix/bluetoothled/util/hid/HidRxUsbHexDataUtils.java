/*
 * Parses hex-string status frames into a MainMicrophoneDataBean and copies each parsed field into
 * a MicrophoneGreenDaoDataBean when one is passed. getCommandType checks a fixed four-character
 * header and pulls out a two-character type code. settingConvertCommandData uses that code to pick
 * one handler, and the handler reads fixed character offsets from index 8 onward and writes into
 * both beans in place. Other helpers map battery and signal codes to drawable ids, unpack a
 * firmware byte into a "V major.minor.patch" string, and copy every field between the two bean
 * types in either direction.
 */
package com.fenlerix.bluetoothled.util.hid;

import android.text.TextUtils;

import com.fenlerix.bluetoothled.R;
import com.fenlerix.bluetoothled.common.bean.MainMicrophoneDataBean;
import com.fenlerix.bluetoothled.util.HexUtil;
import com.fenlerix.bluetoothled.util.LogUtils;
import com.fenlerix.bluetoothled.util.StringUtil;
import com.fenlerix.bluetoothled.util.view.db.MicrophoneGreenDaoDataBean;

/**
 * Holds no per-call state: each parser receives the beans it should update and mutates them
 * directly, so callers see the parsed values even when they ignore the return value.
 */
public class HidRxUsbHexDataUtils {
    /**
     * Type codes are compared with TextUtils.equals, which is case-sensitive, so a frame must
     * carry exactly these characters at positions 6–8; "2a" in lower case would not match
     * COMMAND_2A_TYPE.
     */
    public static final String COMMAND_10_TYPE = "10";
    public static final String COMMAND_11_TYPE = "11";//增益大小
    public static final String COMMAND_12_TYPE = "12";
    public static final String COMMAND_13_TYPE = "13";//降噪级别
    public static final String COMMAND_14_TYPE = "14";
    public static final String COMMAND_15_TYPE = "15";//获取固件版本
    public static final String COMMAND_16_TYPE = "16";
    public static final String COMMAND_17_TYPE = "17";//TX1麦克风静音
    public static final String COMMAND_18_TYPE = "18";//TX2麦克风静音
    public static final String COMMAND_19_TYPE = "19";
    public static final String COMMAND_20_TYPE = "20";
    public static final String COMMAND_21_TYPE = "21";//设备名称
    public static final String COMMAND_22_TYPE = "22";
    public static final String COMMAND_23_TYPE = "23";
    public static final String COMMAND_24_TYPE = "24";//TX同步状态
    public static final String COMMAND_25_TYPE = "25";//TX1降噪状态
    public static final String COMMAND_26_TYPE = "26";//TX2降噪状态
    public static final String COMMAND_27_TYPE = "27";//获取设备MAC地址
    public static final String COMMAND_28_TYPE = "28";//均衡器状态
    public static final String COMMAND_29_TYPE = "29";//快门状态
    public static final String COMMAND_2A_TYPE = "2A";

    /**
     * Returns the single shared instance created by the nested holder class.
     */
    public static HidRxUsbHexDataUtils getInstance() {
        return HidRxUsbHexDataUtils.HidRxUsbHexDataUtilsHolder.instance;
    }

    /**
     * Holder idiom: the JVM initialises this class, and so creates the instance, only on the first
     * getInstance call, and class initialisation runs once even when several threads call at the
     * same time.
     */
    private static class HidRxUsbHexDataUtilsHolder {
        private static HidRxUsbHexDataUtils instance = new HidRxUsbHexDataUtils();
    }

    private final String TAG = "HidRxUsbHexDataUtils-";

    /**
     * Returns the frame's type code only when the header matches and the code is one of the listed
     * constants; otherwise it returns an empty string, which no dispatcher branch matches.
     */
    public String getCommandType(String str) {
        if (!StringUtil.isBlank(str)) {
            // The frame is recognised by its first four characters; substring(0, 4) needs at least
            // four characters, and any other prefix goes straight to the empty result.
            if (TextUtils.equals(str.substring(0, 4), "5545")) {
                // The type is the fourth byte of the frame, characters 6–8; characters 4–6 are not
                // examined here.
                String type = str.substring(6, 8);
                if (TextUtils.equals(type, COMMAND_10_TYPE)) {
                    return COMMAND_10_TYPE;
                } else if (TextUtils.equals(type, COMMAND_25_TYPE)) {
                    return COMMAND_25_TYPE;
                } else if (TextUtils.equals(type, COMMAND_17_TYPE)) {
                    return COMMAND_17_TYPE;
                } else if (TextUtils.equals(type, COMMAND_26_TYPE)) {
                    return COMMAND_26_TYPE;
                } else if (TextUtils.equals(type, COMMAND_18_TYPE)) {
                    return COMMAND_18_TYPE;
                } else if (TextUtils.equals(type, COMMAND_11_TYPE)) {
                    return COMMAND_11_TYPE;
                } else if (TextUtils.equals(type, COMMAND_13_TYPE)) {
                    return COMMAND_13_TYPE;
                } else if (TextUtils.equals(type, COMMAND_19_TYPE)) {
                    return COMMAND_19_TYPE;
                } else if (TextUtils.equals(type, COMMAND_27_TYPE)) {
                    return COMMAND_27_TYPE;
                } else if (TextUtils.equals(type, COMMAND_21_TYPE)) {
                    return COMMAND_21_TYPE;
                } else if (TextUtils.equals(type, COMMAND_22_TYPE)) {
                    return COMMAND_22_TYPE;
                } else if (TextUtils.equals(type, COMMAND_15_TYPE)) {
                    return COMMAND_15_TYPE;
                } else if (TextUtils.equals(type, COMMAND_24_TYPE)) {
                    return COMMAND_24_TYPE;
                } else if (TextUtils.equals(type, COMMAND_28_TYPE)) {
                    return COMMAND_28_TYPE;
                } else if (TextUtils.equals(type, COMMAND_29_TYPE)) {
                    return COMMAND_29_TYPE;
                } else if (TextUtils.equals(type, COMMAND_2A_TYPE)) {
                    return COMMAND_2A_TYPE;
                }
            }

        }
        // Reached for a blank string, a different header, or a code with no branch above, for
        // example "12", "14", "16", "20" or "23".
        return "";
    }

    /**
     * Entry point for a received frame: it creates the bean when none is given, then hands bean,
     * frame and DAO bean to the handler for the frame's type. Handlers mutate the bean in place
     * and their return values are ignored, so creating the bean here is what lets the caller
     * receive the parsed data.
     */
    public MainMicrophoneDataBean settingConvertCommandData(
            MainMicrophoneDataBean bean,
            String str,
            MicrophoneGreenDaoDataBean midDaoBean) {
        if (!StringUtil.isBlank(str)) {
            // The type 15 handler writes into bean without creating one, so it depends on this
            // step when called through the dispatcher.
            if (bean == null) {
                bean = new MainMicrophoneDataBean();
            }
            // Each branch calls getCommandType again on the same string. Type 22 is recognised by
            // getCommandType but has no branch here, so such a frame returns the bean unchanged;
            // its payload is read by settingConvertCommandType22HexData.
            if (TextUtils.equals(getCommandType(str), COMMAND_10_TYPE)) {
                settingConvertCommandType10HexData(bean, str, midDaoBean);
            } else if (TextUtils.equals(getCommandType(str), COMMAND_25_TYPE)) {
                settingConvertCommandType25HexData(bean, str, midDaoBean);
            } else if (TextUtils.equals(getCommandType(str), COMMAND_17_TYPE)) {
                settingConvertCommandType17HexData(bean, str, midDaoBean);
            } else if (TextUtils.equals(getCommandType(str), COMMAND_26_TYPE)) {
                settingConvertCommandType26HexData(bean, str, midDaoBean);
            } else if (TextUtils.equals(getCommandType(str), COMMAND_18_TYPE)) {
                settingConvertCommandType18HexData(bean, str, midDaoBean);
            } else if (TextUtils.equals(getCommandType(str), COMMAND_11_TYPE)) {
                settingConvertCommandType11HexData(bean, str, midDaoBean);
            } else if (TextUtils.equals(getCommandType(str), COMMAND_13_TYPE)) {
                settingConvertCommandType13HexData(bean, str, midDaoBean);
            } else if (TextUtils.equals(getCommandType(str), COMMAND_19_TYPE)) {
                settingConvertCommandType19HexData(bean, str, midDaoBean);
            } else if (TextUtils.equals(getCommandType(str), COMMAND_27_TYPE)) {
                settingConvertCommandType27HexData(bean, str, midDaoBean);
            } else if (TextUtils.equals(getCommandType(str), COMMAND_21_TYPE)) {
                settingConvertCommandType21HexData(bean, str, midDaoBean);
            } else if (TextUtils.equals(getCommandType(str), COMMAND_15_TYPE)) {
                settingConvertCommandType15HexData(bean, str, midDaoBean);
            } else if (TextUtils.equals(getCommandType(str), COMMAND_24_TYPE)) {
                settingConvertCommandType24HexData(bean, str, midDaoBean);
            } else if (TextUtils.equals(getCommandType(str), COMMAND_28_TYPE)) {
                settingConvertCommandType28HexData(bean, str, midDaoBean);
            } else if (TextUtils.equals(getCommandType(str), COMMAND_29_TYPE)) {
                settingConvertCommandType29HexData(bean, str, midDaoBean);
            } else if (TextUtils.equals(getCommandType(str), COMMAND_2A_TYPE)) {
                settingConvertCommandType2AHexData(bean, str, midDaoBean);
            }
        }
        // A blank frame returns the bean exactly as passed, which may be null.
        return bean;
    }

    /**
     * Decodes the full status frame. It reads fixed offsets up to character 46 and fills every
     * status field of the bean before mirroring them into the DAO bean.
     */
    public MainMicrophoneDataBean settingConvertCommandType10HexData(
            MainMicrophoneDataBean bean,
            String str,
            MicrophoneGreenDaoDataBean midDaoBean) {
        if (!StringUtil.isBlank(str)) {
            if (bean == null) {
                bean = new MainMicrophoneDataBean();
            }
            // These two values are single hex characters, each half of one byte, stored without
            // conversion.
            bean.setPeiDuiType(str.substring(8, 9));
            bean.setLianJieType(str.substring(9, 10));
            String jingyinTx1Type = str.substring(10, 12);
            // Any byte other than "00" counts as on, so "01" and "FF" both become "1".
            bean.setJingYinTx1Type(TextUtils.equals(jingyinTx1Type, "00") ? "0" : "1");
            String jingyinTx2Type = str.substring(12, 14);
            bean.setJingYinTx2Type(TextUtils.equals(jingyinTx2Type, "00") ? "0" : "1");

            String jiangzaoTx1Type = str.substring(14, 16);
            // Here both "00" and "FF" mean off, so only other byte values become "1".
            bean.setJiangZaoTx1Type((TextUtils.equals(jiangzaoTx1Type, "00") || TextUtils.equals(jiangzaoTx1Type, "FF")) ? "0" : "1");
            String jiangzaoTx2Type = str.substring(16, 18);
            bean.setJiangZaoTx2Type((TextUtils.equals(jiangzaoTx2Type, "00") || TextUtils.equals(jiangzaoTx2Type, "FF")) ? "0" : "1");

            // These two bytes are parsed as decimal digits, not hex, and stored without leading
            // zeros: "07" becomes "7".
            bean.setJiangZaoLevel(String.valueOf(Integer.parseInt(str.substring(18,20))));
            bean.setZengYiLevel(String.valueOf(Integer.parseInt(str.substring(20,22))));

            // Each battery byte is split into two characters, the charge state first and the level
            // second; for example "4" followed by "3" gives charge "4" and level "3", which
            // getDianLiangIc and getDianLiangIc2 read later.
            bean.setDianChiTx1ChargeType(str.substring(22, 23));
            bean.setDianChiTx1BatteryLevel(str.substring(23, 24));

            bean.setDianChiTx2ChargeType(str.substring(24, 25));
            bean.setDianChiTx2BatteryLevel(str.substring(25, 26));

            bean.setDianChiRxChargeType(str.substring(26, 27));
            bean.setDianChiRxBatteryLevel(str.substring(27, 28));

            // The signal byte holds Tx2 in its first character and Tx1 in its second, the opposite
            // order from the battery bytes above.
            bean.setXinHaoTx2Level(str.substring(28, 29));
            bean.setXinHaoTx1Level(str.substring(29, 30));

            // Each of these two-character fields is parsed as decimal, so "01" is stored as "1"
            // and "00" as "0".
            bean.setWaiFangType(String.valueOf(Integer.parseInt(str.substring(30, 32))));
            bean.setYinGuiType(String.valueOf(Integer.parseInt(str.substring(32, 34))));
            bean.setTongBuType(String.valueOf(Integer.parseInt(str.substring(34, 36))));
            bean.setFangBaoType(String.valueOf(Integer.parseInt(str.substring(36, 38))));
            bean.setEqStatusSwitchType(String.valueOf(Integer.parseInt(str.substring(38, 40))));
            String eqValueType = String.valueOf(Integer.parseInt(str.substring(40, 42)));
            // An equaliser value of "00" is stored as "1", so a frame with "00" at 40–42 yields
            // eqValueType "1", while "03" yields "3".
            bean.setEqValueType(TextUtils.equals(eqValueType, "0") ? "1" : eqValueType);
            bean.setKuaiMenType(String.valueOf(Integer.parseInt(str.substring(42, 44))));
            bean.setShengDianType(String.valueOf(Integer.parseInt(str.substring(44, 46))));
            // The DAO bean receives every field written above; its shutter and power-saving fields
            // are named KuaiMenValueType and ShengDianValueType rather than KuaiMenType and
            // ShengDianType.
            if (midDaoBean != null) {
                midDaoBean.setLianJieType(bean.getLianJieType());
                midDaoBean.setPeiDuiType(bean.getPeiDuiType());
                midDaoBean.setJingYinTx1Type(bean.getJingYinTx1Type());
                midDaoBean.setJingYinTx2Type(bean.getJingYinTx2Type());
                midDaoBean.setJiangZaoTx1Type(bean.getJiangZaoTx1Type());
                midDaoBean.setJiangZaoTx2Type(bean.getJiangZaoTx2Type());
                midDaoBean.setJiangZaoLevel(bean.getJiangZaoLevel());
                midDaoBean.setZengYiLevel(bean.getZengYiLevel());
                midDaoBean.setDianChiTx1ChargeType(bean.getDianChiTx1ChargeType());
                midDaoBean.setDianChiTx1BatteryLevel(bean.getDianChiTx1BatteryLevel());
                midDaoBean.setDianChiTx2ChargeType(bean.getDianChiTx2ChargeType());
                midDaoBean.setDianChiTx2BatteryLevel(bean.getDianChiTx2BatteryLevel());
                midDaoBean.setDianChiRxChargeType(bean.getDianChiRxChargeType());
                midDaoBean.setDianChiRxBatteryLevel(bean.getDianChiRxBatteryLevel());
                midDaoBean.setXinHaoTx1Level(bean.getXinHaoTx1Level());
                midDaoBean.setXinHaoTx2Level(bean.getXinHaoTx2Level());
                midDaoBean.setWaiFangType(bean.getWaiFangType());
                midDaoBean.setYinGuiType(bean.getYinGuiType());
                midDaoBean.setTongBuType(bean.getTongBuType());
                midDaoBean.setFangBaoType(bean.getFangBaoType());
                midDaoBean.setEqStatusSwitchType(bean.getEqStatusSwitchType());
                midDaoBean.setEqValueType(bean.getEqValueType());
                midDaoBean.setKuaiMenValueType(bean.getKuaiMenType());
                midDaoBean.setShengDianValueType(bean.getShengDianType());
            }
        }
        return bean;
    }

    /**
     * Reads one flag byte at characters 8–10 into JiangZaoTx1Type. Types 17, 26, 18, 24, 29 and 2A
     * follow the same pattern and differ only in which field they write.
     */
    public MainMicrophoneDataBean settingConvertCommandType25HexData(
            MainMicrophoneDataBean bean,
            String str,
            MicrophoneGreenDaoDataBean midDaoBean) {
        // Default written when the frame is blank, so a blank frame sets the flag to "0" rather
        // than leaving it unchanged.
        String jingyinTx1Type = "0";
        if (!StringUtil.isBlank(str)) {
            if (bean == null) {
                bean = new MainMicrophoneDataBean();
            }
            // Only the exact byte "01" gives "1"; "00", "02" or "FF" all give "0".
            jingyinTx1Type = TextUtils.equals(str.substring(8, 10), "01") ? "1" : "0";
        }
        bean.setJiangZaoTx1Type(jingyinTx1Type);
        if (midDaoBean != null) {
            midDaoBean.setJiangZaoTx1Type(bean.getJiangZaoTx1Type());
        }
        return bean;
    }

    /**
     * Same flag pattern as type 25, writing JingYinTx1Type.
     */
    public MainMicrophoneDataBean settingConvertCommandType17HexData(
            MainMicrophoneDataBean bean,
            String str,
            MicrophoneGreenDaoDataBean midDaoBean) {
        String jingyinTx1Type = "0";
        if (!StringUtil.isBlank(str)) {
            if (bean == null) {
                bean = new MainMicrophoneDataBean();
            }
            jingyinTx1Type = TextUtils.equals(str.substring(8, 10), "01") ? "1" : "0";
        }
        bean.setJingYinTx1Type(jingyinTx1Type);
        if (midDaoBean != null) {
            midDaoBean.setJingYinTx1Type(bean.getJingYinTx1Type());
        }
        return bean;
    }

    /**
     * Same flag pattern as type 25, writing JiangZaoTx2Type.
     */
    public MainMicrophoneDataBean settingConvertCommandType26HexData(
            MainMicrophoneDataBean bean,
            String str,
            MicrophoneGreenDaoDataBean midDaoBean) {
        String jingyinTx1Type = "0";
        if (!StringUtil.isBlank(str)) {
            if (bean == null) {
                bean = new MainMicrophoneDataBean();
            }
            jingyinTx1Type = TextUtils.equals(str.substring(8, 10), "01") ? "1" : "0";
        }
        bean.setJiangZaoTx2Type(jingyinTx1Type);
        if (midDaoBean != null) {
            midDaoBean.setJiangZaoTx2Type(bean.getJiangZaoTx2Type());
        }
        return bean;
    }

    /**
     * Same flag pattern as type 25, writing JingYinTx2Type.
     */
    public MainMicrophoneDataBean settingConvertCommandType18HexData(
            MainMicrophoneDataBean bean,
            String str,
            MicrophoneGreenDaoDataBean midDaoBean) {
        String jingyinTx1Type = "0";
        if (!StringUtil.isBlank(str)) {
            if (bean == null) {
                bean = new MainMicrophoneDataBean();
            }
            jingyinTx1Type = TextUtils.equals(str.substring(8, 10), "01") ? "1" : "0";
        }
        bean.setJingYinTx2Type(jingyinTx1Type);
        if (midDaoBean != null) {
            midDaoBean.setJingYinTx2Type(bean.getJingYinTx2Type());
        }
        return bean;
    }

    /**
     * Reads the level byte at characters 8–10 into ZengYiLevel; a blank frame writes "0".
     */
    public MainMicrophoneDataBean settingConvertCommandType11HexData(
            MainMicrophoneDataBean bean,
            String str,
            MicrophoneGreenDaoDataBean midDaoBean) {
        String level = "0";
        if (!StringUtil.isBlank(str)) {
            if (bean == null) {
                bean = new MainMicrophoneDataBean();
            }
            // Parsed as decimal, so "12" stays "12" and "05" becomes "5".
            level = String.valueOf(Integer.parseInt(str.substring(8, 10)));
        }
        bean.setZengYiLevel(level);
        if (midDaoBean != null) {
            midDaoBean.setZengYiLevel(bean.getZengYiLevel());
        }
        return bean;
    }

    /**
     * Same as type 11, but writes JiangZaoLevel.
     */
    public MainMicrophoneDataBean settingConvertCommandType13HexData(
            MainMicrophoneDataBean bean,
            String str,
            MicrophoneGreenDaoDataBean midDaoBean) {
        String level = "0";
        if (!StringUtil.isBlank(str)) {
            if (bean == null) {
                bean = new MainMicrophoneDataBean();
            }
            level = String.valueOf(Integer.parseInt(str.substring(8, 10)));
        }
        bean.setJiangZaoLevel(level);
        if (midDaoBean != null) {
            midDaoBean.setJiangZaoLevel(bean.getJiangZaoLevel());
        }
        return bean;
    }

    /**
     * Same as type 11, but writes YinGuiType.
     */
    public MainMicrophoneDataBean settingConvertCommandType19HexData(
            MainMicrophoneDataBean bean,
            String str,
            MicrophoneGreenDaoDataBean midDaoBean) {
        String level = "0";
        if (!StringUtil.isBlank(str)) {
            if (bean == null) {
                bean = new MainMicrophoneDataBean();
            }
            level = String.valueOf(Integer.parseInt(str.substring(8, 10)));
        }
        bean.setYinGuiType(level);
        if (midDaoBean != null) {
            midDaoBean.setYinGuiType(bean.getYinGuiType());
        }
        return bean;
    }

    /**
     * Builds a colon-separated address from the six bytes at characters 8–20 and stores it in
     * DeviceMac on both beans.
     */
    public MainMicrophoneDataBean settingConvertCommandType27HexData(
            MainMicrophoneDataBean bean,
            String str,
            MicrophoneGreenDaoDataBean midDaoBean) {
        if (!StringUtil.isBlank(str)) {
            if (bean == null) {
                bean = new MainMicrophoneDataBean();
            }
            // Each byte is upper-cased on its own and the six bytes are joined with five colons,
            // so "ab" is written as "AB".
            String mac = str.substring(8, 10).toUpperCase() + ":"
                    + str.substring(10, 12).toUpperCase() + ":"
                    + str.substring(12, 14).toUpperCase() + ":"
                    + str.substring(14, 16).toUpperCase() + ":"
                    + str.substring(16, 18).toUpperCase() + ":"
                    + str.substring(18, 20).toUpperCase();

            bean.setDeviceMac(mac);
            LogUtils.log(LogUtils.Type.D, "Test->", "MAC地址：" + bean.getDeviceMac());
            if (midDaoBean != null) {
                midDaoBean.setDeviceMac(bean.getDeviceMac());
            }
        }
        return bean;
    }

    /**
     * Reads the device name, which runs as hex from character 8 to the end of the frame, and
     * stores the text that HexUtil.convertHexToString2 returns for it.
     */
    public MainMicrophoneDataBean settingConvertCommandType21HexData(
            MainMicrophoneDataBean bean,
            String str,
            MicrophoneGreenDaoDataBean midDaoBean) {
        if (!StringUtil.isBlank(str)) {
            if (bean == null) {
                bean = new MainMicrophoneDataBean();
            }
            // Removes the trailing padding of zero characters first, for example "41100000"
            // becomes "411".
            String name = removeTrailingZeros(str.substring(8));
            // Stripping can leave an odd number of characters when the last real byte ends in 0,
            // so a "0" is added back: "411" becomes "4110", two whole bytes again.
            name = name.length() % 2 != 0 ? (name + "0") : name;
            name = HexUtil.convertHexToString2(name);

            bean.setDeviceName(name);
            if (midDaoBean != null) {
                midDaoBean.setDeviceName(bean.getDeviceName());
            }
        }
        // Logs even when the frame is blank, showing whatever name the bean already holds.
        LogUtils.log(LogUtils.Type.D, "Test->", "设备名称：" + bean.getDeviceName());
        return bean;
    }

    /**
     * Reads the byte at characters 8–10 of a type 22 frame as a decimal number and returns true
     * when it is above zero; "00" and a blank frame give false.
     */
    public boolean settingConvertCommandType22HexData(String str) {
        boolean state = false;
        if (!StringUtil.isBlank(str)) {
            String part1 = str.substring(8, 10);
            state = Integer.parseInt(part1) > 0;
        }

        return state;
    }

    /**
     * Unpacks three version bytes, Rx at 8–10, Tx1 at 10–12 and Tx2 at 12–14, with getHidVersion
     * and writes them to both beans.
     */
    public MainMicrophoneDataBean settingConvertCommandType15HexData(
            MainMicrophoneDataBean bean,
            String str,
            MicrophoneGreenDaoDataBean midDaoBean) {
        if (!StringUtil.isBlank(str)) {
            // The Rx version is stored as decoded, even when it is "V0.0.0".
            bean.setRxFirmwareVersion(getHidVersion(str.substring(8, 10)));
            String tx1 = getHidVersion(str.substring(10, 12));
            // A Tx byte of "00" decodes to "V0.0.0" and is stored as an empty string.
            bean.setTx1FirmwareVersion(TextUtils.equals(tx1, "V0.0.0") ? "" : tx1);
            String tx2 = getHidVersion(str.substring(12, 14));
            bean.setTx2FirmwareVersion(TextUtils.equals(tx2, "V0.0.0") ? "" : tx2);
            if (midDaoBean != null) {
                midDaoBean.setRxFirmwareVersion(bean.getRxFirmwareVersion());
                midDaoBean.setTx1FirmwareVersion(bean.getTx1FirmwareVersion());
                midDaoBean.setTx2FirmwareVersion(bean.getTx2FirmwareVersion());
            }
            LogUtils.log(LogUtils.Type.D, "Test->",
                    "Rx:" + bean.getRxFirmwareVersion()
                            + "-TX1:" + bean.getTx1FirmwareVersion()
                            + "-TX2:" + bean.getTx2FirmwareVersion());
        }
        // The decoded versions reach the caller only through the mutated beans; this method
        // returns null.
        return null;
    }

    /**
     * Same flag pattern as type 25, writing TongBuType.
     */
    private MainMicrophoneDataBean settingConvertCommandType24HexData(
            MainMicrophoneDataBean bean,
            String str,
            MicrophoneGreenDaoDataBean midDaoBean) {
        String tongbuType = "0";
        if (!StringUtil.isBlank(str)) {
            if (bean == null) {
                bean = new MainMicrophoneDataBean();
            }
            tongbuType = TextUtils.equals(str.substring(8, 10), "01") ? "1" : "0";
        }
        bean.setTongBuType(tongbuType);
        if (midDaoBean != null) {
            midDaoBean.setTongBuType(bean.getTongBuType());
        }
        return bean;
    }

    /**
     * Reads the equaliser byte at characters 8–10: any value other than "00" switches the
     * equaliser on and stores the value as decimal.
     */
    private MainMicrophoneDataBean settingConvertCommandType28HexData(
            MainMicrophoneDataBean bean,
            String str,
            MicrophoneGreenDaoDataBean midDaoBean) {
        if (!StringUtil.isBlank(str)) {
            if (bean == null) {
                bean = new MainMicrophoneDataBean();
            }
            String value = str.substring(8, 10);
            // For example "03" gives switch "1" and value "3".
            if (!StringUtil.isBlank(value) && !TextUtils.equals(value, "00")) {
                bean.setEqStatusSwitchType("1");
                bean.setEqValueType(String.valueOf(Integer.parseInt(value)));
            } else {
                // For "00" the switch is set to "0" and the previously stored equaliser value is
                // kept.
                bean.setEqStatusSwitchType("0");
            }
        }
        // Runs even for a blank frame, copying whatever values the bean already holds.
        if (midDaoBean != null) {
            midDaoBean.setEqStatusSwitchType(bean.getEqStatusSwitchType());
            midDaoBean.setEqValueType(bean.getEqValueType());
        }
        return bean;
    }

    /**
     * Same flag pattern as type 25, writing KuaiMenType, which the DAO bean holds as
     * KuaiMenValueType.
     */
    private MainMicrophoneDataBean settingConvertCommandType29HexData(
            MainMicrophoneDataBean bean,
            String str,
            MicrophoneGreenDaoDataBean midDaoBean) {
        String tongbuType = "0";
        if (!StringUtil.isBlank(str)) {
            if (bean == null) {
                bean = new MainMicrophoneDataBean();
            }
            tongbuType = TextUtils.equals(str.substring(8, 10), "01") ? "1" : "0";
        }
        bean.setKuaiMenType(tongbuType);
        if (midDaoBean != null) {
            midDaoBean.setKuaiMenValueType(bean.getKuaiMenType());
        }
        return bean;
    }

    /**
     * Same flag pattern as type 25, writing ShengDianType, which the DAO bean holds as
     * ShengDianValueType.
     */
    private MainMicrophoneDataBean settingConvertCommandType2AHexData(
            MainMicrophoneDataBean bean,
            String str,
            MicrophoneGreenDaoDataBean midDaoBean) {
        String tongbuType = "0";
        if (!StringUtil.isBlank(str)) {
            if (bean == null) {
                bean = new MainMicrophoneDataBean();
            }
            tongbuType = TextUtils.equals(str.substring(8, 10), "01") ? "1" : "0";
        }
        bean.setShengDianType(tongbuType);
        if (midDaoBean != null) {
            midDaoBean.setShengDianValueType(bean.getShengDianType());
        }
        return bean;
    }

    /**
     * Chooses the battery icon from the level and charge characters produced by the type 10
     * parser. The order of checks sets priority: level "2" with charge "4" shows the charging
     * icon.
     */
    public int getDianLiangIc(String level, String charege) {
        if (TextUtils.equals(charege, "4")) {
            return R.mipmap.ic_mic_electric_charge;
        }
        // A charge state of "C" shows the full icon whatever the level is.
        if (TextUtils.equals(charege, "C") || TextUtils.equals(level, "4")) {
            return R.mipmap.ic_mic_electric_4;
        }
        if (TextUtils.equals(level, "0")) {
            return R.mipmap.ic_mic_electric_0;
        }
        if (TextUtils.equals(level, "1")) {
            return R.mipmap.ic_mic_electric_1;
        }
        if (TextUtils.equals(level, "2")) {
            return R.mipmap.ic_mic_electric_2;
        }
        if (TextUtils.equals(level, "3")) {
            return R.mipmap.ic_mic_electric_3;
        }
        // Any other level, including null, returns 0 rather than a drawable id.
        return 0;
    }

    /**
     * Same priority rules as getDianLiangIc, using the second icon set.
     */
    public int getDianLiangIc2(String level, String charege) {
        if (TextUtils.equals(charege, "4")) {
            return R.mipmap.ic_mic_electric2_charge;
        }
        if (TextUtils.equals(charege, "C") || TextUtils.equals(level, "4")) {
            return R.mipmap.ic_mic_electric2_4;
        }
        if (TextUtils.equals(level, "0")) {
            return R.mipmap.ic_mic_electric2_0;
        }
        if (TextUtils.equals(level, "1")) {
            return R.mipmap.ic_mic_electric2_1;
        }
        if (TextUtils.equals(level, "2")) {
            return R.mipmap.ic_mic_electric2_2;
        }
        if (TextUtils.equals(level, "3")) {
            return R.mipmap.ic_mic_electric2_3;
        }
        return 0;
    }

    /**
     * Maps signal levels "1" to "4" to their icons.
     */
    public int getXinHaoIc(String level) {
        if (TextUtils.equals(level, "1")) {
            return R.mipmap.ic_mic_signal_1;
        } else if (TextUtils.equals(level, "2")) {
            return R.mipmap.ic_mic_signal_2;
        } else if (TextUtils.equals(level, "3")) {
            return R.mipmap.ic_mic_signal_3;
        } else if (TextUtils.equals(level, "4")) {
            return R.mipmap.ic_mic_signal_4;
        }
        // Any other value, including "0" and null, falls back to the level 1 icon.
        return R.mipmap.ic_mic_signal_1;
    }

    /**
     * Builds a new MainMicrophoneDataBean from a stored DAO bean, field by field. It is the
     * reverse of getMicrophoneMainBeanToMicrophoneBeanDao and covers the same set of fields.
     */
    public MainMicrophoneDataBean getMicrophoneBeanDaoToMicrophoneMainBean(MicrophoneGreenDaoDataBean bean) {
        MainMicrophoneDataBean mainBean = new MainMicrophoneDataBean();
        mainBean.setId(bean.getId());
        mainBean.setDeviceMac(bean.getDeviceMac());
        mainBean.setVendorId(bean.getVendorId());
        mainBean.setProductId(bean.getProductId());
        mainBean.setDeviceId(bean.getDeviceId());
        mainBean.setProductName(bean.getProductName());
        mainBean.setProductModeType(bean.getProductModeType());
        mainBean.setDeviceName(bean.getDeviceName());
        mainBean.setSceneId(bean.getSceneId());
        mainBean.setSceneName(bean.getSceneName());
        mainBean.setDeviceOnline(bean.getDeviceOnline());
        mainBean.setRxFirmwareVersion(bean.getRxFirmwareVersion());
        // The DAO bean exposes the upgrade and selection flags through getIs… getters, while the
        // main bean uses set… setters without the "Is".
        mainBean.setRxUpgrade(bean.getIsRxUpgrade());
        mainBean.setTx1FirmwareVersion(bean.getTx1FirmwareVersion());
        mainBean.setTx1Upgrade(bean.getIsTx1Upgrade());
        mainBean.setTx2FirmwareVersion(bean.getTx2FirmwareVersion());
        mainBean.setTx2Upgrade(bean.getIsTx2Upgrade());
        mainBean.setIsCurrentUpdateFirmwareType(bean.getIsCurrentUpdateFirmwareType());
        mainBean.setSelected(bean.getIsSelected());
        mainBean.setImgNormalBgUrl(bean.getImgNormalBgUrl());
        mainBean.setImgOpenUrl(bean.getImgOpenUrl());
        mainBean.setImgCloseUrl(bean.getImgCloseUrl());
        mainBean.setImgLogoUrl(bean.getImgLogoUrl());
        mainBean.setLianJieType(bean.getLianJieType());
        mainBean.setPeiDuiType(bean.getPeiDuiType());
        mainBean.setJingYinTx1Type(bean.getJingYinTx1Type());
        mainBean.setJingYinTx2Type(bean.getJingYinTx2Type());
        mainBean.setJiangZaoTx1Type(bean.getJiangZaoTx1Type());
        mainBean.setJiangZaoTx2Type(bean.getJiangZaoTx2Type());
        mainBean.setJiangZaoLevel(bean.getJiangZaoLevel());
        mainBean.setZengYiLevel(bean.getZengYiLevel());
        mainBean.setDianChiTx1ChargeType(bean.getDianChiTx1ChargeType());
        mainBean.setDianChiTx1BatteryLevel(bean.getDianChiTx1BatteryLevel());
        mainBean.setDianChiTx2ChargeType(bean.getDianChiTx2ChargeType());
        mainBean.setDianChiTx2BatteryLevel(bean.getDianChiTx2BatteryLevel());
        mainBean.setDianChiRxChargeType(bean.getDianChiRxChargeType());
        mainBean.setDianChiRxBatteryLevel(bean.getDianChiRxBatteryLevel());
        mainBean.setXinHaoTx1Level(bean.getXinHaoTx1Level());
        mainBean.setXinHaoTx2Level(bean.getXinHaoTx2Level());
        mainBean.setWaiFangType(bean.getWaiFangType());
        mainBean.setYinGuiType(bean.getYinGuiType());
        mainBean.setTongBuType(bean.getTongBuType());
        mainBean.setFangBaoType(bean.getFangBaoType());
        mainBean.setEqStatusSwitchType(bean.getEqStatusSwitchType());
        mainBean.setEqValueType(bean.getEqValueType());
        // The DAO's KuaiMenValueType and ShengDianValueType feed the main bean's KuaiMenType and
        // ShengDianType.
        mainBean.setKuaiMenType(bean.getKuaiMenValueType());
        mainBean.setShengDianType(bean.getShengDianValueType());

        return mainBean;
    }

    /**
     * Builds a new DAO bean from a main bean for storage; every field that
     * getMicrophoneBeanDaoToMicrophoneMainBean reads is written here, so converting one way and
     * back gives the same values.
     */
    public MicrophoneGreenDaoDataBean getMicrophoneMainBeanToMicrophoneBeanDao(
            MainMicrophoneDataBean mainBean) {
        MicrophoneGreenDaoDataBean bean = new MicrophoneGreenDaoDataBean();
        bean.setId(mainBean.getId());
        bean.setDeviceMac(mainBean.getDeviceMac());
        bean.setVendorId(mainBean.getVendorId());
        bean.setProductId(mainBean.getProductId());
        bean.setDeviceId(mainBean.getDeviceId());
        bean.setProductName(mainBean.getProductName());
        bean.setProductModeType(mainBean.getProductModeType());
        bean.setDeviceName(mainBean.getDeviceName());
        bean.setSceneId(mainBean.getSceneId());
        bean.setSceneName(mainBean.getSceneName());
        // Boolean flags are read through the main bean's is… getters and written to the DAO's
        // setIs… setters.
        bean.setDeviceOnline(mainBean.isDeviceOnline());
        bean.setRxFirmwareVersion(mainBean.getRxFirmwareVersion());
        bean.setIsRxUpgrade(mainBean.isRxUpgrade());
        bean.setTx1FirmwareVersion(mainBean.getTx1FirmwareVersion());
        bean.setIsTx1Upgrade(mainBean.isTx1Upgrade());
        bean.setTx2FirmwareVersion(mainBean.getTx2FirmwareVersion());
        bean.setIsTx2Upgrade(mainBean.isTx2Upgrade());
        bean.setIsCurrentUpdateFirmwareType(mainBean.getIsCurrentUpdateFirmwareType());
        bean.setIsSelected(mainBean.isSelected());
        bean.setImgNormalBgUrl(mainBean.getImgNormalBgUrl());
        bean.setImgOpenUrl(mainBean.getImgOpenUrl());
        bean.setImgCloseUrl(mainBean.getImgCloseUrl());
        bean.setImgLogoUrl(mainBean.getImgLogoUrl());
        bean.setLianJieType(mainBean.getLianJieType());
        bean.setPeiDuiType(mainBean.getPeiDuiType());
        bean.setJingYinTx1Type(mainBean.getJingYinTx1Type());
        bean.setJingYinTx2Type(mainBean.getJingYinTx2Type());
        bean.setJiangZaoTx1Type(mainBean.getJiangZaoTx1Type());
        bean.setJiangZaoTx2Type(mainBean.getJiangZaoTx2Type());
        bean.setJiangZaoLevel(mainBean.getJiangZaoLevel());
        bean.setZengYiLevel(mainBean.getZengYiLevel());
        bean.setDianChiTx1ChargeType(mainBean.getDianChiTx1ChargeType());
        bean.setDianChiTx1BatteryLevel(mainBean.getDianChiTx1BatteryLevel());
        bean.setDianChiTx2ChargeType(mainBean.getDianChiTx2ChargeType());
        bean.setDianChiTx2BatteryLevel(mainBean.getDianChiTx2BatteryLevel());
        bean.setDianChiRxChargeType(mainBean.getDianChiRxChargeType());
        bean.setDianChiRxBatteryLevel(mainBean.getDianChiRxBatteryLevel());
        bean.setXinHaoTx1Level(mainBean.getXinHaoTx1Level());
        bean.setXinHaoTx2Level(mainBean.getXinHaoTx2Level());
        bean.setWaiFangType(mainBean.getWaiFangType());
        bean.setYinGuiType(mainBean.getYinGuiType());
        bean.setTongBuType(mainBean.getTongBuType());
        bean.setFangBaoType(mainBean.getFangBaoType());
        bean.setEqStatusSwitchType(mainBean.getEqStatusSwitchType());
        bean.setEqValueType(mainBean.getEqValueType());
        // The name mapping is reversed here: KuaiMenType goes to KuaiMenValueType and
        // ShengDianType to ShengDianValueType.
        bean.setKuaiMenValueType(mainBean.getKuaiMenType());
        bean.setShengDianValueType(mainBean.getShengDianType());

        return bean;
    }

    /**
     * 字节转version
     *
     * @param value 十六进制字节字符串
     */
    public String getHidVersion(String value) {
        // A blank input yields an empty string, and input that is not valid hex falls into the
        // catch below and also yields an empty string.
        if (StringUtil.isBlank(value)) {
            return "";
        }

        try {
            // 将字符串转换为整数，然后再转换为二进制
            int intValue = Integer.parseInt(value, 16);
            // Masking with 0xFF keeps only the low byte, and "%8s" pads with spaces that are then
            // turned into zeros, giving exactly eight bits: "5A" is 90, which becomes "01011010".
            String binaryString = String.format("%8s", Integer.toBinaryString(intValue & 0xFF)).replace(' ', '0');

            // 提取各部分解析
            String majorVersionBinary = binaryString.substring(0, 2);
            // The byte packs major into the top two bits, minor into the next two and patch into
            // the low four, so major and minor range 0–3 and patch 0–15.
            String minorVersionBinary = binaryString.substring(2, 4);
            String patchVersionBinary = binaryString.substring(4, 8);

            // For "01011010" this gives major 1, minor 1 and patch 10, so the result is "V1.1.10";
            // "00" gives "V0.0.0".
            int majorVersion = Integer.parseInt(majorVersionBinary, 2);
            int minorVersion = Integer.parseInt(minorVersionBinary, 2);
            int patchVersion = Integer.parseInt(patchVersionBinary, 2);

            // 构建版本号字符串
            String version = "V" + majorVersion + "." + minorVersion + "." + patchVersion;
            return version;
        } catch (NumberFormatException e) {
            // 处理转换失败的异常情况
            return "";
        }
    }

    /**
     * Removes a trailing run of two or more '0' characters. A single trailing zero is kept, so
     * "4140" is unchanged, while "414000" becomes "414".
     */
    public static String removeTrailingZeros(String input) {
        // The pattern counts characters, not byte pairs, so the stripped string can have an odd
        // length; the type 21 parser pads it back to whole bytes.
        return input.replaceAll("00+$", "");
    }
}
