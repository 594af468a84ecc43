// Stand-in for the Realtek DFU SDK's image load settings (com.realsil.sdk.dfu.image.LoadParams).
package com.realsil.sdk.dfu.image;

import android.content.Context;

import com.realsil.sdk.dfu.model.OtaDeviceInfo;

public class LoadParams {
    public final Context context;
    public final int primaryIcType;
    public final String filePath;
    public final int fileLocation;
    public final OtaDeviceInfo otaDeviceInfo;
    public final String fileSuffix;
    public final boolean icCheckEnabled;
    public final boolean versionCheckEnabled;
    public final boolean sectionSizeCheckEnabled;

    LoadParams(Builder b) {
        context = b.context;
        primaryIcType = b.primaryIcType;
        filePath = b.filePath;
        fileLocation = b.fileLocation;
        otaDeviceInfo = b.otaDeviceInfo;
        fileSuffix = b.fileSuffix;
        icCheckEnabled = b.icCheckEnabled;
        versionCheckEnabled = b.versionCheckEnabled;
        sectionSizeCheckEnabled = b.sectionSizeCheckEnabled;
    }

    public static class Builder {
        private Context context;
        private int primaryIcType;
        private String filePath;
        private int fileLocation;
        private OtaDeviceInfo otaDeviceInfo;
        private String fileSuffix = "bin";
        private boolean icCheckEnabled;
        private boolean versionCheckEnabled;
        private boolean sectionSizeCheckEnabled;

        public Builder with(Context context) { this.context = context; return this; }
        public Builder setPrimaryIcType(int icType) { this.primaryIcType = icType; return this; }
        public Builder setFilePath(String filePath) { this.filePath = filePath; return this; }
        public Builder fileLocation(int fileLocation) { this.fileLocation = fileLocation; return this; }
        public Builder setOtaDeviceInfo(OtaDeviceInfo info) { this.otaDeviceInfo = info; return this; }
        public Builder setFileSuffix(String suffix) { this.fileSuffix = suffix; return this; }
        public Builder setIcCheckEnabled(boolean enabled) { this.icCheckEnabled = enabled; return this; }
        public Builder setVersionCheckEnabled(boolean enabled) { this.versionCheckEnabled = enabled; return this; }
        public Builder setSectionSizeCheckEnabled(boolean enabled) { this.sectionSizeCheckEnabled = enabled; return this; }
        public LoadParams build() { return new LoadParams(this); }
    }
}
