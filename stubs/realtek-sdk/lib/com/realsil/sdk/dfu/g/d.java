// Stand-in for the Realtek DFU SDK's image loader (com.realsil.sdk.dfu.g.d, an obfuscated class
// name the callers use): reads the image file into one BinInfo.
package com.realsil.sdk.dfu.g;

import com.realsil.sdk.dfu.DfuException;
import com.realsil.sdk.dfu.image.BaseBinInputStream;
import com.realsil.sdk.dfu.image.ImageFiles;
import com.realsil.sdk.dfu.image.LoadParams;
import com.realsil.sdk.dfu.model.BinInfo;

import java.io.IOException;

public class d {
    public static final int ERR_FILE_NOT_FOUND = 4097;
    public static final int ERR_EMPTY_FILE = 4098;

    /**
     * The whole file is one image; its version is the little-endian word at offset 4 when the
     * file is long enough.
     */
    public static BinInfo loadImageBinInfo(LoadParams params) throws DfuException {
        byte[] image;
        try {
            image = ImageFiles.read(params.context, params.filePath, params.fileLocation);
        } catch (IOException e) {
            throw new DfuException("image not found: " + params.filePath, ERR_FILE_NOT_FOUND);
        }
        if (image.length == 0) throw new DfuException("empty image: " + params.filePath, ERR_EMPTY_FILE);
        BinInfo info = new BinInfo();
        info.icType = params.primaryIcType;
        info.isPackFile = false;
        if (image.length >= 8) {
            info.version = (image[4] & 0xFF) | (image[5] & 0xFF) << 8 | (image[6] & 0xFF) << 16 | (image[7] & 0xFF) << 24;
        }
        info.mBinInputStreams.add(new BaseBinInputStream(image, info.icType, 0, 0));
        info.status = 0;
        return info;
    }
}
