/*
 * A generic envelope holding an integer code, a message text and a typed data payload.
 */
package com.fenlerix.bluetoothled.base.basebean;

import java.io.Serializable;

/**
 * 接口返回的外层：code、msg、data
 */
public class BaseRespose<T> implements Serializable {
    public int code;
    public String msg;
    public T data;
}
