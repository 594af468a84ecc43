/*
 * Holds the latest known state of one provisioned node. Its identity is taken once from the node.
 * Its battery, version and light-status records start as empty parses and are replaced as replies
 * arrive.
 */
package com.drarebex.meshlib.rtk.lq;

import com.drarebex.meshlib.rtk.data.ProvisionedNode;

public class LqDeviceInfo {
    public final int id;
    public final String name;
    /**
     * Built from null data, so these start out holding default fields rather than null, until a
     * caller assigns null to the public field.
     */
    public LqCapacity capacity = new LqCapacity(null);
    public LqVersion version = new LqVersion(null);
    public LqCStatus cStatus = new LqCStatus(null);
    public boolean online = false;

    public LqCStatus getCStatus() {
        return cStatus;
    }

    public LqCapacity getCapacity() {
        return capacity;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public LqVersion getVersion() {
        return version;
    }

    public boolean isOnline() {
        return online;
    }

    public void setCapacity(LqCapacity capacity) {
        this.capacity = capacity;
    }

    public LqDeviceInfo(ProvisionedNode provisionedNode) {
        // The node's unicast address becomes the id; both id and name are fixed for the life of
        // the object.
        this.id = provisionedNode.getUnicastAddress();
        this.name = provisionedNode.getName();
    }

    @Override
    public String toString() {
        return "SpecialDeviceInfo{" +
                "id=" + id +
                ", name='" + name + '\'' +
                ", mCapacity=" + capacity +
                ", mVersion=" + version +
                ", mCStatus=" + cStatus +
                ", online=" + online +
                '}';
    }
}
