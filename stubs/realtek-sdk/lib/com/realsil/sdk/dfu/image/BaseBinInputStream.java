// Stand-in for the Realtek DFU SDK's image stream (com.realsil.sdk.dfu.image.BaseBinInputStream):
// an image held in memory, with the header fields the callers read.
package com.realsil.sdk.dfu.image;

import java.io.ByteArrayInputStream;

public class BaseBinInputStream extends ByteArrayInputStream {
    public int otaVersion;
    public int icType;
    private final int binId;
    private final byte[] image;

    public BaseBinInputStream(byte[] image, int icType, int binId, int otaVersion) {
        super(image);
        this.image = image;
        this.icType = icType;
        this.binId = binId;
        this.otaVersion = otaVersion;
    }

    public int getBinId() { return binId; }

    public int getImageSize() { return image.length; }

    public byte[] getImage() { return image; }
}
