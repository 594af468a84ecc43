/*
 * Carries the id and new name of a preset style as two public fields.
 */
package com.fenlerix.bluetoothled.common.event;

public class UpdatePresetStyleEvent {
    public String id;
    public String name;

    public UpdatePresetStyleEvent(String id, String name) {
        this.id = id;
        this.name = name;
    }
}
