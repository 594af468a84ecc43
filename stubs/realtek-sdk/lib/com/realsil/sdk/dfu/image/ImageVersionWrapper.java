// Stand-in for the Realtek DFU SDK's version formatting (com.realsil.sdk.dfu.image.ImageVersionWrapper).
package com.realsil.sdk.dfu.image;

import java.util.Locale;

public class ImageVersionWrapper {
    private final int otaVersion;
    private final int imageVersion;
    private final int icType;
    private final int binId;

    ImageVersionWrapper(Builder b) {
        otaVersion = b.otaVersion;
        imageVersion = b.imageVersion;
        icType = b.icType;
        binId = b.binId;
    }

    /** major.minor.revision.build from the four bytes of the image version, high first. */
    public String getFormatedVersion() {
        return String.format(Locale.US, "%d.%d.%d.%d", (imageVersion >> 24) & 0xFF, (imageVersion >> 16) & 0xFF,
                (imageVersion >> 8) & 0xFF, imageVersion & 0xFF);
    }

    @Override
    public String toString() {
        return "ImageVersion{ota=" + otaVersion + ", image=" + getFormatedVersion() + ", icType=" + icType
                + ", binId=" + binId + "}";
    }

    public static class Builder {
        private int otaVersion;
        private int imageVersion;
        private int icType;
        private int binId;

        public Builder setOtaVersion(int otaVersion) { this.otaVersion = otaVersion; return this; }
        public Builder setImageVersion(int imageVersion) { this.imageVersion = imageVersion; return this; }
        public Builder setFormatWithBinId(int icType, int binId) { this.icType = icType; this.binId = binId; return this; }
        public ImageVersionWrapper build() { return new ImageVersionWrapper(this); }
    }
}
