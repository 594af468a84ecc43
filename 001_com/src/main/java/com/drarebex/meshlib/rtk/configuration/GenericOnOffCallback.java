/*
 * Receives an on/off state together with the address it belongs to.
 */
package com.drarebex.meshlib.rtk.configuration;

public interface GenericOnOffCallback {
    void onOffState(int address, boolean on);
}
