/*
 * Builds a brightness command under opcode 0x42 with a two-byte big-endian payload. Values 0xfe00
 * and 0xfc00 are kept as the ON and OFF codes; every other level is clamped to 0..100.
 */
package com.caltemex.le.mesh.meshframework;

public final class LqLum extends LqVendorClient.BaseCmd {
    public static LqLum ON = new LqLum(0xfe00);
    public static LqLum OFF = new LqLum(0xfc00);

    private int level;

    LqLum(int level) {
        super(true);
        // Without this check the ON and OFF codes would be clamped to 100 and lose their meaning.
        this.level = (level == 0xfe00 || level == 0xfc00) ? level : CommandParser.PacketCommand.clamp(level, 0, 100);

        payload = buildPayload();
    }

    /**
     * ON encodes as 0xFE, 0x00; a level of 75 encodes as 0x00, 0x4B.
     */
    private byte[] buildPayload() {
        return new byte[] {
                (byte) (level >> 8),
                (byte) level
        };
    }

    public static LqLum valueOf(int level) {
        return new LqLum(level);
    }

    @Override
    protected byte defaultOpcode() {
        return (byte) 0x42;
    }
}
