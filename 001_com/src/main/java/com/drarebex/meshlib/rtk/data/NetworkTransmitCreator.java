/*
 * Parcelable creator for NetworkTransmit: it rebuilds instances through the
 * NetworkTransmit(Parcel) constructor and allocates typed arrays for Android's parcel code.
 */
package com.drarebex.meshlib.rtk.data;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcel creator of {@link NetworkTransmit}.
 */
final class NetworkTransmitCreator implements Parcelable.Creator<NetworkTransmit> {
    @Override
    public NetworkTransmit createFromParcel(Parcel in) {
        return new NetworkTransmit(in);
    }

    @Override
    public NetworkTransmit[] newArray(int size) {
        return new NetworkTransmit[size];
    }
}
