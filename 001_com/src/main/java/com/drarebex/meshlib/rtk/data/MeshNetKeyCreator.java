/*
 * Rebuilds MeshNetKey objects from a Parcel through MeshNetKey's Parcel constructor and allocates
 * typed arrays for the Parcelable framework.
 */
package com.drarebex.meshlib.rtk.data;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcel creator of {@link MeshNetKey}.
 */
final class MeshNetKeyCreator implements Parcelable.Creator<MeshNetKey> {
    @Override
    public MeshNetKey createFromParcel(Parcel in) {
        return new MeshNetKey(in);
    }

    @Override
    public MeshNetKey[] newArray(int size) {
        return new MeshNetKey[size];
    }
}
