/*
 * Abstract base for network and application keys, holding the index, name and 16-byte key that
 * Gson serializes, plus a local keyId and mesh uuid that Gson skips. The three-argument
 * constructor enforces the key length, and equals treats two keys as equal when both their bytes
 * and their index match.
 */
package com.drarebex.meshlib.rtk.data;

import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.Arrays;

/**
 * 网络秘钥对象抽象类
 */
abstract class MeshKey implements Parcelable, Cloneable {
    @Expose
    @SerializedName("index")
    protected int index;

    @Expose
    @SerializedName("name")
    protected String name;

    @Expose
    @SerializedName("key")
    protected byte[] key;

    @Expose(deserialize = false, serialize = false)
    protected int keyId;

    @Expose(deserialize = false, serialize = false)
    protected String meshUuid;

    public MeshKey() {
    }

    public MeshKey(int index, byte[] key, String meshUuid) {
        this.index = index;
        // The index is stored before this check runs; a null key throws NullPointerException here.
        if (key.length != 16) {
            throw new IllegalArgumentException("Application key must be 16-bytes");
        }
        this.key = key;
        this.meshUuid = meshUuid;
    }

    /**
     * 创建对象
     */
    @Override
    public MeshKey clone() throws CloneNotSupportedException {
        // A shallow copy: the clone shares the same key array.
        return (MeshKey) super.clone();
    }

    /**
     * 是否相等
     */
    @Override
    public boolean equals(Object o) {
        if (o == this)
            return true;

        // Any MeshAppKey or MeshNetKey argument is compared by byte content and index, whatever
        // this object's own subclass is.
        if (o instanceof MeshAppKey) {
            MeshAppKey _key = (MeshAppKey) o;
            return Arrays.equals(key, _key.key) && index == _key.index;
        } else if (o instanceof MeshNetKey) {
            MeshNetKey _key = (MeshNetKey) o;
            return Arrays.equals(key, _key.key) && index == _key.index;
        } else {
            return false;
        }
    }
}
