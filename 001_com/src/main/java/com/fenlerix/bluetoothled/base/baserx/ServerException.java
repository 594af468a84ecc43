/*
 * A checked exception that carries only a message text.
 */
package com.fenlerix.bluetoothled.base.baserx;

/**
 * 服务器返回的错误
 */
public class ServerException extends Exception {

    public ServerException(String msg) {
        super(msg);
    }
}
