/*
 * Keeps control-page state in static fields, so every reader in the process sees one shared copy.
 * publish overwrites the group and scene fields in one call, and publishMultiSelect replaces the
 * multi-select flag and id list. canSendMesh reads suppressMeshSend, groupType and groupId to
 * decide whether a lighting command may go out. Values stay until the next publish.
 */
package com.fenlerix.bluetoothled.ui.scenes.group.diagram.device.control.util;

import java.util.ArrayList;
import java.util.List;

/**
 * 设备 / 分组「控制」页共享状态。
 */
public final class DiagramControlDeviceContext {

    private DiagramControlDeviceContext() {
    }

    public static int groupId;
    public static int groupType;
    public static int synch;
    public static boolean fristLoad = true;
    public static String groupName;
    public static String sceneId;
    public static boolean isSwitch;
    public static List<String> listName = new ArrayList<>();
    public static int deviceType;
    public static String diagramId;
    public static boolean multiSelectMode;
    public static List<Integer> multiTargetDeviceIds = new ArrayList<>();
    /**
     * true 时 canSendMesh 始终返回 false，不向 Mesh 发送控灯指令。
     */
    public static boolean suppressMeshSend;

    /**
     * Checks run in order: suppression, then groupType 99, then the target id. A target of 0 or
     * less passes; any other target must equal groupId, e.g. groupId 12 allows 12 and refuses 7.
     */
    public static boolean canSendMesh(int targetDeviceId) {
        if (suppressMeshSend) {
            return false;
        }
        if (groupType == 99) {
            return false;
        }
        if (targetDeviceId <= 0) {
            return true;
        }
        return targetDeviceId == groupId;
    }

    public static void publish(int groupId, int groupType, int synch, boolean fristLoad, String groupName, String sceneId, boolean isSwitch, List<String> listName, int deviceType, String diagramId) {
        DiagramControlDeviceContext.groupId = groupId;
        DiagramControlDeviceContext.groupType = groupType;
        DiagramControlDeviceContext.synch = synch;
        DiagramControlDeviceContext.fristLoad = fristLoad;
        DiagramControlDeviceContext.groupName = groupName;
        DiagramControlDeviceContext.sceneId = sceneId;
        DiagramControlDeviceContext.isSwitch = isSwitch;
        // A null list becomes an empty one, so readers can iterate listName without a null check.
        // The multi-select fields and suppressMeshSend are not touched here.
        DiagramControlDeviceContext.listName = listName != null ? listName : new ArrayList<>();
        DiagramControlDeviceContext.deviceType = deviceType;
        DiagramControlDeviceContext.diagramId = diagramId;
    }

    public static void publishMultiSelect(boolean enabled, List<Integer> deviceIds) {
        multiSelectMode = enabled;
        // Copies the ids into a new list, so later changes to the caller's list do not reach this
        // state.
        multiTargetDeviceIds = deviceIds != null ? new ArrayList<>(deviceIds) : new ArrayList<>();
    }
}
