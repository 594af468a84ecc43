/*
 * The constructor clamps the mode and the four values and then builds params once, so later writes
 * to the public fields do not change the payload. Each mode reads a different subset of the
 * values. value4 stays 0 in every mode except coincide-chance, fade-in, fade-out and light.
 */
package com.drarebex.meshlib.rtk.lq;

/**
 * Base of the manual light-effect commands (LqManualCct 0x37, LqManualHsi 0x38). The mode picks
 * the payload layout; values are clamped to the mode's range, and modes 1 and 2 (the subclass's
 * own value modes) take their range from clamp and their body from getParams.
 */
public abstract class LqManualBase extends LqVendorClient.BaseCmd {
    public static final int MODE_LUMINANCE = 3;
    public static final int MODE_LIGHT = 4;
    public static final int MODE_VACANT = 5;
    public static final int MODE_FADE_IN = 6;
    public static final int MODE_FADE_OUT = 7;
    public static final int MODE_LOOP = 8;
    public static final int MODE_COINCIDE_CHANCE = 9;
    public static final int MODE_COINCIDE_RATE = 10;
    public static final int MODE_FLASH = 11;
    public static final int MODE_LOOP_COUNT = 12;

    public int mode;
    public int value1;
    public int value2;
    public int value3;
    public int value4;

    public LqManualBase(int mode, int value1, int value2, int value3, int value4) {
        // Mode is clamped to 1..12, and all twelve values have a case in buildPayload.
        this.mode = LqLimits.clamp(mode, 1, MODE_LOOP_COUNT);
        // The subclass clamp and getParams may be called from here, before the subclass's own
        // fields are initialized, so they must not depend on those fields.
        this.value1 = clampValue1(value1);
        // In loop-count mode value2 is a 0..1 flag; every other mode clamps it with value1's rule.
        this.value2 = this.mode == MODE_LOOP_COUNT ? LqLimits.clamp(value2, 0, 1) : clampValue1(value2);
        // value3 is 0..4, or 0..1 in loop-count mode.
        this.value3 = LqLimits.clamp(value3, 0, this.mode == MODE_LOOP_COUNT ? 1 : 4);
        this.value4 = clampValue4(value4);
        // Built last, because buildPayload reads the fields already clamped above.
        this.params = buildPayload();
    }

    /** Range of a value in modes 1 and 2. */
    public abstract int clamp(int value);

    /** Payload of modes without a layout of their own. */
    public abstract byte[] getParams();

    /**
     * Modes fall into a 0..100 group and a 0..1000 group; modes 1 and 2 defer to the subclass.
     */
    private int clampValue1(int value) {
        switch (mode) {
            case MODE_COINCIDE_CHANCE:
            case MODE_COINCIDE_RATE:
            case MODE_LUMINANCE:
            case MODE_FLASH:
            case MODE_LOOP_COUNT:
                return LqLimits.clamp(value, 0, 100);
            case MODE_VACANT:
            case MODE_FADE_IN:
            case MODE_FADE_OUT:
            case MODE_LOOP:
            case MODE_LIGHT:
                return LqLimits.clamp(value, 0, 1000);
            default:
                return clamp(value);
        }
    }

    /**
     * Any mode not listed gets 0 whatever was passed, so its value4 byte, if any, is always zero.
     */
    private int clampValue4(int value) {
        switch (mode) {
            case MODE_COINCIDE_CHANCE:
                return LqLimits.clamp(value, 0, 4);
            case MODE_FADE_IN:
            case MODE_FADE_OUT:
                return LqLimits.clamp(value, 1, 4);
            case MODE_LIGHT:
                return LqLimits.clamp(value, 1, 3);
            default:
                return 0;
        }
    }

    /**
     * Each fixed layout begins with the mode byte and runs from 4 to 7 bytes.
     */
    private byte[] buildPayload() {
        switch (mode) {
            case 1:
            // Example: vacant mode with value1 600 starts 05 02 58.
            case MODE_VACANT:
                // values 1 and 2 as two bytes each, high first
                return new byte[]{(byte) mode, (byte) (value1 >> 8), (byte) value1,
                        (byte) (value2 >> 8), (byte) value2, (byte) value3};
            case 2:
            case MODE_LUMINANCE:
            case MODE_COINCIDE_RATE:
            case MODE_FLASH:
                // One byte per value; mode 2's value1 range comes from the subclass clamp.
                return new byte[]{(byte) mode, (byte) value1, (byte) value2, (byte) value3};
            case MODE_LIGHT:
                // durations as tens and units
                return new byte[]{(byte) mode, (byte) value4, (byte) (value1 / 10), (byte) (value1 % 10),
                        (byte) (value2 / 10), (byte) (value2 % 10), (byte) value3};
            // Example: fade-in with value1 250 sends the bytes 25 and 0, so 1000 becomes 100 and
            // 0.
            case MODE_FADE_IN:
            case MODE_FADE_OUT:
                return new byte[]{(byte) mode, (byte) (value1 / 10), (byte) (value1 % 10),
                        (byte) (value2 / 10), (byte) (value2 % 10), (byte) value3, (byte) value4};
            case MODE_LOOP:
                return new byte[]{(byte) mode, (byte) (value1 / 10), (byte) (value1 % 10),
                        (byte) (value2 / 10), (byte) (value2 % 10), (byte) value3};
            case MODE_COINCIDE_CHANCE:
                // value4 (0..4) comes before the three values here.
                return new byte[]{(byte) mode, (byte) value4, (byte) value1, (byte) value2, (byte) value3};
            case MODE_LOOP_COUNT:
                // Only value1, value4 and value3 are sent; value2 is not used in this layout.
                return new byte[]{(byte) mode, (byte) value1, (byte) value4, (byte) value3};
            default:
                return getParams();
        }
    }
}
