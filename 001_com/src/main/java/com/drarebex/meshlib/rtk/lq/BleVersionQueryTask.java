package com.drarebex.meshlib.rtk.lq;

/**
 * Asks a light or a group for the BLE firmware version (vendor opcode 0x33).
 */
public final class BleVersionQueryTask implements Runnable {
    private final LqVendorClient client;
    private final int address;

    public BleVersionQueryTask(LqVendorClient client, int address) {
        this.client = client;
        this.address = address;
    }

    @Override
    public void run() {
        client.vendorClient.getVersion(address);
    }
}
