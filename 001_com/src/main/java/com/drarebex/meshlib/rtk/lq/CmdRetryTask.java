package com.drarebex.meshlib.rtk.lq;

/**
 * Follows a command with an online check of its destination.
 */
public final class CmdRetryTask implements Runnable {
    private final LqVendorClient client;
    private final int address;

    public CmdRetryTask(LqVendorClient client, int address) {
        this.client = client;
        this.address = address;
    }

    @Override
    public void run() {
        client.checkIfOnLine(address);
    }
}
