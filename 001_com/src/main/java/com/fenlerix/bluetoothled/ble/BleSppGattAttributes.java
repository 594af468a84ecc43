package com.fenlerix.bluetoothled.ble;

/**
 * The light's serial-port (SPP) GATT service that takes the MCU firmware ("AT+OTA=" frames):
 * one write and one notify characteristic, as lower-case UUID strings (they are compared with
 * UUID.toString()). The same FFF0 / FFF1 / FFF2 set the power stations use.
 */
public class BleSppGattAttributes {
    public static final String BLE_SPP_Service = "0000fff0-0000-1000-8000-00805f9b34fb";
    public static final String BLE_SPP_Notify_Characteristic = "0000fff1-0000-1000-8000-00805f9b34fb";
    public static final String BLE_SPP_Write_Characteristic = "0000fff2-0000-1000-8000-00805f9b34fb";
}
