/*
 * Holds a response made of a numeric code, a message and a nested DataBean that describes an app
 * package and its version. Both classes are Parcelable. Each nullable boxed number is written as a
 * presence byte, and only when that byte is 1 is it followed by the value. The outer object writes
 * DataBean through writeParcelable and reads it back with DataBean's class loader. As a result,
 * the nested writeToParcel and Parcel constructor must agree on field order just as the outer pair
 * must.
 */
package com.fenlerix.bluetoothled.common.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class UpdateBean implements Parcelable {

    /**
     * code is a boxed Integer so that a missing value stays null, and the parcel format keeps that
     * null apart from 0.
     */
    private Integer code;
    private String msg;
    private DataBean data;

    /**
     * When code is 200, the parcel holds byte 1 and then int 200. When code is null, it holds only
     * byte 0, so the int read must be skipped, or msg would be read from the wrong position.
     */
    protected UpdateBean(Parcel in) {
        if (in.readByte() == 0) {
            code = null;
        } else {
            code = in.readInt();
        }
        msg = in.readString();
        // readParcelable uses the given class loader to find DataBean's CREATOR. A null data
        // written by writeParcelable comes back as null.
        data = in.readParcelable(DataBean.class.getClassLoader());
    }

    public Integer getCode() {
        return code;
    }

    public void setCode(Integer code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the presence flag that the Parcel constructor tests before reading an int.
        if (code == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(code);
        }
        dest.writeString(msg);
        // writeParcelable records the class name and then calls DataBean.writeToParcel with the
        // same flags.
        dest.writeParcelable(data, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The nested payload describing a package and its version. It is parceled on its own through
     * its own CREATOR.
     */
    public static class DataBean implements Parcelable {

        private Integer appType;
        private Integer httpAppType;
        private String name;
        private String apkWrap;
        private String pkgName;
        private String versionCode;
        private String versionName;
        private String perfectBug;
        private String perfectBugOne;//版本修复bug
        private String perfectBugTow;//版本修复bug2
        /**
         * compulsoryUpgrading, createTime and fileSize are boxed, so null means absent, and each
         * is parceled behind a presence byte.
         */
        private Integer compulsoryUpgrading;
        private Long createTime;
        private Long fileSize;

        /**
         * Order: appType and httpAppType as flagged ints, then six strings from name through
         * perfectBug, then compulsoryUpgrading as a flagged int, then createTime and fileSize as
         * flagged longs, and finally perfectBugOne and perfectBugTow. The last two come after the
         * flagged numbers rather than beside perfectBug, and writeToParcel must keep the same
         * placement.
         */
        protected DataBean(Parcel in) {
            if (in.readByte() == 0) {
                appType = null;
            } else {
                appType = in.readInt();
            }
            if (in.readByte() == 0) {
                httpAppType = null;
            } else {
                httpAppType = in.readInt();
            }
            name = in.readString();
            apkWrap = in.readString();
            pkgName = in.readString();
            versionCode = in.readString();
            versionName = in.readString();
            perfectBug = in.readString();
            if (in.readByte() == 0) {
                compulsoryUpgrading = null;
            } else {
                compulsoryUpgrading = in.readInt();
            }
            if (in.readByte() == 0) {
                createTime = null;
            } else {
                createTime = in.readLong();
            }
            if (in.readByte() == 0) {
                fileSize = null;
            } else {
                fileSize = in.readLong();
            }
            perfectBugOne = in.readString();
            perfectBugTow = in.readString();
        }

        public String getPerfectBugOne() {
            return perfectBugOne;
        }

        public void setPerfectBugOne(String perfectBugOne) {
            this.perfectBugOne = perfectBugOne;
        }

        public String getPerfectBugTow() {
            return perfectBugTow;
        }

        public void setPerfectBugTow(String perfectBugTow) {
            this.perfectBugTow = perfectBugTow;
        }

        public Long getCreateTime() {
            return createTime;
        }

        public void setCreateTime(Long createTime) {
            this.createTime = createTime;
        }

        public Long getFileSize() {
            return fileSize;
        }

        public void setFileSize(Long fileSize) {
            this.fileSize = fileSize;
        }

        public Integer getAppType() {
            return appType;
        }

        public void setAppType(Integer appType) {
            this.appType = appType;
        }

        public Integer getHttpAppType() {
            return httpAppType;
        }

        public void setHttpAppType(Integer httpAppType) {
            this.httpAppType = httpAppType;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getApkWrap() {
            return apkWrap;
        }

        public void setApkWrap(String apkWrap) {
            this.apkWrap = apkWrap;
        }

        public String getPkgName() {
            return pkgName;
        }

        public void setPkgName(String pkgName) {
            this.pkgName = pkgName;
        }

        public String getVersionCode() {
            return versionCode;
        }

        public void setVersionCode(String versionCode) {
            this.versionCode = versionCode;
        }

        public String getVersionName() {
            return versionName;
        }

        public void setVersionName(String versionName) {
            this.versionName = versionName;
        }

        public String getPerfectBug() {
            return perfectBug;
        }

        public void setPerfectBug(String perfectBug) {
            this.perfectBug = perfectBug;
        }

        public Integer getCompulsoryUpgrading() {
            return compulsoryUpgrading;
        }

        public void setCompulsoryUpgrading(Integer compulsoryUpgrading) {
            this.compulsoryUpgrading = compulsoryUpgrading;
        }

        @Override
        public String toString() {
            // String fields are quoted and number fields are bare, so a null string prints as
            // "null" in quotes while a null number prints as bare null.
            return "{\"httpAppType\":" + httpAppType + ", \"appType\":" + appType + ", \"name\":\"" + name + "\", \"apkWrap\":\"" + apkWrap +
                    "\", \"pkgName\":\"" + pkgName + "\", \"versionCode\":\"" + versionCode + "\", \"versionName\":\"" + versionName +
                    "\", \"perfectBug\":\"" + perfectBug + "\", \"compulsoryUpgrading\":" + compulsoryUpgrading + ", \"createTime\":" + createTime +
                    ", \"fileSize\":" + fileSize +
                    ", \"perfectBugOne\":\"" + perfectBugOne +
                    "\", \"perfectBugTow\":\"" + perfectBugTow +
                    "\"}";
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            if (appType == null) {
                dest.writeByte((byte) 0);
            } else {
                dest.writeByte((byte) 1);
                dest.writeInt(appType);
            }
            if (httpAppType == null) {
                dest.writeByte((byte) 0);
            } else {
                dest.writeByte((byte) 1);
                dest.writeInt(httpAppType);
            }
            dest.writeString(name);
            dest.writeString(apkWrap);
            dest.writeString(pkgName);
            dest.writeString(versionCode);
            dest.writeString(versionName);
            dest.writeString(perfectBug);
            // Uses the same flag pattern as appType. createTime and fileSize below use it with
            // writeLong, which matches the readLong calls in the Parcel constructor.
            if (compulsoryUpgrading == null) {
                dest.writeByte((byte) 0);
            } else {
                dest.writeByte((byte) 1);
                dest.writeInt(compulsoryUpgrading);
            }
            if (createTime == null) {
                dest.writeByte((byte) 0);
            } else {
                dest.writeByte((byte) 1);
                dest.writeLong(createTime);
            }
            if (fileSize == null) {
                dest.writeByte((byte) 0);
            } else {
                dest.writeByte((byte) 1);
                dest.writeLong(fileSize);
            }
            // These two strings must stay after fileSize to line up with the reads at the end of
            // the Parcel constructor.
            dest.writeString(perfectBugOne);
            dest.writeString(perfectBugTow);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Used by readParcelable in UpdateBean's Parcel constructor to rebuild the nested object.
         */
        public static final Creator<DataBean> CREATOR = new Creator<DataBean>() {
            @Override
            public DataBean createFromParcel(Parcel in) {
                return new DataBean(in);
            }

            @Override
            public DataBean[] newArray(int size) {
                return new DataBean[size];
            }
        };
    }

    @Override
    public String toString() {
        // The "UpdateBean" prefix comes before the brace, so the whole string is not valid JSON
        // even though its parts are quoted that way. data prints through DataBean.toString, or as
        // null.
        return "UpdateBean{" +
                "\"code\":" + code +
                ", \"msg\":\"" + msg + '\"' +
                ", \"data\":" + data +
                '}';
    }

    /**
     * Android looks up this public static final field by the name CREATOR to rebuild UpdateBean
     * from a Parcel.
     */
    public static final Creator<UpdateBean> CREATOR = new Creator<UpdateBean>() {
        @Override
        public UpdateBean createFromParcel(Parcel in) {
            return new UpdateBean(in);
        }

        @Override
        public UpdateBean[] newArray(int size) {
            return new UpdateBean[size];
        }
    };
}
