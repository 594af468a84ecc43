package com.realsil.sdk.mesh;

import com.realsil.sdk.core.utility.DataConverter;
import com.realsil.sdk.mesh.model.MeshNode;

import java.util.List;

/**
 * Everything meshStackInit hands to the native stack: the provisioner's own address, the keys,
 * the provisioned nodes and the IV index and sequence number to start from.
 */
public class MeshStackInitConfig {
    public final short src;
    public final List<byte[]> netKeys;
    public final List<byte[]> appKeys;
    public final List<MeshNode> meshNodeList;
    public final long ivIndex;
    public final long seqNum;

    public MeshStackInitConfig(short src, List<byte[]> netKeys, List<byte[]> appKeys, List<MeshNode> meshNodeList,
                               long ivIndex, long seqNum) {
        this.src = src;
        this.netKeys = netKeys;
        this.appKeys = appKeys;
        this.meshNodeList = meshNodeList;
        this.ivIndex = ivIndex;
        this.seqNum = seqNum;
    }

    /**
     * The source must be a unicast address, 0x0001 to 0x7FFF; src is a short, so anything from
     * 0x8000 up is negative here.
     */
    public boolean isSrcValid() {
        return src >= 0x0001;
    }

    @Override
    public String toString() {
        return "MeshStackInitConfig{src=" + src
                + ", netKey=" + (netKeys == null || netKeys.isEmpty() ? "" : DataConverter.bytes2Hex(netKeys.get(0)))
                + ", netKeys=" + (netKeys == null ? 0 : netKeys.size())
                + ", appKeys=" + (appKeys == null ? 0 : appKeys.size())
                + ", nodes=" + (meshNodeList == null ? 0 : meshNodeList.size())
                + ", ivIndex=" + ivIndex + ", seqNum=" + seqNum + "}";
    }
}
