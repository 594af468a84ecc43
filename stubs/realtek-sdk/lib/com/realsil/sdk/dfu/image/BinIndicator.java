// Stand-in for the Realtek DFU SDK's image id helper (com.realsil.sdk.dfu.image.BinIndicator).
package com.realsil.sdk.dfu.image;

public class BinIndicator {
    /** The sub-image index inside an IC type's id space: the low byte of the bin id. */
    public static int parseSubBinId(int icType, int binId) {
        return binId & 0xFF;
    }
}
