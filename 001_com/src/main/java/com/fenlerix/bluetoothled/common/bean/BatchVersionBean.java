/*
 * Plain holder for a response with a numeric code, a message and a map from a string key to
 * version details. Each getter returns its field directly and each setter replaces it, with no
 * checks.
 */
package com.fenlerix.bluetoothled.common.bean;

import java.util.Map;

/**
 * Newest firmware of several device types: data maps a type to its version.
 */
public class BatchVersionBean {
    private int code;
    private String msg;
    /**
     * Null until set. getData returns this same map, not a copy, so changes made through it change
     * the bean.
     */
    private Map<String, DataBean> data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public Map<String, DataBean> getData() {
        return data;
    }

    public void setData(Map<String, DataBean> data) {
        this.data = data;
    }

    /**
     * Version details of one entry. fileSize and createTime are longs and read 0 when never set,
     * while versionCode, versionName and versionNumber are all Strings, so comparing them as
     * numbers needs parsing first.
     */
    public static class DataBean {
        /**
         * Reads 0 when never set.
         */
        private int appType;
        private String apkWrap;
        private String versionCode;
        private String versionName;
        private String versionNumber;
        private String pkgName;
        private long fileSize;
        private long createTime;
        /**
         * perfectBug, perfectBugOne and perfectBugTow are three separate String fields with their
         * own accessors.
         */
        private String perfectBug;
        private String perfectBugOne;
        private String perfectBugTow;
        private String typeName;
        /**
         * A plain String; nothing here checks its format.
         */
        private String deviceMac;

        public int getAppType() {
            return appType;
        }

        public void setAppType(int appType) {
            this.appType = appType;
        }

        public String getApkWrap() {
            return apkWrap;
        }

        public void setApkWrap(String apkWrap) {
            this.apkWrap = apkWrap;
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

        public String getVersionNumber() {
            return versionNumber;
        }

        public void setVersionNumber(String versionNumber) {
            this.versionNumber = versionNumber;
        }

        public String getPkgName() {
            return pkgName;
        }

        public void setPkgName(String pkgName) {
            this.pkgName = pkgName;
        }

        public long getFileSize() {
            return fileSize;
        }

        public void setFileSize(long fileSize) {
            this.fileSize = fileSize;
        }

        public long getCreateTime() {
            return createTime;
        }

        public void setCreateTime(long createTime) {
            this.createTime = createTime;
        }

        public String getPerfectBug() {
            return perfectBug;
        }

        public void setPerfectBug(String perfectBug) {
            this.perfectBug = perfectBug;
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

        public String getTypeName() {
            return typeName;
        }

        public void setTypeName(String typeName) {
            this.typeName = typeName;
        }

        public String getDeviceMac() {
            return deviceMac;
        }

        public void setDeviceMac(String deviceMac) {
            this.deviceMac = deviceMac;
        }
    }
}
