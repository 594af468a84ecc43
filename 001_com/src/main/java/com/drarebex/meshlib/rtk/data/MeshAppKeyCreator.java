/*
 * Rebuilds a MeshAppKey through its Parcel constructor and makes arrays of it for Android's
 * Parcelable machinery.
 */
package com.drarebex.meshlib.rtk.data;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcel creator of {@link MeshAppKey}.
 */
final class MeshAppKeyCreator implements Parcelable.Creator<MeshAppKey> {
    @Override
    public MeshAppKey createFromParcel(Parcel in) {
        return new MeshAppKey(in);
    }

    @Override
    public MeshAppKey[] newArray(int size) {
        return new MeshAppKey[size];
    }
}
