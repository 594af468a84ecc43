/*
 * Holds the latest known state of one mesh device: id and name taken from the BLEMeshDevice, plus
 * the last capacity, version and status commands received. update() routes each incoming command
 * by its runtime type to the matching field and marks the device online. Until a reply arrives,
 * each field holds an instance built from null params.
 */
package com.caltemex.le.mesh.meshframework;

public class LqDeviceInfo {
   private int id;
    private String name;
    private LqCapacity capacity = new LqCapacity(null);
    private LqVersion version = new LqVersion(null);
    private LqCStatus cStatus = new LqCStatus(null);

    private boolean online = false;



    /**
     * Only id and name are copied; online stays false until update() is called.
     */
    LqDeviceInfo(BLEMeshDevice meshDevice) {
        this.id = meshDevice.getId();
        this.name = meshDevice.getName();
    }

    void setCStatus(LqCStatus cStatus) {
        this.cStatus = cStatus;
    }

    /**
     * Any call, even with null or an unrecognised command type, marks the device online; only the
     * three known types replace a stored field.
     */
    void update(LqVendorClient.BaseCmd cmd) {
        online = true;

        if (cmd == null) {
            return;
        }

        if (cmd instanceof LqCapacity) {
            setCapacity((LqCapacity) cmd);
        } else if (cmd instanceof LqVersion) {
            setVersion((LqVersion) cmd);
        } else if (cmd instanceof LqCStatus) {
            setCStatus((LqCStatus) cmd);
        }
    }

    void setVersion(LqVersion version) {
        this.version = version;
    }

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
