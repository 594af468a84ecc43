package com.fenlerix.bluetoothled.base;

/**
 * 所有 Model 的基类
 */
public interface BaseModel {

}
