/*
 * A plain data holder that Android can pass between components through a Parcel. Each constructor
 * fills a different subset of fields, and the rest keep Java defaults: null strings, 0 ints and
 * false booleans. writeToParcel and the Parcel constructor must handle the fields in the same
 * order, because CREATOR rebuilds an instance by reading them back in that order. toString renders
 * all eleven fields as JSON-like text for logging.
 */
package com.fenlerix.bluetoothled.common.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class ToolBean implements Parcelable {

    /**
     * Stores only name, type and toolImageId, so devTypeFunctionId, url and id stay null, and
     * statue stays 0.
     */
    public ToolBean(String name, int type, int toolImageId, int isDev) {
        this.name = name;
        this.type = type;
        this.toolImageId = toolImageId;
    }

    public ToolBean(String name, int type) {
        this.name = name;
        this.type = type;
    }

    public ToolBean(String name, int type, String id) {
        this.name = name;
        this.type = type;
        this.devTypeFunctionId = id;
    }

    public ToolBean(String name, int type, String id, int toolImageId) {
        this.name = name;
        this.type = type;
        this.devTypeFunctionId = id;
        this.toolImageId = toolImageId;
    }

    /**
     * Sets name, type and statue but leaves url null. The String-first overload below sets url
     * instead and leaves type at 0.
     */
    public ToolBean(String name, int type, int statue) {
        this.name = name;
        this.type = type;
        this.statue = statue;
    }


    public ToolBean(String name, String url, int statue) {
        this.name = name;
        this.url = url;
        this.statue = statue;
    }

    public ToolBean() {
    }

    private int upDateNums;
    private String url;
    private String devTypeFunctionId;
    private int statue;
    private String name;
    private int type;
    private String id;
    private boolean isSele;

    private int toolImageId;

    private boolean isUpgradeMcu;
    private boolean isUpgradeBle;


    public int getUpDateNums() {
        return upDateNums;
    }

    public void setUpDateNums(int upDateNums) {
        this.upDateNums = upDateNums;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getDevTypeFunctionId() {
        return devTypeFunctionId;
    }

    public void setDevTypeFunctionId(String devTypeFunctionId) {
        this.devTypeFunctionId = devTypeFunctionId;
    }

    public int getStatue() {
        return statue;
    }

    public void setStatue(int statue) {
        this.statue = statue;
    }

   public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public boolean isSele() {
        return isSele;
    }

    public void setSele(boolean sele) {
        isSele = sele;
    }

    public int getToolImageId() {
        return toolImageId;
    }

    public void setToolImageId(int toolImageId) {
        this.toolImageId = toolImageId;
    }

    public boolean isUpgradeMcu() {
        return isUpgradeMcu;
    }

    public void setUpgradeMcu(boolean upgradeMcu) {
        isUpgradeMcu = upgradeMcu;
    }

    public boolean isUpgradeBle() {
        return isUpgradeBle;
    }

    public void setUpgradeBle(boolean upgradeBle) {
        isUpgradeBle = upgradeBle;
    }

    @Override
    public String toString() {
        // Values are inserted without escaping. A null string field prints as the quoted text
        // "null", while numbers and booleans print bare.
        return "{\"name\":\"" + name + "\", \"type\":" + type + ", \"statue\":" + statue +
                ", \"isSele\":" + isSele + ", \"devTypeFunctionId\":\"" + devTypeFunctionId +
                "\", \"url\":\"" + url + "\", \"toolImageId\":" + toolImageId +
                ", \"upDateNums\":" + upDateNums + ", \"id\":\"" + id +
                "\", \"isUpgradeMcu\":" + isUpgradeMcu + ", \"isUpgradeBle\":" + isUpgradeBle + "}";
    }

    /**
     * Reads in exactly the order writeToParcel writes: name, type, statue, isSele,
     * devTypeFunctionId, url, toolImageId, upDateNums, id, isUpgradeMcu, isUpgradeBle. A Parcel
     * stores no field names, so any added or reordered field must change in both methods, or later
     * values are read from the wrong bytes.
     */
    protected ToolBean(Parcel in) {
        name = in.readString();
        type = in.readInt();
        statue = in.readInt();
        // Each boolean travels as one byte, and any nonzero byte reads as true, so the 1 or 0
        // written below round-trips.
        this.isSele = in.readByte() != 0;
        devTypeFunctionId = in.readString();
        url = in.readString();
        toolImageId = in.readInt();
        upDateNums = in.readInt();
        id = in.readString();
        isUpgradeMcu = in.readByte() != 0;
        isUpgradeBle = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeInt(type);
        dest.writeInt(statue);
        // Writes 1 for true and 0 for false, matching the != 0 test in the Parcel constructor.
        dest.writeByte((byte) (isSele ? 1 : 0));
        dest.writeString(devTypeFunctionId);
        dest.writeString(url);
        dest.writeInt(toolImageId);
        dest.writeInt(upDateNums);
        dest.writeString(id);
        dest.writeByte((byte) (isUpgradeMcu ? 1 : 0));
        dest.writeByte((byte) (isUpgradeBle ? 1 : 0));
    }

    @Override
    public int describeContents() {
        // Returning 0 declares that the parceled data holds no file descriptors.
        return 0;
    }

    /**
     * Android finds this public static final field by the name CREATOR when unparceling. newArray
     * returns an array whose slots are all null.
     */
    public static final Creator<ToolBean> CREATOR = new Creator<ToolBean>() { //创建出此对象的对象
        @Override
        public ToolBean createFromParcel(Parcel in) {
            return new ToolBean(in);
        }

        @Override
        public ToolBean[] newArray(int size) {
            return new ToolBean[size];
        }
    };

}
