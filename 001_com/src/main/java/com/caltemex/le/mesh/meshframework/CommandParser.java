/*
 * Turns raw vendor reply bytes into command objects and lays out outgoing command frames.
 * parseCommand picks one of three reply classes from the leading byte and hands each the message
 * minus its first two bytes. PacketCommand frames an opcode and payload, optionally with a length
 * byte and an XOR checksum. LightEffectCommand clamps its mode-dependent parameters and packs them
 * into one of several payload layouts. Mode is clamped first because every other clamp and the
 * layout choice read it, and subclasses supply the opcode and the fallback limits.
 */
package com.caltemex.le.mesh.meshframework;

@SuppressWarnings("ALL")
class CommandParser {

    // The first byte selects the reply type; the parameters follow a two-byte header.
    static LqVendorClient.BaseCmd parseCommand(final byte[] mixLinkMsg) {
        // Null input returns null, the same result as a too-short message or an unknown reply
        // type.
        if (mixLinkMsg == null) {
            return null;
        }

        // At least nine bytes are required; a nine-byte message leaves a seven-byte parameter
        // array once the header is removed.
        if (mixLinkMsg.length < 9) {
            return null;
        }

        final byte pRemote = mixLinkMsg[0];
        // Everything after the first two bytes is copied into a new array, so 12 bytes in gives a
        // 10-byte parameter array that does not share the caller's buffer.
        final int pLength = mixLinkMsg.length - 2;
        // sub byte array(剥离链接头)
        final byte[] pParameter = new byte[pLength];
        System.arraycopy(mixLinkMsg, 2, pParameter, 0, pLength);

        // Any leading byte outside the three cases falls through to return null.
        switch (pRemote) {
            case 49:
                return new LqCapacity(pParameter);
            case 50:
                return new LqVersion(pParameter);
            case 67:
                return new LqCStatus(pParameter);
            default:
                break;
        }

        return null;
    }

    /**
     * Base for outgoing commands: subclasses provide the opcode and assign payload, and encode
     * turns them into the bytes to send.
     */
    static abstract class PacketCommand {
        /**
         * Set during construction by calling the subclass's defaultOpcode before the subclass's
         * own fields are assigned, so that method must not depend on them.
         */
        protected byte opcode = defaultOpcode();
        protected boolean hasPayload = true;
        protected boolean withChecksum = true;
        protected byte[] payload;

        /**
         * Leaves payload null, so encode emits only the opcode byte until a payload is assigned.
         */
        PacketCommand(boolean withChecksum) {
            this.withChecksum = withChecksum;
        }

        PacketCommand(boolean hasPayload, boolean withChecksum, byte[] payload) {
            this.hasPayload = hasPayload;
            this.withChecksum = withChecksum;
            this.payload = payload;
        }

        protected abstract byte defaultOpcode();

        private byte computeChecksum(final byte[] payload) {
            // XOR of every payload byte; an empty payload gives 0, and {0x01, 0x03} gives 0x02.
            byte checksum = 0;
            for (byte b : payload)
                checksum ^= b;
            return checksum;
        }

        static int parseDigit(byte digit) {
            // Reads the byte as a character and parses it, so '7' gives 7 and any non-digit falls
            // back to 0 instead of throwing.
            char c = (char) digit;
            try {
                return Integer.parseInt(c + "");
            } catch (Exception e) {
                return 0;
            }
        }

        static int clamp(int val, int low, int high) {
            // Returns low when val is below it, otherwise the smaller of val and high; clamp(15,
            // 1, 12) gives 12 and clamp(-3, 0, 4) gives 0.
            if (val < low)
                return low;
            else
                return Math.min(val, high);
        }

        protected byte[] encode() {
            byte[] frame;
            int offset;
            byte opcode = this.opcode;
            byte[] payload = this.payload;
            // A null payload produces a one-byte frame holding just the opcode, whatever
            // withChecksum is.
            if (payload == null) {
                return new byte[]{opcode};
            }

            int payloadLength = payload.length;
            if (withChecksum) {
                byte checksum = computeChecksum(payload);
                // frame [opcode][payloadLength][checksum][payload[0]]...[payload[n]]
                frame = new byte[payloadLength + 3];
                frame[0] = opcode;
                // The cast keeps only the low eight bits of the length, so 300 would be written as
                // 44. Example: opcode 0x10 with payload {1, 3} and a checksum encodes to {0x10, 2,
                // 2, 1, 3}.
                frame[1] = (byte) payloadLength;
                frame[2] = checksum;
                offset = 3;
            } else {
                // frame [opcode][payload[0]]...[payload[n]]
                frame = new byte[payloadLength + 1];
                frame[0] = opcode;
                offset = 1;
            }

            // The payload goes after the header, at offset 3 with a checksum or offset 1 without.
            System.arraycopy(this.payload, 0, frame, offset, payloadLength);
            return frame;
        }
    }

