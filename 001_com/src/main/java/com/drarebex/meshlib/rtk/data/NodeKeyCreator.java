/*
 * Parcelable creator for NodeKey: it rebuilds instances through the NodeKey(Parcel) constructor
 * and allocates typed arrays.
 */
package com.drarebex.meshlib.rtk.data;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcel creator of {@link NodeKey}.
 */
final class NodeKeyCreator implements Parcelable.Creator<NodeKey> {
    @Override
    public NodeKey createFromParcel(Parcel in) {
        return new NodeKey(in);
    }

    @Override
    public NodeKey[] newArray(int size) {
        return new NodeKey[size];
    }
}
