/*
 * Carries one DeviceCurrentModeDataBean in a public field that the constructor sets.
 */
package com.fenlerix.bluetoothled.common.event;

import com.fenlerix.bluetoothled.common.bean.DeviceCurrentModeDataBean;

public class DeviceCurrentModeDataEvent {
    public DeviceCurrentModeDataBean data;

    public DeviceCurrentModeDataEvent(DeviceCurrentModeDataBean data) {
        this.data = data;
    }
}
