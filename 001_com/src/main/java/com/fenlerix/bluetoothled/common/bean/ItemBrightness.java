package com.fenlerix.bluetoothled.common.bean;

/**
 * 记录亮度信息
 */
public class ItemBrightness implements ParamItem{
    /**
     * 亮度
     */
    public int brightness;
}
