// Stand-in for the Realtek DFU SDK's image file description (com.realsil.sdk.dfu.model.BinInfo).
package com.realsil.sdk.dfu.model;

import com.realsil.sdk.dfu.image.BaseBinInputStream;
import com.realsil.sdk.dfu.image.SubFileInfo;

import java.util.ArrayList;
import java.util.List;

public class BinInfo {
    /** 0 when the file was read and its IC type accepted. */
    public int status;
    public int icType;
    public int version;
    public boolean isPackFile;
    public List<SubFileInfo> subFileInfos = new ArrayList<>();
    public List<BaseBinInputStream> mBinInputStreams = new ArrayList<>();
}
