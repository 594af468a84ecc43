// Stand-in for the Realtek DFU SDK's packed sub-image (com.realsil.sdk.dfu.image.SubFileInfo).
package com.realsil.sdk.dfu.image;

import android.content.Context;

public class SubFileInfo {
    public int binId;
    public int fileLocation;
    public int icType;
    public int version;
    public final String path;
    public final int offset;
    public final int size;

    public SubFileInfo(String path, int offset, int size, int icType, int binId, int version, int fileLocation) {
        this.path = path;
        this.offset = offset;
        this.size = size;
        this.icType = icType;
        this.binId = binId;
        this.version = version;
        this.fileLocation = fileLocation;
    }

    public BaseBinInputStream getBinInputStream(int icType) {
        return ImageFiles.slice(null, path, 0, offset, size, icType, binId);
    }

    public BaseBinInputStream getAssetsBinInputStream(Context context, int icType) {
        return ImageFiles.slice(context, path, 1, offset, size, icType, binId);
    }
}
