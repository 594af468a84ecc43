/*
 * Keeps one DiagramControlToolSyncSnapshot per string key in a static HashMap shared across the
 * process. Writes with a null key or a null snapshot are ignored, and a lookup with a null key
 * returns null.
 */
package com.fenlerix.bluetoothled.ui.scenes.group.diagram.device.control.util;

import java.util.HashMap;
import java.util.Map;

/**
 * 绘图布光「单设备控制」进程内镜像：按键保存 {@link DiagramControlToolSyncSnapshot}。
 */
public final class DiagramControlToolSyncCache {

    private static final Map<String, DiagramControlToolSyncSnapshot> STORE = new HashMap<>();

    private DiagramControlToolSyncCache() {
    }

    public static DiagramControlToolSyncSnapshot get(String macAddress) {
        if (macAddress == null) {
            return null;
        }
        return STORE.get(macAddress);
    }

    public static void put(String macAddress, DiagramControlToolSyncSnapshot snapshot) {
        if (macAddress == null || snapshot == null) {
            return;
        }
        // A second put with the same key replaces the earlier snapshot.
        STORE.put(macAddress, snapshot);
    }

    public static void remove(String macAddress) {
        if (macAddress == null) {
            return;
        }
        STORE.remove(macAddress);
    }

    public static void clearAll() {
        STORE.clear();
    }
}
