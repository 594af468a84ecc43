/*
 * An IOException whose message joins the code and the text; for example, code 401 with "expired"
 * gives the message "401: expired".
 */
package com.fenlerix.bluetoothled.base.api;

import java.io.IOException;

/**
 * 接口返回码不是成功时抛出，带返回码和错误信息
 */
public class ResultException extends IOException {

    public ResultException(int code, String msg) {
        super(code + ": " + msg);
    }
}
