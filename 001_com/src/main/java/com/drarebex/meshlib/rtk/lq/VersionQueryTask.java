/*
 * When run, sends a new LQ version query to one address through sendCmdAndSchedule, with false as
 * the third argument.
 */
package com.drarebex.meshlib.rtk.lq;

/**
 * Asks one light for its LQ (MCU) version.
 */
public final class VersionQueryTask implements Runnable {
    private final LqVendorClient client;
    private final int address;

    public VersionQueryTask(LqVendorClient client, int address) {
        this.client = client;
        this.address = address;
    }

    @Override
    public void run() {
        client.sendCmdAndSchedule(address, new LqVersion(), false);
    }
}