    /**
     * Light effect command whose payload layout depends on mode; every parameter is clamped and
     * the payload built once in the constructor, so changing mode or the param fields afterwards
     * does not alter payload unless it is rebuilt.
     */
    @SuppressWarnings("unused")
    abstract static class LightEffectCommand extends LqVendorClient.BaseCmd {
        public static final int MODE_LIGHT = 4;
        public static final int MODE_LUMINANCE = 3;
        public static final int MODE_FADE_IN = 6;
        public static final int MODE_FADE_OUT = 7;
        public static final int MODE_LOOP = 8;
        public static final int MODE_VACANT = 5;
        // 巧合
        public static final int MODE_COINCIDE_CHANCE = 9;
        public static final int MODE_COINCIDE_RATE = 10;
        public static final int MODE_FLASH = 11;
        public static final int MODE_LOOP_COUNT = 12;
        public static final int LOOP_COUNT_SINGLE = 0;
        public static final int LOOP_COUNT_START = 1;
        public static final int LOOP_COUNT_REPEAT = 1;
        public static final int LOOP_COUNT_PAUSE = 0;

        // 灯光
        public static final int LIGHT_FLASH = 1;
        public static final int LIGHT_LAST = 2;
        public static final int LIGHT_SEGMENT = 3;

        public static final int COINCIDE_NONE = 0;
        public static final int COINCIDE_POSITIVE = 1;
        public static final int COINCIDE_REVERSE = 2;
        public static final int COINCIDE_BACK_FOR = 3;
        public static final int COINCIDE_RANDOM = 4;

        public static final int CHANGE_SINGLE = 0;
        public static final int CHANGE_POSITIVE = 1;
        public static final int CHANGE_REVERSE = 2;
        public static final int CHANGE_BACK_FOR = 3;
        public static final int CHANGE_RANDOM = 4;

        // 切换渐变类型
        public static final int FADE_LINEAR = 1;
        public static final int FADE_EXPONENTIAL = 2;
        public static final int FADE_LOGARITHMIC = 3;
        public static final int FADE_S = 4;

        /**
         * Clamped values: mode from the constructor's mode, param1 from duration, param2 from
         * cycle, param3 from iteration and param4 from proto.
         */
        protected int mode;
        protected int param1;
        protected int param2;
        protected int param3;
        protected int param4;

        /**
         * Clamps every value to the range allowed by the mode and builds the payload.
         */
        LightEffectCommand(boolean checksum, int mode, int duration, int cycle, int iteration, int proto) {
            super(checksum);
            // Mode is clamped to 1..12 first because every clamp below and buildPayload branch on
            // it; a mode of 20 becomes 12 and 0 becomes 1.
            this.mode = clampMode(mode);
            this.param1 = clampParam1(duration);
            this.param2 = clampParam2(cycle);
            this.param3 = clampParam3(iteration);
            this.param4 = clampParam4(proto);
            // The payload is built last so it sees only clamped values.
            this.payload = buildPayload();
        }

        private int clampParam3(int val) {
            // Loop-count mode allows 0 or 1; every other mode allows 0 to 4.
            int vacant = MODE_LOOP_COUNT == mode ? 1 : 4;
            return PacketCommand.clamp(val, 0, vacant);
        }

        private int clampParam4(int val) {
            // Modes 1, 2, 8 and 12 reach the default branch and, with modes 3, 5, 10 and 11, take
            // the subclass limit; mode 9 allows 0..4, fade modes 1..4 and light mode 1..3.
            switch (mode) {
                case MODE_LUMINANCE:
                case MODE_FLASH:
                case MODE_VACANT:
                case MODE_COINCIDE_RATE:
                    return clampDefaultParam4(val);
                case MODE_COINCIDE_CHANCE:
                    return PacketCommand.clamp(val, 0, 4);
                case MODE_FADE_IN:
                case MODE_FADE_OUT:
                    return PacketCommand.clamp(val, 1, 4);
                case MODE_LIGHT:
                    return PacketCommand.clamp(val, 1, 3);
                default:
                    return clampDefaultParam4(val);
            }
        }

        private int clampMode(int val) {
            return PacketCommand.clamp(val, 1, MODE_LOOP_COUNT);
        }

        private byte[] buildPayload() {
            // Layouts: modes 1 and 5 use the six-byte long form, 2, 3, 10 and 11 the four-byte
            // short form, 4 a seven-byte frame, 6 and 7 seven bytes with param4 appended, 8 six
            // bytes, 9 five bytes and 12 four bytes.
            switch (mode) {
                case 1:
                case MODE_VACANT:
                    return encodeCommand(true);
                case 2:
                case MODE_LUMINANCE:
                case MODE_COINCIDE_RATE:
                case MODE_FLASH:
                    return encodeCommand(false);
                case MODE_LIGHT:
                    return encodeFrame(param4);
                case MODE_FADE_IN:
                case MODE_FADE_OUT:
                    return encodeWithExtra(true, param4);
                case MODE_LOOP:
                    return encodeWithExtra(false, 0);
                case MODE_COINCIDE_CHANCE:
                    return encodeWithValue(param4);
                case MODE_LOOP_COUNT:
                    return encodeShort(param4);
                default:
                    return buildBody();
            }
        }

