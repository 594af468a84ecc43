/*
 * Carries one file's id, path and display name, plus an optional numeric business id, across
 * Android Parcels. writeToParcel and the Parcel constructor must stay in step: three strings in a
 * fixed order, then a presence byte, then the long only when that byte is 1. Any field added or
 * reordered on one side has to be mirrored on the other, or every later value is read from the
 * wrong position.
 */
package com.fenlerix.bluetoothled.common.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class AdminComFileInfosVoBean implements Parcelable {
    private String fileId;
    private Long fileBusinessId;
    private String filePath;
    private String fileExplainName;

    public AdminComFileInfosVoBean() {
    }

    /**
     * Reads fields in exactly the order writeToParcel wrote them: fileId, filePath,
     * fileExplainName, then the null marker.
     */
    protected AdminComFileInfosVoBean(Parcel in) {
        fileId = in.readString();
        filePath = in.readString();
        fileExplainName = in.readString();
        // A marker byte of 0 means the writer had a null business id, so no long follows and none
        // must be read.
        if (in.readByte() == 0) {
            fileBusinessId = null;
        } else {
            fileBusinessId = in.readLong();
        }
    }

    public String getFileId() {
        return fileId;
    }

    public void setFileId(String fileId) {
        this.fileId = fileId;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getFileExplainName() {
        return fileExplainName;
    }

    public void setFileExplainName(String fileExplainName) {
        this.fileExplainName = fileExplainName;
    }

    @Override
    public String toString() {
        return "AdminComFileInfosVoBean{" +
                "fileId='" + fileId + '\'' +
                ", filePath='" + filePath + '\'' +
                ", fileExplainName='" + fileExplainName + '\'' +
                '}';
    }

    /**
     * Parcelable requires this static CREATOR; createFromParcel delegates to the Parcel
     * constructor above.
     */
    public static final Creator<AdminComFileInfosVoBean> CREATOR = new Creator<AdminComFileInfosVoBean>() {
        @Override
        public AdminComFileInfosVoBean createFromParcel(Parcel in) {
            return new AdminComFileInfosVoBean(in);
        }

        @Override
        public AdminComFileInfosVoBean[] newArray(int size) {
            return new AdminComFileInfosVoBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(fileId);
        dest.writeString(filePath);
        dest.writeString(fileExplainName);
        // 标记 fileBusinessId 是否为空
        if (fileBusinessId == null) {
            dest.writeByte((byte) 0);
        } else {
            // For a business id of 42 the parcel gets byte 1 followed by long 42, which the reader
            // turns back into a boxed 42.
            dest.writeByte((byte) 1);
            dest.writeLong(fileBusinessId);
        }
    }
}
