/*
 * Turns a composition data packet into a MeshCompositionData: a ten-byte header of five shorts,
 * then a list of elements. parse reads the header, then walks the remaining bytes one element at a
 * time. For each element it collects the SIG model ids as two-byte shorts and the vendor model ids
 * as four-byte ints, and stores them in a MeshModeData tagged with an element index that counts up
 * from zero. The result keeps the header values and the per-element lists; the getters and setters
 * give direct access to them.
 */
package com.realsil.sdk.mesh.model;

import com.realsil.sdk.core.logger.ZLogger;
import com.realsil.sdk.core.utility.DataConverter;
import com.realsil.sdk.mesh.utils.MeshUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public class MeshCompositionData
{
    public short cid;
    public short vid;
    public short pid;
    public short rpl;
    public short features;
    public List<MeshModeData> meshModeDatas;

    public MeshCompositionData(short cid, short vid, short pid, short rpl, short features, List<MeshModeData> meshModeData)
    {
        this.cid = cid;
        this.vid = vid;
        this.pid = pid;
        this.rpl = rpl;
        this.features = features;
        this.meshModeDatas = meshModeData;
    }

    /**
     * Returns null if the packet is shorter than ten bytes. If an element's declared models run
     * past the end of the packet, parsing stops there: earlier elements are kept and the partial
     * one is dropped.
     */
    public static MeshCompositionData parse(byte[] packet)
    {
        if (packet.length >= 10)
        {
            short cid = MeshUtils.toShort(packet, 0);
            short vid = MeshUtils.toShort(packet, 2);
            short pid = MeshUtils.toShort(packet, 4);
            short rpl = MeshUtils.toShort(packet, 6);
            short features = MeshUtils.toShort(packet, 8);
            ZLogger.v( "MeshCompositionData packet cid = " + cid + " vid = " + vid + " pid = " + pid + " rpl = " + rpl + " features = " + features);
            // Everything after the header is treated as element data; offset counts bytes within
            // this copy.
            byte[] elements = new byte[packet.length - 10]; //payload data
            System.arraycopy(packet, 10, elements, 0, elements.length);
            int offset = 0;
            byte elementIndex = 0;
            List<MeshModeData> meshModeDatas = new ArrayList<>();
            // each element starts with a four byte header
            while (elements.length - offset > 0 && elements.length - offset >= 4)
            {
                // The counts sit at bytes two and three of each element's four-byte header, read
                // from packet, so 10 is added to offset. Header bytes zero and one are not read.
                byte sigModelNum = packet[10 + offset + 2];
                byte vendorModelNum = packet[10 + offset + 3];
                int sigModelCount = sigModelNum & 0xFF;
                int vendorModelCount = vendorModelNum & 0xFF;
                ZLogger.v( "MeshCompositionData packet sigModelNum = " + sigModelNum + " vendorModelNum = " + vendorModelNum);
                List<Short> sigModelIds = new ArrayList<>();
                List<Integer> vendorModelIds = new ArrayList<>();
                // The start indexes are positions in packet, not in elements. The vendor ids
                // follow the SIG ids. For example, at offset 0 with two SIG models, the SIG ids
                // start at 14 and the vendor ids at 18.
                int sigModelStartIndex = 10 + offset + 4;
                int vendorModelStartIndex = sigModelStartIndex + sigModelCount * 2;
                // offset moves past the header before the model lists are checked, so the length
                // checks below measure only the bytes left for the ids.
                offset += 4;
                if (sigModelNum != 0)
                {
                    // Example: with two SIG models and only three bytes left after the header, 3 <
                    // 4, so the loop ends without adding this element.
                    if (elements.length - offset < sigModelCount * 2)
                    {
                        break;
                    }
                    short sigModelId;
                    byte[] sigModelIdArray;
                    for (int sigModeIndex = 0; sigModeIndex < sigModelCount; sigModeIndex ++)
                    {
                        sigModelIdArray = new byte[2];
                        System.arraycopy(packet, sigModelStartIndex, sigModelIdArray, 0, sigModelIdArray.length);
                        ZLogger.d( "sigModelId = " + DataConverter.bytes2Hex(sigModelIdArray));
                        sigModelId = MeshUtils.toShort(sigModelIdArray, 0);
                        ZLogger.d( "sigModelIdShort = " + sigModelId);
                        sigModelIds.add(sigModelId);
                        sigModelStartIndex += 2;
                    }
                    offset += sigModelCount * 2;
                }
                // Tracing one element with sig count 2 and vendor count 1 in twelve element bytes:
                // offset goes 0 → 4 → 8 → 12, then the loop stops because no bytes remain.
                if (vendorModelNum != 0)
                {
                    if (elements.length - offset < vendorModelCount * 4)
                    {
                        break;
                    }
                    for (int vendorModelIndex = 0; vendorModelIndex < vendorModelCount; vendorModelIndex ++)
                    {
                        byte[] modelIdArray = new byte[4];
                        System.arraycopy(packet, vendorModelStartIndex, modelIdArray, 0, modelIdArray.length);
                        ZLogger.d( "vendorModelId = " + DataConverter.bytes2Hex(modelIdArray));
                        int vendorModelIdInt = DataConverter.littleEndianByteArrayToInt(modelIdArray);
                        ZLogger.d( "vendorModelIdInt = " + vendorModelIdInt);
                        vendorModelIds.add(vendorModelIdInt);
                        vendorModelStartIndex += 4;
                    }
                    offset += vendorModelCount * 4;
                }
                // The raw byte counts are stored next to the id lists. A count of 128 or more
                // stays negative as a byte, but it was read as unsigned through the 0xFF mask
                // above.
                MeshModeData meshModeData = new MeshModeData(elementIndex, sigModelNum, sigModelIds, vendorModelNum, vendorModelIds);
                meshModeDatas.add(meshModeData);
                // elementIndex is a byte, so after 127 it wraps to -128.
                elementIndex += 1;
            }
            // If fewer than four bytes remain after the last full element, they are ignored.
            return new MeshCompositionData(cid, vid, pid, rpl, features, meshModeDatas);
        }
        else
        {
            ZLogger.v( "invalid packet");
        }
        return null;
    }

    public short getCid()
    {
        return cid;
    }

    public short getFeatures()
    {
        return features;
    }

    public List<MeshModeData> getMeshModeDatas()
    {
        return meshModeDatas;
    }

    public short getPid()
    {
        return pid;
    }

    public short getRpl()
    {
        return rpl;
    }

    public short getVid()
    {
        return vid;
    }

    public void setCid(short cid)
    {
        this.cid = cid;
    }

    public void setFeatures(short features)
    {
        this.features = features;
    }

    public void setMeshModeDatas(List<MeshModeData> meshModeDatas)
    {
        this.meshModeDatas = meshModeDatas;
    }

    public void setPid(short pid)
    {
        this.pid = pid;
    }

    public void setRpl(short rpl)
    {
        this.rpl = rpl;
    }

    public void setVid(short vid)
    {
        this.vid = vid;
    }

    @Override
    public String toString()
    {
        StringBuilder sb = new StringBuilder();
        sb.append("MeshCompositionData {");
        sb.append(String.format("\n\tcid=0x%04X, vid=0x%04X, pid=0x%04X, rpl=0x%04X, features=0x%04X",
                cid, vid, pid, rpl, features));
        // A null list is printed as size 0 rather than throwing an exception.
        sb.append("\n\tmeshModeDatas size =" + (meshModeDatas != null ? meshModeDatas.size() : 0));
        sb.append("\n\tmeshModeDatas:");
        if (meshModeDatas != null && meshModeDatas.size() > 0)
        {
            for (MeshModeData meshModeData : meshModeDatas)
            {
                // Locale.US keeps the hex formatting independent of the device's locale.
                sb.append(String.format(Locale.US, "\n\t\telementIndex=0x%02X, sigModelNum=0x%02X, sigModelIds=%s, vendorModelNum=0x%02X, vendorModelIds=%s",
                                meshModeData.elementIndex, meshModeData.sigModelNum, Arrays.toString(meshModeData.sigModelIds.toArray()), meshModeData.vendorModelNum, meshModeData.vendorModelIds));
            }
        }
        sb.append("\n}");
        return sb.toString();
    }
}
