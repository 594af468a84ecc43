/*
 * Checks the CRC-32 routines used for firmware images. updateCrc carries a running value that
 * starts at -1, and finalizeCrc turns it into the checksum. The result must equal 0xCBF43926, the
 * well-known check value for the nine ASCII digits.
 */
package com.caltemex.le.mesh.meshframework;

import static org.junit.Assert.assertEquals;

import java.nio.charset.StandardCharsets;
import org.junit.Test;

/** The OTA image checksum: a reflected CRC-32 run block by block from -1, as OtaManager.buildBlocks does. */
public class MeshUtilsTest {

    @Test
    public void crcOfTheCheckStringIsTheStandardCrc32() {
        byte[] data = "123456789".getBytes(StandardCharsets.US_ASCII);
        int crc = MeshUtils.finalizeCrc(MeshUtils.updateCrc(-1, data, data.length));
        assertEquals(0xCBF43926, crc);
    }

    @Test
    public void crcRunAcrossBlocksEqualsOneRun() {
        byte[] first = MeshUtils.hexToBytes("3132333435");
        byte[] second = MeshUtils.hexToBytes("36373839");
        // The second call continues from the first block's unfinalized value, so a split run must
        // give the same checksum as the single run.
        int crc = MeshUtils.updateCrc(-1, first, first.length);
        crc = MeshUtils.finalizeCrc(MeshUtils.updateCrc(crc, second, second.length));
        assertEquals(0xCBF43926, crc);
    }
}
