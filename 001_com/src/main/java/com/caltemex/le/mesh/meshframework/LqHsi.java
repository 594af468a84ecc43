/*
 * Builds a hue, saturation and brightness command under opcode 0x33. Hue is clamped to 0..360 and
 * the others to 0..100. The four-byte payload is hue high byte, hue low byte, saturation,
 * brightness.
 */
package com.caltemex.le.mesh.meshframework;

public final class LqHsi extends LqVendorClient.BaseCmd {
    private int hue;
    private int saturation;
    private int brightness;

    LqHsi(int hue, int saturation, int brightness) {
        super(true);
        this.hue = CommandParser.PacketCommand.clamp(hue, 0,360);
        this.saturation = CommandParser.PacketCommand.clamp(saturation, 0, 100);
        this.brightness = CommandParser.PacketCommand.clamp(brightness, 0, 100);

        payload = buildPayload();
    }

    /**
     * Hue can reach 360, past one byte, so it is split big-endian: 300 becomes 0x01, 0x2C.
     */
    private byte[] buildPayload() {
        return new byte[] {
                (byte) (hue >> 8),
                (byte) hue,
                (byte) saturation,
                (byte) brightness
        };
    }

    public static LqHsi valueOf(int hue, int saturation, int brightness) {
        return new LqHsi(hue, saturation, brightness);
    }

    @Override
    protected byte defaultOpcode() {
        return (byte) 0x33;
    }
}
