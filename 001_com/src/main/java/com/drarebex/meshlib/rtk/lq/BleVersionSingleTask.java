package com.drarebex.meshlib.rtk.lq;

/**
 * One of the staggered BLE version queries of a device list.
 */
public final class BleVersionSingleTask implements Runnable {
    private final LqVendorClient client;
    private final int address;

    public BleVersionSingleTask(LqVendorClient client, int address) {
        this.client = client;
        this.address = address;
    }

    @Override
    public void run() {
        client.vendorClient.getVersion(address);
    }
}
