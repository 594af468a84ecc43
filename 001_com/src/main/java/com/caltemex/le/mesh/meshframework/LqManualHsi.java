/*
 * Defines a manual hue or saturation effect under opcode 0x38 on the shared light-effect command
 * base. The body is empty, param4 is always forced to 0, and param3 is clamped by mode.
 */
package com.caltemex.le.mesh.meshframework;

public final class LqManualHsi extends CommandParser.LightEffectCommand {
    public static final int MODE_HUE = 0x01;
    public static final int MODE_SATURATION = 0x02;


    LqManualHsi(int mode, int p1, int p2, int p3, int p4) {
        super(true, mode, p1, p2,p3,p4);
    }

    public static LqManualHsi valueOf(int mode, int p1, int p2, int p3, int p4) {
        return new LqManualHsi(mode, p1, p2,p3,p4);
    }

    @Override
    protected byte defaultOpcode() {
        return (byte) 0x38;
    }

    @Override
    protected byte[] buildBody() {
        return new byte[0];
    }

    @Override
    protected int clampDefaultParam4(int val) {
        return 0;
    }

    /**
     * Mode 1 treats param3 as hue in 0..360, mode 2 as saturation in 0..100 (a hue of 400 becomes
     * 360), and any other mode forces 0.
     */
    @Override
    protected int clampDefaultParam3(int val) {
        switch (mode) {
            case 0x01:
                return CommandParser.PacketCommand.clamp(val, 0, 360);

            case 0x02:
                return CommandParser.PacketCommand.clamp(val, 0, 100);

            default:
                return 0;
        }
    }

}
