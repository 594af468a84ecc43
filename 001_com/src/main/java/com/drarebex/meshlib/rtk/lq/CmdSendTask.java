/*
 * Holds a destination address and an already framed byte array; when run, it passes both unchanged
 * to the vendor client's sendVendorData.
 */
package com.drarebex.meshlib.rtk.lq;

/**
 * Sends one framed LQ command through the vendor client.
 */
public final class CmdSendTask implements Runnable {
    private final LqVendorClient client;
    private final int address;
    private final byte[] data;

    public CmdSendTask(LqVendorClient client, int address, byte[] data) {
        this.client = client;
        this.address = address;
        this.data = data;
    }

    @Override
    public void run() {
        client.vendorClient.sendVendorData(address, data);
    }
}
