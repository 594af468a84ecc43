/*
 * Describes one network key, adding a key refresh phase and a minimum security flag to the index,
 * key bytes, mesh UUID and name kept by its parent class. The accessors check the key length and
 * the name, and the Parcel constructor and writeToParcel mirror each other field for field.
 */
package com.drarebex.meshlib.rtk.data;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MeshNetKey extends MeshKey {
    /**
     * Values stored in phase; a new key starts at NORMAL_OPERATION.
     */
    public static final int NORMAL_OPERATION = 0;
    public static final int KEY_DISTRIBUTION = 1;
    public static final int USING_NEW_KEYS = 2;
    @Expose
    @SerializedName("minSecurity")
    boolean minSecurity;
    @Expose
    @SerializedName("phase")
    int phase;

    public MeshNetKey(int keyIndex, byte[] netKey, String meshUUID) {
        super(keyIndex, netKey, meshUUID);
        phase = NORMAL_OPERATION;
        minSecurity = true;
        // The display name is one-based, so keyIndex 0 gives "Network Key 1".
        name = "Network Key " + (keyIndex + 1);
    }
    public int getId() {
        return keyId;
    }

    public byte[] getKey() {
        return key;
    }

    public int getKeyIndex() {
        return index;
    }

    public String getMeshUuid() {
        return meshUuid;
    }

    public String getName() {
        return name;
    }

    public void setId(int keyId) {
        this.keyId = keyId;
    }

    public void setKey(byte[] netKey) {
        // Only 16-byte keys are accepted, and a null array throws a NullPointerException on the
        // length check. The constructor does not run this check.
        if (netKey.length != 16)
            throw new IllegalArgumentException("Key must be of length 16!");
        this.key = netKey;
    }

    public void setKeyIndex(int keyIndex) {
        this.index = keyIndex;
    }

    public void setMeshUuid(String meshUUID) {
        this.meshUuid = meshUUID;
    }

    public void setName(String name) {
        // TextUtils.isEmpty is true for both null and "", so both are rejected.
        if (TextUtils.isEmpty(name)) {
            throw new IllegalArgumentException("Name cannot be empty!");
        }

        this.name = name;
    }


    /**
     * Reads fields in the order writeToParcel writes them; keyId is not in the Parcel, so it is
     * not restored.
     */
    public MeshNetKey(Parcel in) {
        meshUuid = in.readString();
        this.index = in.readInt();
        this.name = in.readString();
        this.key = in.createByteArray();
        phase = in.readInt();
        minSecurity = in.readByte() != 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public boolean isMinSecurity() {
        return minSecurity;
    }

    public void setMinSecurity(boolean minSecurity) {
        this.minSecurity = minSecurity;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(meshUuid);
        dest.writeInt(index);
        dest.writeString(name);
        dest.writeByteArray(key);
        dest.writeInt(phase);
        // The boolean goes out as one byte, 1 or 0, and the constructor reads any non-zero byte as
        // true.
        dest.writeByte((byte) (minSecurity ? 1 : 0));
    }

    public static final Parcelable.Creator<MeshNetKey> CREATOR = new MeshNetKeyCreator();
}
