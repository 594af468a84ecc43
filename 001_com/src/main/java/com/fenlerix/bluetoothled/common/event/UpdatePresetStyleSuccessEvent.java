/*
 * Marker event with no fields; its only meaning is its type.
 */
package com.fenlerix.bluetoothled.common.event;

public class UpdatePresetStyleSuccessEvent {
}
