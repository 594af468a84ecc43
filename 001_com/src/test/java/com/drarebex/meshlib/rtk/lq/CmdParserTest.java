/*
 * Parses LQ reply frames with CmdParser and checks the typed result. A capacity frame yields an
 * LqCapacity, and a C-status frame yields an LqCStatus whose value exists only when its XOR
 * matches. Frames that are too short, have an unknown opcode or are null yield null.
 */
package com.drarebex.meshlib.rtk.lq;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/**
 * Reply framing of the LQ lights: [opcode][length][parameters], C-status values behind their own
 * length and XOR.
 */
public class CmdParserTest {

    @Test
    public void capacityDigitsAreDecoded() {
        // The length of 8 counts every byte after it. The digit bytes 0,7,5 yield the battery 75
        // and 0,1,2 the time 1.2, the charge-state byte 2 gives CHARGED_FULL and the last byte 1
        // gives on.
        LqLimits reply = CmdParser.parse(new byte[]{0x31, 8, 0, 7, 5, 0, 1, 2, 2, 1});
        assertTrue(reply instanceof LqCapacity);
        LqCapacity capacity = (LqCapacity) reply;
        assertEquals(75, capacity.getBattery());
        assertEquals(1.2f, capacity.getAvailableTime(), 0.001f);
        assertEquals(LqCapacity.ChargeState.CHARGED_FULL, capacity.getChargeState());
        assertTrue(capacity.isOn());
    }

    @Test
    public void cStatusWithAWrongChecksumKeepsTheModeButNoValue() {
        // Here the length of 7 covers the mode 4, the value length 4, the XOR and four value
        // bytes. 0x15E0 is 5600.
        byte[] cct = {0x43, 7, 4, 4, (byte) (0x15 ^ (byte) 0xE0 ^ 50 ^ 12), 0x15, (byte) 0xE0, 50, 12};
        LqCStatus ok = (LqCStatus) CmdParser.parse(cct);
        LqCStatus.Cct value = (LqCStatus.Cct) ok.getValue();
        assertEquals(5600, value.getCct());
        assertEquals(50, value.getIntensity());
        assertEquals(2, value.getGm());

        // Flipping the low bit of the XOR byte breaks the checksum while leaving the mode byte
        // untouched.
        cct[4] ^= 1;
        LqCStatus broken = (LqCStatus) CmdParser.parse(cct);
        assertEquals(4, broken.getMode().getMode());
        assertNull(broken.getValue());
    }

    @Test
    public void shortOrUnknownRepliesAreNotParsed() {
        // This frame declares only 6 parameter bytes where a capacity needs 8.
        assertNull(CmdParser.parse(new byte[]{0x31, 6, 0, 7, 5, 0, 1, 2}));
        // 0x44 is not an opcode the parser accepts, even though the length matches the bytes that
        // follow.
        assertNull(CmdParser.parse(new byte[]{0x44, 7, 1, 2, 3, 4, 5, 6, 7}));
        assertNull(CmdParser.parse(null));
    }
}
