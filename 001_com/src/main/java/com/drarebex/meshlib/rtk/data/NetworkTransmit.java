/*
 * Holds a network transmit count and interval for Gson and Android Parcels. It starts at a count
 * of 3 and an interval of 100, and the Parcel constructor reads both ints in the order
 * writeToParcel writes them.
 */
package com.drarebex.meshlib.rtk.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

class NetworkTransmit implements Parcelable{
    @SerializedName("count")
    private int count;
    @SerializedName("interval")
    private int interval;

    public NetworkTransmit() {
        this.count = 3;
        this.interval = 100;
    }

    public final int getCount() {
        return this.count;
    }

    public final int getInterval() {
        return this.interval;
    }

    public final void setCount(int count) {
        this.count = count;
    }

    public final void setInterval(int interval) {
        this.interval = interval;
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        // The count is written before the interval, matching the read order in the Parcel
        // constructor.
        dest.writeInt(this.count);
        dest.writeInt(this.interval);
    }

    public static final Creator<NetworkTransmit> CREATOR = new NetworkTransmitCreator();

    public NetworkTransmit(Parcel in) {
        this.count = in.readInt();
        this.interval = in.readInt();
    }
}
