/*
 * Parses a light status response frame into a Mode and a mode-specific Value. The frame holds a
 * header byte whose digit gives the mode, a length byte, an XOR checksum byte, and three or four
 * value bytes starting at index 3. Modes 3 to 6 produce Hsi, Cct, Fx or Rgbw values. A frame that
 * is too short, fails the checksum or has another mode leaves value null. The no-argument
 * constructor passes no data, so nothing is parsed.
 */
package com.caltemex.le.mesh.meshframework;

/**
 * Light read status response.
 *
 */
public final class LqCStatus extends LqVendorClient.BaseCmd {
    /**
     * Starts at mode 0, so getMode never returns null even when no frame was parsed.
     */
    private Mode mode = new Mode(0);
    /**
     * Stays null unless a frame passes every check.
     */
    private Value value;

    LqCStatus() {
        super(true, true, null);
    }

    /**
     * The base class gets the raw frame first, then parseFrame fills in mode and value.
     */
    LqCStatus(byte[] data) {
        /**
         * Received cmd
         */
        super(false, true, data);
        parseFrame(data);
    }

    /**
     * Joins two bytes big-endian with both masked, so 0x15 and 0x7C give 0x157C = 5500 and 0xFF
     * never sign-extends to -1.
     */
    private int combineBytes(byte msb, byte lsb) {
        return ((msb & 0xFF) << 8) + (lsb & 0xFF);
    }

    private int toUnsigned(byte b) {
        return (b & 0xFF);
    }

    private void parseFrame(byte[] frame) {
        // Six bytes cover the header, length, checksum and three values. Shorter frames leave mode
        // at 0.
        if (frame == null || frame.length < 6) return;

        int modeValue = LqHeader.HEADER_MOB_LQ_RSP.parseDigit(frame[0]);
        // Mode is set before the checksum is checked, so a frame with a bad checksum still changes
        // getMode.
        mode = new Mode(modeValue);

        byte len = frame[1];
        byte checksum = frame[2];

        byte sum = 0;

        // XORs len payload bytes starting at index 3 and stops at the end of the frame. For
        // payload 0x01 0x02 0x03 the sum is 0x00, so the checksum byte must be 0x00. A negative
        // len byte skips the loop and leaves the sum at 0.
        for (int i = 0; i < len; i++) {
            int idx = 3 + i;

            if (idx >= frame.length) {
                break;
            }

            sum ^= frame[idx];
        }

        if (checksum != sum) return;

        byte val1, val2, val3, val4 = 0;

        val1 = frame[3];
        val2 = frame[4];
        val3 = frame[5];

        // A fourth value byte is read only when len is 4; otherwise val4 stays 0.
        if (len == 4) {
            if (frame.length < 7) return;
            val4 = frame[6];
        }

        Value status = null;

        switch (modeValue) {
            case 0x03: {
                // Hue is big-endian over the first two bytes, so 0x01 0x68 gives 360. Saturation
                // and intensity are single unsigned bytes.
                status = new Hsi(combineBytes(val1, val2), toUnsigned(val3),
                        toUnsigned(val4));
                break;
            }

            case 0x04: {
                // Green/magenta is the fourth byte minus 10, so 0x0A gives 0 and a three-byte
                // payload gives -10.
                status = new Cct(combineBytes(val1, val2), toUnsigned(val3),
                        toUnsigned(val4) - 10);
                break;
            }

            case 0x05: {
                status = new Fx(toUnsigned(val1), toUnsigned(val2), toUnsigned(val3));
                break;
            }

            case 0x06: {
                // With a three-byte payload, white is 0.
                status = new Rgbw(toUnsigned(val1), toUnsigned(val2),
                        toUnsigned(val3), toUnsigned(val4));
                break;
            }

            default:
                // Modes 7 to 9 and unknown modes leave value null.
                return;
        }

        value = status;
    }

    @Override
    protected byte defaultOpcode() {
        return 0x43;
    }

    public Mode getMode() {
        return mode;
    }

    public Value getValue() {
        return value;
    }

    @Override
    public String toString() {
        return "LqCStatus{" +
                "mode=" + mode +
                ", value=" + value +
                '}';
    }

    /**
     * Holds three generic ints; subclasses only rename them through their getters and toString.
     */
    public abstract static class Value {
        protected int value1;
        protected int value2;
        protected int value3;

        protected Value(int value1, int value2, int value3) {
            this.value1 = value1;
            this.value2 = value2;
            this.value3 = value3;
        }

        public int getV1() {
            return value1;
        }

        public int getV2() {
            return value2;
        }

        public int getV3() {
            return value3;
        }

        @Override
        public String toString() {
            return "Unknown{" +
                    "v1=" + value1 +
                    ", v2=" + value2 +
                    ", v3=" + value3 +
                    '}';
        }
    }

    public static class Hsi extends Value {
        protected Hsi(int hue, int sat, int intensity) {
            super(hue, sat, intensity);
        }

        public int getHue() {
            return value1;
        }

        public int getIntensity() {
            return value3;
        }

        public int getSat() {
            return value2;
        }

        @Override
        public String toString() {
            return "HUE:" + value1 + ", "
                    + "SAT:" + value2 + ", "
                    + "INT:" + value3;
        }
    }

    public static class Cct extends Value {
        protected Cct(int cct, int intensity, int gm) {
            super(cct, intensity, gm);
        }

        public int getCct() {
            return value1;
        }

        public int getGm() {
            return value3;
        }

        public int getIntensity() {
            return value2;
        }

        @Override
        public String toString() {
            return "CCT:" + value1 + ", "
                    + "INT:" + value2 + ", "
                    + "G/M:" + value3;
        }
    }

    public static class Fx extends Value {
        protected Fx(int mode, int freq, int intensity) {
            super(mode, freq, intensity);
        }

        public int getFreq() {
            return value2;
        }

        public int getIntensity() {
            return value3;
        }

        public int getMode() {
            return value1;
        }

        @Override
        public String toString() {
            return "MODE:" + value1 + ", "
                    + "Freq:" + value2 + ", "
                    + "INT:" + value3;
        }
    }

    public static class Rgbw extends Value {
        /**
         * RGBW needs a fourth channel, which is kept outside the three shared values.
         */
        private final int white;

        protected Rgbw(int red, int green, int blue, int white) {
            super(red, green, blue);
            this.white = white;
        }

        public int getB() {
            return value3;
        }

        public int getG() {
            return value2;
        }

        public int getR() {
            return value1;
        }

        public int getW() {
            return white;
        }

        @Override
        public String toString() {
            return "R:" + value1 + ", "
                    + "G:" + value2 + ", "
                    + "B:" + value3 + ", "
                    + "W:" + white;
        }
    }

    public static class Mode {
        private final int mode;

        public Mode(int value) {

            mode = value;
        }

        public int getMode() {
            return mode;
        }

        /**
         * Names modes 3 to 9; any other value, including the default 0, is UNKNOWN. toString then
         * gives, for example, CCT(4).
         */
        public String modeName() {
            switch (mode) {
                case 3:
                    return "HSI";

                case 4:
                    return "CCT";

                case 5:
                    return "FX";

                case 6:
                    return "RGBW";

                case 7:
                    return "MANUAL_CCT";

                case 8:
                    return "MANUAL_HSI";

                case 9:
                    return "PICKUP";

                default:
                    return "UNKNOWN";
            }
        }

        @Override
        public String toString() {
            return modeName() + "(" + mode + ")";
        }
    }
}
