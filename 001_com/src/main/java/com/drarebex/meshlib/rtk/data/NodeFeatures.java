/*
 * Holds a node's four feature states as Gson-mapped ints. The no-argument constructor sets all
 * four to 2, the not-supported value, so a node built without feature data reports nothing as
 * supported.
 */
package com.drarebex.meshlib.rtk.data;

import com.google.gson.annotations.SerializedName;

/**
 * Relay, proxy, friend and low-power support: 0 off, 1 on, 2 not supported.
 */
public class NodeFeatures {
    @SerializedName("relay")
    public int relay;
    @SerializedName("proxy")
    public int proxy;
    @SerializedName("friend")
    public int friend;
    @SerializedName("lowPower")
    public int lowPower;

    public NodeFeatures() {
        this(2, 2, 2, 2);
    }

    public NodeFeatures(int relay, int proxy, int friend, int lowPower) {
        this.relay = relay;
        this.proxy = proxy;
        this.friend = friend;
        this.lowPower = lowPower;
    }
}
