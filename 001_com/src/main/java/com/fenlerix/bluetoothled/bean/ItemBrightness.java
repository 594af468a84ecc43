package com.fenlerix.bluetoothled.bean;

/**
 * 测量亮度时，存储的数据
 */
public class ItemBrightness implements ParamItem {
    // 亮度值
    public int brightness;
}
