package com.drarebex.meshlib.rtk.data;

/**
 * What is known of a device when provisioning starts: its record id, device uuid, name and the
 * unicast address given to it (null until assigned).
 */
public class ProvisioningInfo {
    public String id;
    public String uuid;
    public String name;
    public Integer unicastAddress;

    public ProvisioningInfo(String id, String uuid, String name, Integer unicastAddress) {
        this.id = id;
        this.uuid = uuid;
        this.name = name;
        this.unicastAddress = unicastAddress;
    }
}
