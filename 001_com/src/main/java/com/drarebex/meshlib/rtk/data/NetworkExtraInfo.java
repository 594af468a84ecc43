package com.drarebex.meshlib.rtk.data;

import com.google.gson.annotations.SerializedName;

/**
 * IV index and the current and previous sequence numbers, kept beside the network.
 */
public class NetworkExtraInfo {
    @SerializedName("ivIndex")
    public int ivIndex;
    @SerializedName("currentSeq")
    public int currentSeq;
    @SerializedName("previousSeq")
    public int previousSeq;

    public NetworkExtraInfo(int ivIndex, int currentSeq, int previousSeq) {
        this.ivIndex = ivIndex;
        this.currentSeq = currentSeq;
        this.previousSeq = previousSeq;
    }
}