        private byte[] encodeFrame(int val) {
            // Layout: mode, param4, param1 as tens and units, param2 as tens and units, then
            // param3; a duration of 345 becomes bytes 34 and 5.
            byte[] payload = new byte[7];
            payload[0] = (byte) mode;
            payload[1] = (byte) val;
            payload[2] = (byte) (param1 / 10);
            payload[3] = (byte) (param1 % 10);
            payload[4] = (byte) (param2 / 10);
            payload[5] = (byte) (param2 % 10);
            payload[6] = (byte) param3;
            return payload;
        }

        private byte[] encodeShort(int val) {
            // Writes mode, param1, the given value and param3; param2 has no place in this layout.
            return new byte[]{
                    (byte) mode,
                    (byte) param1,
                    (byte) val,
                    (byte) param3
            };
        }

        protected int clampParam2(int val) {
            // Loop-count mode limits param2 to 0 or 1; other modes reuse param1's limits.
            return MODE_LOOP_COUNT == mode ? PacketCommand.clamp(val, 0, 1) : clampParam1(val);
        }

        protected int clampParam1(int val) {
            int peak;
            // Modes 1 and 2 fall to the default and use the subclass's clampDefaultParam3 limit
            // instead of a fixed peak of 100 or 1000.
            switch (mode) {
                case MODE_COINCIDE_CHANCE:
                case MODE_COINCIDE_RATE:
                case MODE_LUMINANCE:
                case MODE_FLASH:
                case MODE_LOOP_COUNT:
                    peak = 100;
                    break;
                case MODE_VACANT:
                case MODE_FADE_IN:
                case MODE_FADE_OUT:
                case MODE_LOOP:
                case MODE_LIGHT:
                    peak = 1000;
                    break;
                default:
                    return clampDefaultParam3(val);
            }
            return PacketCommand.clamp(val, 0, peak);
        }

        // Long form writes param1 and param2 as two bytes each (high byte first).
        protected byte[] encodeCommand(boolean longForm) {
            byte[] pattern = new byte[4];
            if (longForm) {
                pattern = new byte[6];
            }

            int offset = 1;
            pattern[0] = (byte) mode;

            // Example long form with mode 5, param1 300, param2 50 and param3 2: 300 >> 8 is 1 and
            // its low byte is 44, giving {5, 1, 44, 0, 50, 2}.
            if (longForm) {
                pattern[offset++] = (byte) (param1 >> 8);
            }
            pattern[offset++] = (byte) param1;

            if (longForm) {
                pattern[offset++] = (byte) (param2 >> 8);
            }
            pattern[offset++] = (byte) param2;
            // After the last increment offset already points at the final slot, index 3 in short
            // form and 5 in long form.
            pattern[offset] = (byte) param3;
            return pattern;
        }

        // param1 and param2 are written as tens and units; long form appends one extra byte.
        protected byte[] encodeWithExtra(boolean longForm, int single) {
            byte[] pattern = new byte[6];
            if (longForm) {
                pattern = new byte[7];
            }

            pattern[0] = (byte) mode;
            // Tens and units split: a param1 of 1000 gives 100 and 0, and 100 still fits a signed
            // byte.
            pattern[1] = (byte) (param1 / 10);
            pattern[2] = (byte) (param1 % 10);
            pattern[3] = (byte) (param2 / 10);
            pattern[4] = (byte) (param2 % 10);
            pattern[5] = (byte) param3;
            if (longForm) {
                // Only the long form carries the extra byte; fade modes pass param4 here, while
                // loop mode uses the short form and passes 0.
                pattern[6] = (byte) single;
            }

            return pattern;
        }

        private byte[] encodeWithValue(final int value) {
            // Layout: mode, the given value, then param1, param2 and param3 as single bytes; in
            // chance mode param1 and param2 are at most 100, so each fits a byte.
            byte[] data = new byte[5];
            data[0] = (byte) mode;
            data[1] = (byte) value;
            data[2] = (byte) param1;
            data[3] = (byte) param2;
            data[4] = (byte) param3;
            return data;
        }

        protected abstract byte[] buildBody();

        /**
         * Subclass limit for param4 in modes 1, 2, 3, 5, 8, 10, 11 and 12.
         */
        protected abstract int clampDefaultParam4(int val);

        /**
         * Subclass limit for param1, and through clampParam2 for param2, in modes 1 and 2.
         */
        protected abstract int clampDefaultParam3(int val);
    }
}
