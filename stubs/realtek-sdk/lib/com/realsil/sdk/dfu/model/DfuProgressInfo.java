// Stand-in for the Realtek DFU SDK's progress report (com.realsil.sdk.dfu.model.DfuProgressInfo).
package com.realsil.sdk.dfu.model;

public class DfuProgressInfo {
    private final int bytesSent;
    private final int imageSize;
    private final int imageIndex;
    private final int imageCount;

    public DfuProgressInfo(int bytesSent, int imageSize, int imageIndex, int imageCount) {
        this.bytesSent = bytesSent;
        this.imageSize = imageSize;
        this.imageIndex = imageIndex;
        this.imageCount = imageCount;
    }

    public int getBytesSent() { return bytesSent; }
    public int getImageSize() { return imageSize; }

    /** Percent of the current image. */
    public int getProgress() {
        return imageSize <= 0 ? 0 : (int) (100L * bytesSent / imageSize);
    }

    /** Percent over all images. */
    public int getTotalProgress() {
        if (imageCount <= 0) return getProgress();
        return (imageIndex * 100 + getProgress()) / imageCount;
    }
}
