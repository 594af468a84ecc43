/*
 * Builds the 0x39 colour-pickup payload, clamping each input before packing it into five bytes.
 */
package com.drarebex.meshlib.rtk.lq;

/**
 * 颜色拾取 (0x39)。
 */
public final class LqPickup extends LqVendorClient.BaseCmd {

    @Override
    public final byte getOpcode() {
        return (byte) 0x39;
    }

    public static final int MODE_COLOR_TEMP = 1;
    public static final int MODE_HUE        = 2;

    public LqPickup(int mode, int value, int intensity, int gm) {
        // Only hue mode clamps value, to MIN_HUE..MAX_HUE; in colour-temperature mode the value is
        // packed as given.
        if ( mode != MODE_COLOR_TEMP ) {
            int min = LqLimits.MIN_HUE;
            int max = LqLimits.MAX_HUE;
            value = value < min ? min : Math.min(value, max);
        }
        intensity = intensity < 0 ? 0 : Math.min(intensity, 0x64);
        // The gm range follows the mode: MIN_GM..MAX_GM for colour temperature, 0..100 otherwise.
        // Intensity is always limited to 0..100.
        if ( mode == MODE_COLOR_TEMP ) {
            int min = LqLimits.MIN_GM;
            int max = LqLimits.MAX_GM;
            gm = gm < min ? min : Math.min(gm, max);
        } else {
            gm = gm < 0 ? 0 : Math.min(gm, 0x64);
        }
        // Byte order is mode, value high byte, value low byte, intensity, gm; a value of 300 packs
        // as 0x01, 0x2C.
        this.params = new byte[]{
                (byte) mode,
                (byte) (value >> 8),
                (byte) value,
                (byte) intensity,
                (byte) gm,
        };
    }

    public static LqPickup valueOf(int mode, int value, int intensity, int gm) {
        return new LqPickup( mode, value, intensity, gm );
    }

}
