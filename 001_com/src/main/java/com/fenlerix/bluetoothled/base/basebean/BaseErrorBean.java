/*
 * Holds a server error reply with a return code, an error message, a success flag and an untyped
 * data payload; Serializable lets it be passed or stored as an object.
 */
package com.fenlerix.bluetoothled.base.basebean;

import java.io.Serializable;

public class BaseErrorBean implements Serializable {

    /**
     * { "ReturnCode": "异常代码", "ErrorMessage": "异常信息", "IsSuccess": 请求成功或失败的标识, "Data": "返回值", }
     */

    private int ReturnCode;

    private String ErrorMessage;

    private boolean IsSuccess;

    /**
     * Declared as Object, so callers must cast it to whatever type the reply carries.
     */
    private Object Data;

    public int getReturnCode() {
        return ReturnCode;
    }

    public void setReturnCode(int returnCode) {
        ReturnCode = returnCode;
    }

    public String getErrorMessage() {
        return ErrorMessage;
    }

    public void setErrorMessage(String errorMessage) {
        ErrorMessage = errorMessage;
    }

    public boolean isSuccess() {
        return IsSuccess;
    }

    public void setSuccess(boolean success) {
        IsSuccess = success;
    }

    public Object getData() {
        return Data;
    }

    public void setData(Object data) {
        Data = data;
    }

}
