/*
 * Rebuilds MeshModel objects from a Parcel through MeshModel's Parcel constructor and allocates
 * typed arrays for the Parcelable framework.
 */
package com.drarebex.meshlib.rtk.data;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcel creator of {@link MeshModel}.
 */
final class MeshModelCreator implements Parcelable.Creator<MeshModel> {
    @Override
    public MeshModel createFromParcel(Parcel in) {
        return new MeshModel(in);
    }

    @Override
    public MeshModel[] newArray(int size) {
        return new MeshModel[size];
    }
}
