/*
 * Holds one mesh model's identifier, bound app key indexes, subscribed addresses and publish
 * settings, and carries them through Gson and Android Parcels. The Parcel constructor and
 * writeToParcel must use the same field order, and the list getters give read-only views over the
 * live lists.
 */
package com.drarebex.meshlib.rtk.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Represents a model in an {@link MeshElement}.
 */
public class MeshModel implements Parcelable {
    @SerializedName("bind")
    List<Integer> boundAppKeyIndexes = new ArrayList<>();
    @SerializedName("subscribe")
    List<Integer> subscribedAddresses = new ArrayList<>();
    @SerializedName("modelId")
    protected int modelId;

    public MeshModel() {
    }

    public MeshModel(int modelId) {
        this.modelId = modelId;
    }

    /**
     * The Expose annotations with both flags false only exclude these fields when the Gson
     * instance is built with excludeFieldsWithoutExposeAnnotation; otherwise they are ignored.
     */
    @Expose(serialize = false, deserialize = false)
    final Map<Integer, String> appKeyIndexMap = new LinkedHashMap<>();
    @Expose(serialize = false, deserialize = false)
    protected int publishAddress;
    @Expose(serialize = false, deserialize = false)
    protected int publishTtl;
    @Expose(serialize = false, deserialize = false)
    protected List<Integer> publishPeriods = new ArrayList<>();


    /**
     * Reads modelId, publishAddress and publishTtl first, then the bound app key, subscription and
     * publish period lists, in that order, appending to the lists created by the field initialisers.
     */
    public MeshModel(Parcel in) {
        modelId = in.readInt();
        publishAddress = in.readInt();
        publishTtl = in.readInt();

        in.readList(boundAppKeyIndexes, Integer.class.getClassLoader());
        in.readList(subscribedAddresses, Integer.class.getClassLoader());
        in.readList(publishPeriods, Integer.class.getClassLoader());
    }

    /**
     * Writes ints before lists in exactly the order the Parcel constructor reads them; reordering
     * either side shifts every later field.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(modelId);
        dest.writeInt(publishAddress);
        dest.writeInt(publishTtl);
        dest.writeList(boundAppKeyIndexes);
        dest.writeList(subscribedAddresses);
        dest.writeList(publishPeriods);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<MeshModel> CREATOR = new MeshModelCreator();

    /**
     * Changes made to the underlying list later still show through the returned view, but callers
     * cannot add or remove through it.
     */
    public List<Integer> getBoundAppKeyIndexes() {
        return Collections.unmodifiableList(boundAppKeyIndexes);
    }

    public int getModelId() {
        return modelId;
    }

    public List<Integer> getSubscribedAddresses() {
        return Collections.unmodifiableList(subscribedAddresses);
    }
}
