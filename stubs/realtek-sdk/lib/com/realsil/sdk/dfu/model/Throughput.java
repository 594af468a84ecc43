// Stand-in for the Realtek DFU SDK's transfer rate (com.realsil.sdk.dfu.model.Throughput).
package com.realsil.sdk.dfu.model;

public class Throughput {
    public final long bytes;
    public final long millis;

    public Throughput(long bytes, long millis) {
        this.bytes = bytes;
        this.millis = millis;
    }

    /** Bytes per second. */
    public long getSpeed() {
        return millis <= 0 ? 0 : bytes * 1000 / millis;
    }
}
