/*
 * Manual CCT command (0x37) that clamps an input to the range of whichever parameter its mode
 * selects.
 */
package com.drarebex.meshlib.rtk.lq;

/**
 * 手动调节 CCT 特定参数 (0x37)。
 */
public final class LqManualCct extends LqManualBase {

    @Override
    public final byte getOpcode() {
        return (byte) 0x37;
    }

    /**
     * Mode codes that clamp() switches on: colour temperature or green/magenta.
     */
    public static final int MODE_COLOR_TEMP = 1;
    public static final int MODE_GREEN      = 2;

    public LqManualCct(int mode, int value1, int value2, int value3, int value4) {
        super( mode, value1, value2, value3, value4 );
    }

    public static LqManualCct valueOf(int mode, int value1, int value2, int value3, int value4) {
        return new LqManualCct( mode, value1, value2, value3, value4 );
    }

    /**
     * The range is chosen by the mode given to the constructor. Mode 1 uses MIN_TEMP..MAX_TEMP,
     * mode 2 uses 0..MAX_GM, and any other mode returns 0 whatever the input.
     */
    @Override
    public final int clamp(int value) {
        int min, max;
        switch ( this.mode ) {
            case MODE_COLOR_TEMP:
                min = LqLimits.MIN_TEMP;
                max = LqLimits.MAX_TEMP;
                break;
            case MODE_GREEN:
                min = 0;
                max = LqLimits.MAX_GM;
                break;
            default:
                return 0;
        }
        // Values below the range rise to its floor, values above it fall to its ceiling, and
        // values inside it pass through.
        if ( value < min ) return min;
        return Math.min(value, max);
    }

    @Override
    public final byte[] getParams() {
        return new byte[0];
    }
}
