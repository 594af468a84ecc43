package com.drarebex.meshlib.rtk.lq;

/**
 * Base of every LQ command and reply: the opcode, the parameter bytes and whether the frame
 * carries a length and XOR checksum ahead of them, plus the value ranges the lights accept.
 */
public abstract class LqLimits {
    public static final int MIN_TEMP = 2500;
    public static final int MAX_TEMP = 8500;
    public static final int MIN_HUE = 0;
    public static final int MAX_HUE = 360;
    public static final int MIN_GM = 0;
    public static final int MAX_GM = 10;

    /**
     * Read from the subclass during construction, so getOpcode must return a constant.
     */
    public byte opCode;
    public byte[] params;
    public boolean withChecksum = true;

    public LqLimits() {
        opCode = getOpCode();
    }

    public LqLimits(boolean withChecksum, byte[] params) {
        this();
        this.withChecksum = withChecksum;
        this.params = params;
    }

    public byte getOpcode() {
        return 0;
    }

    public byte getOpCode() {
        return getOpcode();
    }

    public static int toUnsigned(byte value) {
        return value & 0xFF;
    }

    /**
     * Expects low <= high.
     */
    public static int clamp(int value, int low, int high) {
        if (value < low) return low;
        return Math.min(value, high);
    }
}
