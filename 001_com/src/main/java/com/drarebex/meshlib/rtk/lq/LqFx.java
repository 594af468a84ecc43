/*
 * Builds the effect payload: a mode byte, an edge byte and a speed byte, followed by zero, one or
 * two intensity bytes. The three-argument constructor fixes the edge at 0x05 and takes the payload
 * length from the mode through paramLength. The other constructors take the length from the
 * caller. Mode is clamped to 1..255 and speed to 0..100, but edge is not range-checked.
 */
package com.drarebex.meshlib.rtk.lq;

/**
 * 特效 (0x35): mode, edge, speed, then the intensity bytes the mode's length leaves room for.
 */
public final class LqFx extends LqVendorClient.BaseCmd {

    @Override
    public final byte getOpcode() {
        return (byte) 0x35;
    }

    /**
     * The length table in paramLength switches on these values, so they decide how many intensity
     * bytes the three-argument constructor sends.
     */
    public static final byte MODE_PAPARAZZI = (byte) 0x01;
    public static final byte MODE_CYCLE = (byte) 0x02;
    public static final byte MODE_LIGHTNING = (byte) 0x03;
    public static final byte MODE_PULSING = (byte) 0x04;
    public static final byte MODE_SOS = (byte) 0x05;
    public static final byte MODE_WELDING = (byte) 0x06;
    public static final byte MODE_ALARM = (byte) 0x07;
    public static final byte MODE_FIREWORKS = (byte) 0x08;
    public static final byte MODE_RANDOM = (byte) 0x09;
    public static final byte MODE_FIRE = (byte) 0x0a;
    public static final byte MODE_TV = (byte) 0x0b;
    public static final byte MODE_FAULT_BULB = (byte) 0x0c;

    /**
     * These values overlap the MODE_ set (0x01 is both MODE_PAPARAZZI and MODE_DEV_RGB), so a mode
     * byte alone does not say which set it came from.
     */
    public static final byte MODE_DEV_RGB = (byte) 0x01;
    public static final byte MODE_DEV_PAPARAZZI = (byte) 0x02;
    public static final byte MODE_DEV_PARTY = (byte) 0x03;
    public static final byte MODE_DEV_LIGHTNING = (byte) 0x04;
    public static final byte MODE_DEV_FAULT_BULB = (byte) 0x05;
    public static final byte MODE_DEV_TV = (byte) 0x06;
    public static final byte MODE_DEV_CANDLE = (byte) 0x07;
    public static final byte MODE_DEV_RANDOM = (byte) 0x08;
    public static final byte MODE_DEV_FIREWORKS = (byte) 0x09;
    public static final byte MODE_DEV_POLICE = (byte) 0x0a;
    public static final byte MODE_DEV_FIRE_TRUCK = (byte) 0x0b;
    public static final byte MODE_DEV_AMBULANCE = (byte) 0x0c;
    public static final byte MODE_DEV_WELDING = (byte) 0x0d;
    public static final byte MODE_DEV_SOS = (byte) 0x0e;
    public static final byte MODE_DEV_PULSING = (byte) 0x0f;


    /**
     * Option values grouped by prefix, with each group numbered from 1.
     */
    public static final int SOS_WHITE = 0x01;
    public static final int SOS_YELLOW = 0x02;
    public static final int SOS_GREEN = 0x03;
    public static final int SOS_RED = 0x04;

    public static final int PULSING_CYAN = 0x01;
    public static final int PULSING_PINK = 0x02;
    public static final int PULSING_WHITE = 0x03;
    public static final int PULSING_YELLOW = 0x04;
    public static final int PULSING_BLUE = 0x05;
    public static final int PULSING_GREEN = 0x06;
    public static final int PULSING_RED = 0x07;

    public static final int FIRE_GHOST = 0x01;
    public static final int FIRE_TAIL_FRAME = 0x02;
    public static final int FIRE_CANDLE = 0x03;


    public static final int ALARM_POLICE_CAR = 0x01;
    public static final int ALARM_FIRE_TRUCK = 0x02;
    public static final int ALARM_AMBULANCE = 0x03;

    /**
     * Two-way choice: CCT is 1 and HSI is 2.
     */
    public static final int HSI = 0x02;
    public static final int CCT = 0x01;

    /**
     * Edge 0x05, payload length taken from the mode.
     */
    public LqFx(int mode, int speed, int intensity) {
        // Example: MODE_PAPARAZZI with speed 50 and intensity 300 gets length 5, so params are 01
        // 05 32 01 2C.
        this.params = buildParams(mode, 0x05, speed, intensity, paramLength(mode));
    }

    public LqFx(int mode, int speed, int intensity, int length) {
        // The edge takes the same 0x05 default as the three-argument form, but the length comes
        // from the caller rather than the mode table.
        this(mode, 0x05, speed, intensity, length);
    }

    public LqFx(int mode, int edge, int speed, int intensity, int length) {
        // The length must be at least 3, because the mode, edge and speed bytes are always written
        // whatever the length says.
        this.params = buildParams(mode, edge, speed, intensity, length);
    }

    /**
     * Total payload length including mode, edge and speed.
     */
    private static int paramLength(int mode) {
        // Lengths count the three fixed bytes, so 5 leaves two intensity bytes, 4 leaves one and 3
        // leaves none. The switch compares plain numbers, so a MODE_DEV_ value lands in whichever
        // MODE_ case shares its number. For example, MODE_DEV_RGB (1) gets the paparazzi length 5,
        // and MODE_DEV_PULSING (0x0f) falls to the default of 4.
        switch (mode) {
            case MODE_PAPARAZZI:
            case MODE_LIGHTNING:
            case MODE_TV:
            case MODE_FAULT_BULB:
                return 5;
            case MODE_WELDING:
            case MODE_FIREWORKS:
                return 3;
            default:
                return 4;
        }
    }

    /**
     * Two spare bytes carry the intensity high byte first, any other spare length one byte; edge
     * and intensity keep their low bits only.
     */
    private static byte[] buildParams(int mode, int edge, int speed, int intensity, int length) {
        // Mode is forced to at least 1, so a zero or negative mode is never sent; anything above
        // 0xFF is sent as 0xFF.
        mode = LqLimits.clamp(mode, 1, 0xff);
        speed = LqLimits.clamp(speed, 0, 100);
        // optLength is the room left after the three fixed bytes. A value of 3 or more still
        // writes only bytes[3] and leaves the rest at zero.
        int optLength = length - 3;
        byte[] bytes = new byte[3 + optLength];
        bytes[0] = (byte) mode;
        bytes[1] = (byte) edge;
        bytes[2] = (byte) speed;
        switch (optLength) {
            case 0:
                break;
            case 2:
                // Intensity 1000 goes out as 0x03, 0xE8.
                bytes[3] = (byte) (intensity >> 8);
                bytes[4] = (byte) intensity;
                break;
            default:
                // A single byte keeps only the low eight bits, so an intensity of 300 would be
                // sent as 0x2C.
                bytes[3] = (byte) intensity;
                break;
        }
        return bytes;
    }

    /**
     * Each factory method matches the constructor with the same parameters.
     */
    public static LqFx valueOf(int mode, int speed, int intensity) {
        return new LqFx(mode, speed, intensity);
    }

    public static LqFx valueOf(int mode, int speed, int intensity, int length) {
        return new LqFx(mode, speed, intensity, length);
    }

    public static LqFx valueOf(int mode, int edge, int speed, int intensity, int length) {
        return new LqFx(mode, edge, speed, intensity, length);
    }
}
