/*
 * Holds one provisioner record of a mesh network: its name, UUID, its own unicast address, one
 * unicast range from rangesLow to rangesHigh, and the scene numbers in a comma-separated string.
 * The mesh_provisioner table stores the same object through ProvisionerDao_Impl, and
 * ProvisionerTypeAdapter writes it to JSON, where the range becomes a one-element array.
 */
package com.drarebex.meshlib.rtk.data;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The phone as provisioner: its own unicast address and the unicast range it hands out.
 */
public class Provisioner {
    /**
     * Row id. A value of 0 means the provisioner has not been stored yet; insert writes the
     * assigned id back here.
     */
    @Expose(serialize = false, deserialize = false)
    public int id;
    @SerializedName("provisionerName")
    public String name;
    @SerializedName("UUID")
    public String uuid;
    @Expose(serialize = false, deserialize = false)
    public String meshUuid;
    @Expose(serialize = false, deserialize = false)
    public boolean lastSelected;
    @SerializedName("unicastAddress")
    public int address;
    @SerializedName("rangesLow")
    public int rangesLow;
    @SerializedName("rangesHigh")
    public int rangesHigh;
    /** Scene numbers in use, comma separated. */
    @SerializedName("scenes")
    public String scenes = "";

    public Provisioner(String meshUuid, String name, String uuid, int address, int rangesLow, int rangesHigh) {
        this.meshUuid = meshUuid;
        this.name = name;
        this.uuid = uuid;
        this.address = address;
        this.rangesLow = rangesLow;
        this.rangesHigh = rangesHigh;
    }
}
