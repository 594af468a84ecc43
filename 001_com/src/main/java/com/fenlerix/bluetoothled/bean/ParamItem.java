package com.fenlerix.bluetoothled.bean;

/**
 * 预设跟场景的 小项 数据和参数的封装类
 */
public interface ParamItem {
}
