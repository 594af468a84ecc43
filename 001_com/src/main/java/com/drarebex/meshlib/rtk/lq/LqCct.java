/*
 * Builds the four-byte colour temperature payload, clamping each input into range instead of
 * rejecting it.
 */
package com.drarebex.meshlib.rtk.lq;

/**
 * 色温 (0x34): colour temperature high byte first, level, and tint -10..10 sent as 0..100.
 */
public final class LqCct extends LqVendorClient.BaseCmd {

    @Override
    public final byte getOpcode() {
        return (byte) 0x34;
    }

    public LqCct(int colorTemp, int level, int tint) {
        // Temperature takes two bytes, high first: 5600 is sent as 0x15, 0xE0.
        colorTemp = LqLimits.clamp(colorTemp, MIN_TEMP, MAX_TEMP);
        level = LqLimits.clamp(level, 0, 100);
        // Tint -10..10 becomes 0..100 by adding 10 and multiplying by 5, so -10 gives 0, 0 gives
        // 50 and 3 gives 65.
        tint = (LqLimits.clamp(tint, -10, 10) + 10) * 5;
        this.params = new byte[]{
                (byte) (colorTemp >> 8),
                (byte) colorTemp,
                (byte) level,
                (byte) tint
        };
    }

    public static LqCct valueOf(int colorTemp, int level, int tint) {
        return new LqCct(colorTemp, level, tint);
    }
}
