// Stand-in for the Realtek DFU SDK's error (com.realsil.sdk.dfu.DfuException).
package com.realsil.sdk.dfu;

public class DfuException extends Exception {
    private final int errCode;

    public DfuException(String message, int errCode) {
        super(message);
        this.errCode = errCode;
    }

    public int getErrCode() {
        return errCode;
    }
}
