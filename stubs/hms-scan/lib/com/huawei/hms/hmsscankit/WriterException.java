// Stands in for HMS ScanKit's code-generation failure (not served).
package com.huawei.hms.hmsscankit;

public class WriterException extends Exception {
    public WriterException(String message) {
        super(message);
    }
}
