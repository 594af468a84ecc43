/*
 * Chooses a device's default state from its list of mode names. The result is either an ItemCCT
 * (kelvin, GM, INT and a timestamp) or an ItemINT, typed as Object, so callers must check the
 * class. Duplicates are removed first. A single mode is matched exactly after dropping any text
 * from the first space on, while several modes are only checked for one containing RM75.
 */
package com.fenlerix.bluetoothled.util;

import android.util.Log;

import com.fenlerix.bluetoothled.bean.ItemCCT;
import com.fenlerix.bluetoothled.common.bean.ItemINT;

import java.util.List;
import java.util.stream.Collectors;

/**
 * 根据设备模式获取默认状态
 * RM75-> 色温:4000 INT:10
 * B-> 色温:2700 INT:1
 * D及其他-> INT:1
 * 多个模式: 含RM75 同RM75，否则 色温:2700 INT:1
 */
public class DeviceDefaultModeParamUtil {
    private static final String TAG = "DeviceDefaultModeParamUtil";

    /*根据模式列表获取设备默认参数*/
    public static Object getDefaultParam(List<String> list) {
        Log.e(TAG, "getDefaultParam: " + list);

        // Null or empty input returns null instead of a default object.
        if (list == null || list.size() == 0) {
            return null;
        }

        Object resultObj = null;

        /*去重*/
        List<String> uniqueList = list.stream().distinct().collect(Collectors.toList());
        // distinct keeps the first-occurrence order, so [RM75, RM75] counts as one mode and takes
        // this branch.
        if (uniqueList.size() == 1) {
            /*只有一个模式的情况下 根据模式设备默认值*/
            String s = uniqueList.get(0);
            // Only the text before the first space is kept, so "220B extra" is matched as 220B. A
            // switch on a null string throws NullPointerException.
            if (!StringUtil.isBlank(s) && s.contains(" ")) {
                String[] split = s.split(" ");
                s = split[0];
            }
            // Matching here is exact, unlike the contains test used for several modes, so "RM75X"
            // falls to the default.
            switch (s) {
                case "RM75":
                    ItemCCT itemCCT = new ItemCCT();
                    itemCCT.setCCT(4000);
                    itemCCT.setGM(0);
                    itemCCT.setINT(10);
                    itemCCT.setTime(System.currentTimeMillis());

                    resultObj = itemCCT;
                    break;
                case "120B":
                case "220B":
                case "350B":
                case "450B":
                    ItemCCT itemCCT1 = new ItemCCT();
                    itemCCT1.setCCT(2700);
                    itemCCT1.setGM(0);
                    itemCCT1.setINT(1);
                    itemCCT1.setTime(System.currentTimeMillis());

                    resultObj = itemCCT1;
                    break;
                default:
                    // D models and any unrecognized name get only INT 1, with no colour
                    // temperature or timestamp.
                    ItemINT itemINT = new ItemINT();
                    itemINT.setINT(1);

                    resultObj = itemINT;
                    break;
            }
        } else {
            /*同时存在的两个模式或者多个模式 按照默认的值赋值*/
            boolean isContainsRM75 = false;
            for (String s : uniqueList) {
                // contains is used, so an entry such as "RM75 x" still counts.
                if (s.contains("RM75")) {
                    isContainsRM75 = true;
                    break;
                }
            }
            if (isContainsRM75) {
                ItemCCT itemCCT = new ItemCCT();
                itemCCT.setCCT(4000);
                itemCCT.setGM(0);
                itemCCT.setINT(10);
                itemCCT.setTime(System.currentTimeMillis());

                resultObj = itemCCT;
            } else {
                // Several modes without RM75 get the same 2700 K, INT 1 state as a single B model,
                // even when every mode is a D model such as [120D, 220D].
                ItemCCT itemCCT2 = new ItemCCT();
                itemCCT2.setCCT(2700);
                itemCCT2.setGM(0);
                itemCCT2.setINT(1);
                itemCCT2.setTime(System.currentTimeMillis());

                resultObj = itemCCT2;
            }
        }

        return resultObj;
    }
}
