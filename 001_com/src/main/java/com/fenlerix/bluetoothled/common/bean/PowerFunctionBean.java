/*
 * Models a reply holding a nullable Integer code, type and deviceType strings, a msg and a list of
 * DataChild entries. Each entry describes one function through name, resource, URL, state,
 * changeStart and changeEnd fields. Both types implement Parcelable: they write fields in a fixed
 * order and read them back in the same order through their Parcel constructors and CREATOR
 * objects. A nullable Integer travels as a presence byte, 0 for null, followed by the int only
 * when present.
 */
package com.fenlerix.bluetoothled.common.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class PowerFunctionBean implements Parcelable {

    /**
     * Boxed so an absent code stays null instead of reading as zero; the parcel format keeps that
     * distinction.
     */
    private Integer code;
    private String type;
    private String deviceType;
    private List<DataChild> data;
    private String msg;

    /**
     * Fields start null and stay so until setters run or the Parcel constructor is used.
     */
    public PowerFunctionBean() {
    }

    /**
     * Read order must match writeToParcel exactly: code marker and value, type, deviceType, data,
     * msg.
     */
    protected PowerFunctionBean(Parcel in) {
        // Marker 0 restores null and skips the int. For code 200 the writer emits 1 then 200, so
        // this branch reads the int.
        if (in.readByte() == 0) {
            code = null;
        } else {
            code = in.readInt();
        }
        type = in.readString();
        deviceType = in.readString();
        // Entries come back through DataChild.CREATOR; a list written as null is read back as
        // null.
        data = in.createTypedArrayList(DataChild.CREATOR);
        msg = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        if (code == null) {
            parcel.writeByte((byte) 0);
        } else {
            parcel.writeByte((byte) 1);
            parcel.writeInt(code);
        }
        parcel.writeString(type);
        parcel.writeString(deviceType);
        parcel.writeTypedList(data);
        parcel.writeString(msg);
    }

    public static final Creator<PowerFunctionBean> CREATOR = new Creator<PowerFunctionBean>() {
        @Override
        public PowerFunctionBean createFromParcel(Parcel in) {
            return new PowerFunctionBean(in);
        }

        @Override
        public PowerFunctionBean[] newArray(int size) {
            return new PowerFunctionBean[size];
        }
    };

    public Integer getCode() {
        return code;
    }

    public void setCode(Integer code) {
        this.code = code;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public List<DataChild> getData() {
        return data;
    }

    public void setData(List<DataChild> data) {
        this.data = data;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    /**
     * One function entry. Its only declared constructor takes a Parcel, so code outside this
     * package and its subclasses gets entries from CREATOR rather than through new.
     */
    public static class DataChild implements Parcelable {
        private String changeEnd;
        private String changeStart;
        private String englishName;
        private String functionName;
        private String functionResource;
        /**
         * Nullable like isChange; both are boxed so null survives a parcel round trip.
         */
        private Integer functionState;
        private String functionUrl;
        private String id;
        private Integer isChange;
        private String traditionalName;
        private String typeName;

        /**
         * Reads nine strings and two marker-guarded Integers in the order writeToParcel writes
         * them.
         */
        protected DataChild(Parcel in) {
            changeEnd = in.readString();
            changeStart = in.readString();
            englishName = in.readString();
            functionName = in.readString();
            functionResource = in.readString();
            // 0 means functionState was null; otherwise the next int is its value.
            if (in.readByte() == 0) {
                functionState = null;
            } else {
                functionState = in.readInt();
            }
            functionUrl = in.readString();
            id = in.readString();
            // Same marker scheme for isChange, placed after functionUrl and id, so the writer must
            // emit its byte at that same position.
            if (in.readByte() == 0) {
                isChange = null;
            } else {
                isChange = in.readInt();
            }
            traditionalName = in.readString();
            typeName = in.readString();
        }

        @Override
        public void writeToParcel(Parcel parcel, int i) {
            parcel.writeString(changeEnd);
            parcel.writeString(changeStart);
            parcel.writeString(englishName);
            parcel.writeString(functionName);
            parcel.writeString(functionResource);
            if (functionState == null) {
                parcel.writeByte((byte) 0);
            } else {
                parcel.writeByte((byte) 1);
                parcel.writeInt(functionState);
            }
            parcel.writeString(functionUrl);
            parcel.writeString(id);
            if (isChange == null) {
                parcel.writeByte((byte) 0);
            } else {
                parcel.writeByte((byte) 1);
                parcel.writeInt(isChange);
            }
            parcel.writeString(traditionalName);
            parcel.writeString(typeName);
        }

        @Override
        public int describeContents() {
            // No file descriptors are written, so the contents flag is zero.
            return 0;
        }

        /**
         * Used by createTypedArrayList in the outer Parcel constructor to rebuild each entry.
         */
        public static final Creator<DataChild> CREATOR = new Creator<DataChild>() {
            @Override
            public DataChild createFromParcel(Parcel in) {
                return new DataChild(in);
            }

            @Override
            public DataChild[] newArray(int size) {
                return new DataChild[size];
            }
        };

        public String getChangeEnd() {
            return changeEnd;
        }

        public void setChangeEnd(String changeEnd) {
            this.changeEnd = changeEnd;
        }

        public String getChangeStart() {
            return changeStart;
        }

        public void setChangeStart(String changeStart) {
            this.changeStart = changeStart;
        }

        public String getEnglishName() {
            return englishName;
        }

        public void setEnglishName(String englishName) {
            this.englishName = englishName;
        }

        public String getFunctionName() {
            return functionName;
        }

        public void setFunctionName(String functionName) {
            this.functionName = functionName;
        }

        public String getFunctionResource() {
            return functionResource;
        }

        public void setFunctionResource(String functionResource) {
            this.functionResource = functionResource;
        }

        public Integer getFunctionState() {
            return functionState;
        }

        public void setFunctionState(Integer functionState) {
            this.functionState = functionState;
        }

        public String getFunctionUrl() {
            return functionUrl;
        }

        public void setFunctionUrl(String functionUrl) {
            this.functionUrl = functionUrl;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public Integer getIsChange() {
            return isChange;
        }

        public void setIsChange(Integer isChange) {
            this.isChange = isChange;
        }

        public String getTraditionalName() {
            return traditionalName;
        }

        public void setTraditionalName(String traditionalName) {
            this.traditionalName = traditionalName;
        }

        public String getTypeName() {
            return typeName;
        }

        public void setTypeName(String typeName) {
            this.typeName = typeName;
        }
    }
}
