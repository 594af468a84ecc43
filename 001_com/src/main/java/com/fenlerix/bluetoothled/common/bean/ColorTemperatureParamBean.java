/*
 * Public-field pair of a color temperature parameter's display name and numeric value.
 */
package com.fenlerix.bluetoothled.common.bean;

public class ColorTemperatureParamBean {

    public String typeName;  //色温参数显示的 名称
    public int value;   //色温参数显示的数值
}
