package com.realsil.sdk.mesh.model;

import java.util.List;

/**
 * The models of one element in a node's composition data, SIG model ids (16 bit) and vendor
 * model ids (company id in the low half, model id in the high half, as read little-endian).
 */
public class MeshModeData {
    public byte elementIndex;
    public byte sigModelNum;
    public List<Short> sigModelIds;
    public byte vendorModelNum;
    public List<Integer> vendorModelIds;

    public MeshModeData(byte elementIndex, byte sigModelNum, List<Short> sigModelIds, byte vendorModelNum,
                        List<Integer> vendorModelIds) {
        this.elementIndex = elementIndex;
        this.sigModelNum = sigModelNum;
        this.sigModelIds = sigModelIds;
        this.vendorModelNum = vendorModelNum;
        this.vendorModelIds = vendorModelIds;
    }

    @Override
    public String toString() {
        return "MeshModeData{element=" + elementIndex + ", sig=" + sigModelIds + ", vendor=" + vendorModelIds + "}";
    }
}
