/*
 * Builds a pickup command under opcode 0x39 that runs in either colour-temperature or hue mode.
 * The mode is clamped first, and the ranges for value and intensity depend on it. Everything is
 * packed into a five-byte payload.
 */
package com.caltemex.le.mesh.meshframework;

public final class LqPickup extends LqVendorClient.BaseCmd {
    public static final int MODE_COLOR_TEMP = 0x01;
    public static final int MODE_HUE = 0x02;



    private int mode;
    private int value;
    private int brightness;
    private int intensity;

    LqPickup(int mode, int value, int brightness, int intensity) {
        super(true);

        // Order matters: validateValue and validateIntensity read this.mode, so the mode must be
        // assigned before them.
        this.mode = validateMode(mode);
        this.value = validateValue(value);
        this.brightness = CommandParser.PacketCommand.clamp(brightness, 0, 100);
        this.intensity = validateIntensity(intensity);

        payload = buildPayload();
    }

    //
    // Private methods
    //

    private int validateMode(int mode) {
        // Out-of-range modes snap to the nearer end: 0 becomes colour temperature and 5 becomes
        // hue.
        return CommandParser.PacketCommand.clamp(mode, MODE_COLOR_TEMP, MODE_HUE);
    }

    /**
     * Colour-temperature mode allows 2500..8500; hue mode allows 0..360.
     */
    private int validateValue(int value) {
        int min, max;
        if (mode == MODE_COLOR_TEMP) {
            min = 2500;
            max = 8500;
        } else {
            min = 0;
            max = 360;
        }

        return CommandParser.PacketCommand.clamp(value, min, max);
    }

    /**
     * Intensity tops out at 10 in colour-temperature mode and 100 in hue mode; 50 in
     * colour-temperature mode becomes 10.
     */
    private int validateIntensity(int intensity) {
        int min, max;
        min = 0;

        if (mode == MODE_COLOR_TEMP) {
            max = 10;
        } else {
            max = 100;
        }

        return CommandParser.PacketCommand.clamp(intensity, min, max);
    }

    /**
     * Value is written big-endian over two bytes; 3200 (0x0C80) becomes 0x0C, 0x80.
     */
    private byte[] buildPayload() {
        return new byte[] {
                (byte) mode,
                (byte) (value >> 8), (byte) value,
                (byte) brightness,
                (byte) intensity
        };
    }

    //
    // Static methods
    //
    public static LqPickup valueOf(int mode, int value, int brightness, int intensity) {
        return new LqPickup(mode, value, brightness, intensity);
    }


    @Override
    protected byte defaultOpcode() {
        return (byte) 0x39;
    }
}
