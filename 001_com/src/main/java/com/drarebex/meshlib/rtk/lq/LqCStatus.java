/*
 * Builds the 0x43 light-status command for sending, and parses a status reply into a mode plus a
 * mode-specific value. The byte-array constructor reads a mode byte, a count byte and a checksum
 * byte. It checks the checksum as the XOR of the counted bytes that follow. Only then does it fill
 * value with an Hsi, Cct, Fx or Rgbw reading. Mode gives a name to the reply's mode code, and the
 * Value subclasses rename the same three or four integers for each mode.
 */
package com.drarebex.meshlib.rtk.lq;

/**
 * 查询/上报灯状态 (0x43)。
 */
public final class LqCStatus extends LqVendorClient.BaseCmd {

    @Override
    public final byte getOpcode() {
        return (byte) 0x43;
    }

    /** 调光模式（这里只解析 HSI/CCT/FX/RGBW 等子参数）。 */
    public static class Mode {
        /**
         * Raw mode code from the reply's first byte, kept even when modeName() has no name for it.
         */
        public final int value;

        public Mode(int id) { this.value = id; }

        /** 模式值：3=HSI, 4=CCT, 5=FX, 6=RGBW, 7=MANUAL_CCT, 8=MANUAL_HSI, 9=PICKUP。 */
        public int getMode() {
            return value;
        }

        /** 模式可读名称。 */
        public String modeName() {
            // Codes outside 3 to 9, including the 0 that LqCStatus starts with, map to "UNKNOWN".
            switch (value) {
                case 3: return "HSI";
                case 4: return "CCT";
                case 5: return "FX";
                case 6: return "RGBW";
                case 7: return "MANUAL_CCT";
                case 8: return "MANUAL_HSI";
                case 9: return "PICKUP";
                default:   return "UNKNOWN";
            }
        }

        @Override
        public String toString() {
            return modeName() + "(" + value + ")";
        }
    }

    public static abstract class Value {
        /**
         * Three unsigned readings whose meaning depends on the subclass; the base toString labels
         * them Unknown.
         */
        public final int v1, v2, v3;

        public Value(int v1, int v2, int v3) {
            this.v1 = v1;
            this.v2 = v2;
            this.v3 = v3;
        }

        public int getV1() { return v1; }
        public int getV2() { return v2; }
        public int getV3() { return v3; }

        @Override
        public String toString() {
            return "Unknown{v1=" + v1 + ", v2=" + v2 + ", v3=" + v3 + '}';
        }
    }

    public static class Hsi extends Value {
        public Hsi(int v1, int v2, int v3) { super(v1, v2, v3); }

        public int getHue() { return v1; }
        public int getSat() { return v2; }
        public int getIntensity() { return v3; }

        @Override
        public String toString() {
            return "HUE:" + v1 + ", SAT:" + v2 + ", INT:" + v3;
        }
    }

    public static class Cct extends Value {
        public Cct(int v1, int v2, int v3) { super(v1, v2, v3); }

        public int getCct()        { return v1; }
        public int getIntensity()  { return v2; }
        public int getGm()         { return v3; }

        @Override
        public String toString() {
            return "CCT:" + v1 + ", INT:" + v2 + ", G/M:" + v3;
        }
    }

    public static class Fx extends Value {
        public Fx(int v1, int v2, int v3) { super(v1, v2, v3); }

        public int getMode()       { return v1; }
        public int getFreq()       { return v2; }
        public int getIntensity()  { return v3; }

        @Override
        public String toString() {
            return "MODE:" + v1 + ", Freq:" + v2 + ", INT:" + v3;
        }
    }

    public static class Rgbw extends Value {
        /**
         * Fourth channel; it holds 0 when the reply's count byte was not 4.
         */
        public final int w;

        public Rgbw(int r, int g, int b, int w) {
            super(r, g, b);
            this.w = w;
        }

        public int getR() { return v1; }
        public int getG() { return v2; }
        public int getB() { return v3; }
        public int getW() { return w; }

        @Override
        public String toString() {
            return "R:" + v1 + ", G:" + v2 + ", B:" + v3 + ", W:" + w;
        }
    }

    /**
     * Starts as code 0, so toString prints UNKNOWN(0) before any reply is parsed or when the frame
     * is under 6 bytes.
     */
    public Mode  mode  = new Mode(0);
    /**
     * Stays null for a null or short frame, a bad checksum, and modes 7, 8, 9 or any code without
     * a case below.
     */
    public Value value;

    /** SDK发送时使用的构造。 */
    public LqCStatus() {
        super(true, true, null);
    }

    /** SDK接收时构造。 */
    public LqCStatus(byte[] data) {
        super(false, true, data);
        // Assumed layout is [mode][count][checksum][values...], so six bytes is the least that
        // holds three values.
        if ( data == null || data.length < 6 ) {
            return;
        }
        int mode = LqLimits.toUnsigned(data[0]);
        // The mode is stored before the checksum check, so a frame that fails the check still
        // reports its mode, with a null value.
        this.mode = new Mode(mode);
        // The count byte is signed: a byte of 0x80 or above reads as negative, the loop then runs
        // zero times and the expected checksum is 0.
        int len     = data[1];
        int checkSum = data[2];
        byte xor = 0;
        // XOR of the counted bytes after the checksum; for example 0x01, 0x2C, 0x50 give 0x7D. The
        // loop stops at the frame end, so a count larger than the frame never indexes past it.
        for ( int i = 0; i < len; i++ ) {
            if ( 3 + i >= data.length ) break;
            xor ^= data[3 + i];
        }
        // Both sides are sign-extended from a byte, so the comparison matches all eight bits.
        if ( checkSum != (int)xor ) return;
        int v1 = data[3] & 0xFF;
        int v2 = data[4] & 0xFF;
        int v3 = data[5] & 0xFF;
        // A fourth value is read only when the count is exactly 4. Otherwise v4 is 0. A frame too
        // short for it leaves value null.
        if ( len == 4 && data.length < 7 ) return;
        int v4 = len == 4 ? data[6] & 0xFF : 0x00;
        switch ( mode ) {
            // Hue spans two bytes, high byte first: 0x01, 0x2C gives 256 + 44 = 300. Saturation
            // comes from v3 and intensity from v4.
            case 3: this.value = new Hsi( (v1 << 8) + v2, v3, v4 ); break;
            // Colour temperature is also two bytes, high byte first. The last byte is shifted down
            // by 10, so 10 reads as 0 and 0 reads as -10.
            case 4: this.value = new Cct( (v1 << 8) + v2, v3, v4 - 10 ); break;
            // FX uses the three single bytes as they are and ignores any fourth.
            case 5: this.value = new Fx( v1, v2, v3 ); break;
            case 6: this.value = new Rgbw( v1, v2, v3, v4 ); break;
        }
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
}
