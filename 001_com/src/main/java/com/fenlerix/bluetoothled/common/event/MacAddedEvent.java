/*
 * Carries a list of device address strings, stored as passed to the constructor.
 */
package com.fenlerix.bluetoothled.common.event;

import java.util.List;

public class MacAddedEvent {

    public List<String> macs;   //device address list.

    public MacAddedEvent(List<String> macs) {
        this.macs = macs;
    }
}
