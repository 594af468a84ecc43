/*
 * Builds the 0x36 RGBW payload by clamping each channel to 0..MAX_COLOR and packing one byte per
 * channel, in R, G, B, W order.
 */
package com.drarebex.meshlib.rtk.lq;

/**
 * 直接下发 RGBW 颜色数据 (0x36)。
 */
public final class LqRgbw extends LqVendorClient.BaseCmd {

    @Override
    public final byte getOpcode() {
        return (byte) 0x36;
    }

    /**
     * Public and not final, so assigning it changes the clamp ceiling for every LqRgbw built
     * afterwards.
     */
    public static int MAX_COLOR = 0xFF;

    public LqRgbw(int r, int g, int b, int w) {
        // For example, 300 becomes 255 and -1 becomes 0; the (byte) casts below keep 0..255 as the
        // low eight bits.
        r = r < 0 ? 0 : Math.min(r, MAX_COLOR);
        g = g < 0 ? 0 : Math.min(g, MAX_COLOR);
        b = b < 0 ? 0 : Math.min(b, MAX_COLOR);
        w = w < 0 ? 0 : Math.min(w, MAX_COLOR);
        this.params = new byte[]{
                (byte) r,
                (byte) g,
                (byte) b,
                (byte) w,
        };
    }

    public static LqRgbw valueOf(int r, int g, int b, int w) {
        return new LqRgbw( r, g, b, w );
    }

}
