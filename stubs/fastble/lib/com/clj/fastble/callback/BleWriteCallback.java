// Stand-in for FastBle's BleWriteCallback (com.clj.fastble.callback): the progress of a write,
// reported once per packet written (current of total).
package com.clj.fastble.callback;

import com.clj.fastble.exception.BleException;

public abstract class BleWriteCallback {
    public abstract void onWriteSuccess(int current, int total, byte[] justWrite);

    public abstract void onWriteFailure(BleException exception);
}
