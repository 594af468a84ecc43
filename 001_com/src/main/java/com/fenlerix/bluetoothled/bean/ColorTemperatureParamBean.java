/*
 * Holds one option as a display name paired with an integer value.
 */
package com.fenlerix.bluetoothled.bean;

public class ColorTemperatureParamBean {
    /**
     * 选项名称
     */
    public String typeName;
    /**
     * 选项值
     */
    public int value;
}
