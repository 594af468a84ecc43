/*
 * Manual HSI command (0x38) that clamps an input to the range of the hue or saturation parameter
 * its mode selects.
 */
package com.drarebex.meshlib.rtk.lq;

/**
 * 手动调节 HSI 特定参数 (0x38)。
 */
public final class LqManualHsi extends LqManualBase {

    @Override
    public final byte getOpcode() {
        return (byte) 0x38;
    }

    public static final int MODE_HUE        = 1;
    public static final int MODE_SATURATION = 2;

    public LqManualHsi(int mode, int value1, int value2, int value3, int value4) {
        super( mode, value1, value2, value3, value4 );
    }

    public static LqManualHsi valueOf(int mode, int value1, int value2, int value3, int value4) {
        return new LqManualHsi( mode, value1, value2, value3, value4 );
    }

    /**
     * Mode 1 limits to 0..MAX_HUE and mode 2 to 0..100, so a saturation of 150 becomes 100 and -5
     * becomes 0. Any other mode yields 0.
     */
    @Override
    public final int clamp(int value) {
        switch ( this.mode ) {
            case MODE_HUE:
                int max = LqLimits.MAX_HUE;
                // Hue's floor here is 0, not LqLimits.MIN_HUE.
                if ( value < 0 ) return 0;
                return Math.min(value, max);
            case MODE_SATURATION:
                if ( value < 0 ) return 0;
                return Math.min(value, 0x64);
            default:
                return 0;
        }
    }

    @Override
    public final byte[] getParams() {
        return new byte[0];
    }
}
