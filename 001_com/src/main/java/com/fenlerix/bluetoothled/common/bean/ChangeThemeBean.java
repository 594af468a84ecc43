package com.fenlerix.bluetoothled.common.bean;

/**
 * 更换主题的  弹层的信息
 */
public class ChangeThemeBean {
}
