/*
 * Carries one DeviceBatteryInfoBean in a public field that the constructor sets.
 */
package com.fenlerix.bluetoothled.common.event;

import com.fenlerix.bluetoothled.common.bean.DeviceBatteryInfoBean;

public class DevicePowerStatusDataEvent {
    public DeviceBatteryInfoBean data;

    public DevicePowerStatusDataEvent(DeviceBatteryInfoBean data) {
        this.data = data;
    }
}
