/*
 * Holds the details of one over-the-air update: the version the device reports, the version of the
 * image to flash and the image size. It is mutable and is passed to listeners through
 * RtkOtaCallback.onOtaInfo.
 */
package com.drarebex.meshlib.rtk.ota;

public class OtaInfo {
    public String devVersion;
    public String imgVersion;
    public long imgSize;

    public OtaInfo(String devVersion, String imgVersion, long imgSize) {
        this.devVersion = devVersion;
        this.imgVersion = imgVersion;
        this.imgSize = imgSize;
    }

    public String getDevVersion() {
        return devVersion;
    }

    public long getImgSize() {
        return imgSize;
    }

    public String getImgVersion() {
        return imgVersion;
    }

    public void setDevVersion(String devVersion) {
        this.devVersion = devVersion;
    }

    public void setImgSize(long imgSize) {
        this.imgSize = imgSize;
    }

    public void setImgVersion(String imgVersion) {
        this.imgVersion = imgVersion;
    }
}
