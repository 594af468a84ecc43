/*
 * Holds a result record: a numeric return code, an untyped data payload, an error message and a
 * success flag, each with a plain getter and setter and no validation.
 */
package com.fenlerix.bluetoothled.common.bean;

public class BaseErrorBean {

    private int ReturnCode;
    /**
     * Typed as Object, so callers must cast Data themselves and nothing here checks its type.
     */
    private Object Data;
    private String ErrorMessage;
    private boolean IsSuccess;

    public int getReturnCode() {
        return ReturnCode;
    }

    public void setReturnCode(int ReturnCode) {
        this.ReturnCode = ReturnCode;
    }

    public Object getData() {
        return Data;
    }

    public void setData(Object Data) {
        this.Data = Data;
    }

    public String getErrorMessage() {
        return ErrorMessage;
    }

    public void setErrorMessage(String ErrorMessage) {
        this.ErrorMessage = ErrorMessage;
    }

    public boolean isIsSuccess() {
        return IsSuccess;
    }

    public void setIsSuccess(boolean IsSuccess) {
        this.IsSuccess = IsSuccess;
    }
}
