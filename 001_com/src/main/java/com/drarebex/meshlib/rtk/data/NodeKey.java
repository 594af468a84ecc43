/*
 * Pairs a key value with a phase that starts at 0, and carries both through Gson and Android
 * Parcels. The Parcel constructor reads key then phase, mirroring writeToParcel.
 */
package com.drarebex.meshlib.rtk.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class NodeKey implements Parcelable {
    @SerializedName("key")
    private int key;
    @SerializedName("phase")
    private int phase;

    public NodeKey(int key) {
        this.key = key;
        // A new key always starts in phase 0. No getter exposes phase, so it is only visible
        // through serialization.
        this.phase = 0;
    }

    public NodeKey(Parcel in) {
        key = in.readInt();
        phase = in.readInt();
    }

    public final int getKey() {
        return this.key;
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(key);
        dest.writeInt(phase);
    }

    public static final Creator<NodeKey> CREATOR = new NodeKeyCreator();
}
