/*
 * Builds a red, green, blue and white command under opcode 0x36. Each channel is clamped to 0..255
 * and written in that order as a four-byte payload.
 */
package com.caltemex.le.mesh.meshframework;

public final class LqRgbw extends LqVendorClient.BaseCmd {
    LqRgbw(int r, int g, int b, int w) {
        super(true);
        payload = encode(r, g, b, w);
    }

    //
    // Private methods
    //

    private byte[] encode(int r, int g, int b, int w){
        return new byte[] {
                (byte) CommandParser.PacketCommand.clamp(r, 0, 255),
                (byte) CommandParser.PacketCommand.clamp(g, 0, 255),
                (byte) CommandParser.PacketCommand.clamp(b, 0, 255),
                (byte) CommandParser.PacketCommand.clamp(w, 0, 255)
        };
    }

    //
    // Static methods
    //

    public static LqRgbw valueOf(int r, int g, int b, int w) {
        return new LqRgbw(r, g, b, w);
    }


    @Override
    protected byte defaultOpcode() {
        return (byte) 0x36;
    }
}
