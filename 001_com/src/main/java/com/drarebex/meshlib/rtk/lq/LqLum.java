package com.drarebex.meshlib.rtk.lq;

/**
 * 亮度 (0x42): two bytes, high first. 0xFE00 and 0xFC00 switch the light on and off; any other
 * level is clamped to 0..100.
 */
public final class LqLum extends LqVendorClient.BaseCmd {

    @Override
    public final byte getOpcode() {
        return (byte) 0x42;
    }

    public static final LqLum ON = new LqLum(0xfe00);
    public static final LqLum OFF = new LqLum(0xfc00);

    public LqLum(int level) {
        level = (level == 0xfe00 || level == 0xfc00) ? level : LqLimits.clamp(level, 0, 100);
        this.params = new byte[]{
                (byte) (level >> 8),
                (byte) level
        };
    }

    public static LqLum valueOf(int level) {
        return new LqLum(level);
    }
}
