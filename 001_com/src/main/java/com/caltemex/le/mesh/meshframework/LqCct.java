/*
 * Builds a colour-temperature command under opcode 0x34. Inputs are clamped on construction and
 * packed at once into a four-byte payload: temperature high byte, temperature low byte, level,
 * tint.
 */
package com.caltemex.le.mesh.meshframework;

public final class LqCct extends LqVendorClient.BaseCmd {
   private int colorTemp;
    private int level;
    private int tint;

    LqCct(int colorTemp, int level, int tint) {
        super(true);

        this.colorTemp = CommandParser.PacketCommand.clamp(colorTemp, 2500, 8500);
        this.level = CommandParser.PacketCommand.clamp(level, 0, 100);
        // Tint -10..10 is shifted and scaled onto 0..100: -10 gives 0, 0 gives 50 and 10 gives
        // 100.
        this.tint = (CommandParser.PacketCommand.clamp(tint, -10, 10) + 10) * 5;

        payload = buildPayload();
    }

    /**
     * Colour temperature can exceed 255, so it takes two big-endian bytes; 5600 (0x15E0) becomes
     * 0x15, 0xE0.
     */
    private byte[] buildPayload() {
        return new byte[] {
                (byte) (colorTemp >> 8),
                (byte) colorTemp,
                (byte) level,
                (byte) tint
        };
    }

    public static LqCct valueOf(int colorTemp, int level, int tint) {
        return new LqCct(colorTemp, level, tint);
    }

    @Override
    protected byte defaultOpcode() {
        return (byte) 0x34;
    }
}
