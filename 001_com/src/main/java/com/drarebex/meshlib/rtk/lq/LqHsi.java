/*
 * Builds the four-byte hue, saturation and brightness payload, clamping every input into range
 * instead of rejecting it.
 */
package com.drarebex.meshlib.rtk.lq;

/**
 * 色相 (0x33): hue 0..360 high byte first, saturation and brightness 0..100.
 */
public final class LqHsi extends LqVendorClient.BaseCmd {

    @Override
    public final byte getOpcode() {
        return (byte) 0x33;
    }

    public LqHsi(int hue, int saturation, int brightness) {
        // Hue needs two bytes because 360 exceeds one byte: 300 is sent as 0x01, 0x2C.
        hue = LqLimits.clamp(hue, MIN_HUE, MAX_HUE);
        saturation = LqLimits.clamp(saturation, 0, 100);
        // Saturation and brightness each fit one byte once clamped to 0..100.
        brightness = LqLimits.clamp(brightness, 0, 100);
        this.params = new byte[]{
                (byte) (hue >> 8),
                (byte) hue,
                (byte) saturation,
                (byte) brightness
        };
    }

    public static LqHsi valueOf(int hue, int saturation, int brightness) {
        return new LqHsi(hue, saturation, brightness);
    }
}
