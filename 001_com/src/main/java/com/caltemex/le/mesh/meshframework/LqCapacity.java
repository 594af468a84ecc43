/*
 * Models a vendor capacity report: the no-argument constructor makes an outgoing request under
 * opcode 0x31, and the byte-array constructor decodes a reply into battery, available time, charge
 * state and power flag. Each field is built from one or more single bytes passed through
 * parseDigit. If the reply is missing or shorter than eight bytes, the fields keep their defaults:
 * zero, UNCHARGED and off.
 */
package com.caltemex.le.mesh.meshframework;

public final class LqCapacity extends LqVendorClient.BaseCmd {
    /**
     * The code values 0 to 2 match the digit that decodeChargeState switches on.
     */
    public enum ChargeState {
        UNCHARGED(0),
        CHARGING(1),
        CHARGED_FULL(2);

        private int code;

        ChargeState(int code) {
            this.code = code;
        }

    }

    private int battery;
    private float availableTime;
    private ChargeState chargeState = ChargeState.UNCHARGED;
    private boolean on = false;

    LqCapacity() {
        super(true, false, null);
    }

    /**
     * The params are handed to the base class first, then decoded into the fields below.
     */
    LqCapacity(final byte[] params) {
        super(false,false, params);
        decode(params);
    }

    /**
     * Builds a number with two whole digits and one decimal digit; if parseDigit yields 1, 2 and
     * 5, the result is 12 + 0.5 = 12.5.
     */
    private float decodeAvailableTime(final byte b1, final byte b2, final byte b3) {

        double result = CommandParser.PacketCommand.parseDigit(b1) * 10 +
                CommandParser.PacketCommand.parseDigit(b2);

        // Parse decimal
        result += CommandParser.PacketCommand.parseDigit(b3) / 10.0;

        return (float) result;
    }

    /**
     * Combines three digits in hundreds, tens and units; parseDigit results 0, 8 and 5 give 85.
     */
    private int decodeBattery(final byte b1, final byte b2, final byte b3) {
        return CommandParser.PacketCommand.parseDigit(b1) * 100 +
                CommandParser.PacketCommand.parseDigit(b2) * 10 +
                CommandParser.PacketCommand.parseDigit(b3);
    }

    /**
     * Any digit other than 1 or 2, including 0, maps to UNCHARGED.
     */
    private ChargeState decodeChargeState(byte p) {
        switch (CommandParser.PacketCommand.parseDigit(p)) {
            case 1:
                return ChargeState.CHARGING;
            case 2:
                return ChargeState.CHARGED_FULL;
            case 0:
            default:
                return ChargeState.UNCHARGED;
        }
    }

    private void decode(final byte[] params) {
        // Layout: bytes 0 to 2 hold battery, 3 to 5 available time, 6 charge state and 7 the on
        // flag, so eight bytes are required.
        if (params == null || params.length < 8) {
            return;
        }

        battery = decodeBattery(params[0], params[1], params[2]);
        availableTime = decodeAvailableTime(params[3], params[4], params[5]);
        chargeState = decodeChargeState(params[6]);
        on = decodeOn(params[7]);
    }

    /**
     * Only a parsed digit of exactly 1 counts as on.
     */
    private boolean decodeOn(byte p) {
        return (CommandParser.PacketCommand.parseDigit(p) == 1);
    }

    public float getAvailableTime() {
        return availableTime;
    }

    public int getBattery() {
        return battery;
    }

    public ChargeState getChargeState() {
        return chargeState;
    }

    public boolean isOn() {
        return on;
    }

    @Override
    public String toString() {
        return "Capacity{" +
                "battery=" + battery +
                ", availableTime=" + availableTime +
                ", chargeState=" + chargeState +
                ", on=" + on +
                '}';
    }

    @Override
    protected byte defaultOpcode() {
        return (byte) 0x31;
    }
}
