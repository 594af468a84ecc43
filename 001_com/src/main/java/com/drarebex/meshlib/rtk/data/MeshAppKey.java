/*
 * Holds one application key on top of the index, name, 16-byte key and mesh uuid fields kept in
 * MeshKey, and adds a bound net key index that Gson serializes. The key-taking constructor lets
 * the parent check the key length, then assigns a default name. Getters and setters expose the
 * inherited fields. Instances cross process or component boundaries as Android Parcels, so
 * writeToParcel and the Parcel constructor must write and read the same fields in the same order.
 */
package com.drarebex.meshlib.rtk.data;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * 应用秘钥对象类
 */
public class MeshAppKey extends MeshKey {
    public static final Parcelable.Creator<MeshAppKey> CREATOR = new MeshAppKeyCreator();
    @Expose
    @SerializedName("boundNetKey")
    int boundNetKey = 0;

    public MeshAppKey(int index, byte[] key, String meshUuid) {
        super(index, key, meshUuid);
        // The default name is one-based: index 0 gives "Application Key 1" and index 4 gives
        // "Application Key 5".
        name = "Application Key " + (index + 1);
    }

    /**
     * 获取app秘钥ID
     */
    public int getId() {
        return keyId;
    }

    /**
     * 获取app秘钥数据
     */
    public byte[] getKey() {
        return key;
    }

    /**
     * 获取app秘钥索引
     */
    public int getKeyIndex() {
        return index;
    }

    /**
     * 获取网络uuid
     */
    public String getMeshUuid() {
        return meshUuid;
    }

    /**
     * 获取app秘钥名称
     */
    public String getName() {
        return name;
    }

    /**
     * 设置app秘钥ID
     */
    public void setId(int id) {
        this.keyId = id;
    }

    /**
     * 设置app秘钥数据
     */
    public void setKey(byte[] key) {
        // Any length other than 16 throws before the field changes; a null key fails on .length
        // with a NullPointerException.
        if (key.length != 16)
            throw new IllegalArgumentException("Key must be of length 16!");
        this.key = key;
    }

    /**
     * 设置app秘钥索引
     */
    public void setKeyIndex(int index) {
        this.index = index;
    }

    /**
     * 设置网络uuid
     */
    public void setMeshUuid(String uuid) {
        meshUuid = uuid;
    }

    /**
     * 设置app秘钥名称
     */
    public void setName(String name) {
        // TextUtils.isEmpty is true for both null and "", so either one throws and the old name
        // stays.
        if (TextUtils.isEmpty(name)) {
            throw new IllegalArgumentException("Name cannot be empty!");
        }
        this.name = name;
    }

    /**
     * A Parcel is read by position, so these reads must follow writeToParcel exactly: uuid, index,
     * name, bound key, key bytes. keyId is not carried and stays at its default of 0.
     */
    public MeshAppKey(Parcel in) {
        meshUuid = in.readString();
        index = in.readInt();
        name = in.readString();
        boundNetKey = in.readInt();
        key = in.createByteArray();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(meshUuid);
        parcel.writeInt(index);
        parcel.writeString(name);
        parcel.writeInt(boundNetKey);
        parcel.writeByteArray(key);
    }
}
