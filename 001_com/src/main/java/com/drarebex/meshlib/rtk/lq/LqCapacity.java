/*
 * Parses the 0x31 battery reply, where each number arrives as one decimal digit per byte. The
 * byte-array constructor rebuilds the charge level and the remaining time from those digits, then
 * maps the charge and power bytes. A null frame, or one under 8 bytes, leaves every field at its
 * default: 0, 0, UNCHARGED and off.
 */
package com.drarebex.meshlib.rtk.lq;

/**
 * 电池状态查询 (0x31)。
 *
 * 帧至少 8 字节：
 * [电量百位][电量十位][电量个位][续航十位][续航个位][续航十分位][充电状态][开关状态]
 */
public final class LqCapacity extends LqVendorClient.BaseCmd {

    /** 充电状态：未充电 / 充电中 / 充满。 */
    public enum ChargeState {
        UNCHARGED,
        CHARGING,
        CHARGED_FULL
    }

    public int        battery;          // 电量
    public float      availableTime;    // 续航时间（带一位小数）
    public ChargeState chargeState = ChargeState.UNCHARGED;
    public boolean    on = false;

    @Override
    public final byte getOpcode() {
        return (byte) 0x31;
    }

    /** SDK发送时使用的构造。 */
    public LqCapacity() {
        super(true, false, null);
    }

    /** SDK接收时构造。 */
    public LqCapacity(byte[] data) {
        super(false, false, data);
        if ( data == null || data.length < 8 ) {
            return;
        }
        byte batteryHundreds = data[0];
        byte batteryTens     = data[1];
        byte batteryUnits    = data[2];
        // Digits 0, 8, 5 give 0*100 + 8*10 + 5 = 85; nothing limits a digit byte to 0..9.
        this.battery = LqLimits.toUnsigned(batteryHundreds) * 100
                + LqLimits.toUnsigned(batteryTens) * 10
                + LqLimits.toUnsigned(batteryUnits);

        byte timeTens   = data[3];
        byte timeUnits  = data[4];
        byte timeTenths = data[5];
        // Digits 1, 2, 5 give t1 = 12 and t2 = 0.5, so availableTime is 12.5.
        float t1 = LqLimits.toUnsigned(timeTens) * 10 + LqLimits.toUnsigned(timeUnits);
        double t2 = LqLimits.toUnsigned(timeTenths) / 10.0;
        this.availableTime = (float) (t2 + t1);

        // Only 1 and 2 have their own state; every other byte, including 0, reads as UNCHARGED.
        switch ( LqLimits.toUnsigned(data[6]) ) {
            case 0x01: this.chargeState = ChargeState.CHARGING; break;
            case 0x02: this.chargeState = ChargeState.CHARGED_FULL; break;
            default:   this.chargeState = ChargeState.UNCHARGED; break;
        }

        // Any byte other than 1 means off.
        this.on = LqLimits.toUnsigned(data[7]) == 0x01;
    }

    /** 剩余可用时间。 */
    public float getAvailableTime() {
        return availableTime;
    }

    /** 电池电量。 */
    public int getBattery() {
        return battery;
    }

    /** 充电状态。 */
    public ChargeState getChargeState() {
        return chargeState;
    }

    /** 开关状态（true=开灯）。 */
    public boolean isOn() {
        return on;
    }

    @Override
    public String toString() {
        return "Capacity{battery=" + battery +
                ", availableTime=" + availableTime +
                ", chargeState=" + chargeState +
                ", on=" + on +
                '}';
    }
}
