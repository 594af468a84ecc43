/*
 * Pushes the multi-select control state to the target devices over the mesh. A shared routine
 * checks its inputs, that a proxy is connected and that the group is not of type 99, sends on/off
 * to all targets, and then, if the snapshot names an active panel, pushes that panel's state to
 * the targets able to take it. Unless the panel is FX, it also sends the current CCT brightness to
 * targets that have INT but no CCT. Both public entry points run this same routine, and the
 * snapshot's tab index and view type are rewritten while the push runs.
 */
package com.fenlerix.bluetoothled.ui.scenes.group.diagram.device.control.util;

import android.content.Context;

import androidx.fragment.app.Fragment;

import com.drarebex.meshlib.rtk.lq.LqCct;
import com.fenlerix.bluetoothled.common.bean.MainBean;
import com.fenlerix.bluetoothled.common.bean.ToolBean;
import com.fenlerix.bluetoothled.common.mesh.FuMeshManager;
import com.fenlerix.bluetoothled.ui.scenes.group.diagram.device.control.DiagramControlCctFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 多选状态联动：向目标灯下发/同步 Mesh 状态。
 */
public final class DiagramControlMultiSelectStateSync {

    private DiagramControlMultiSelectStateSync() {
    }

    /**
     * 将开关与当前 Tab 的面板状态同步至多选目标设备。
     */
    public static void syncPrimaryStateToDevices(Context context,
                                                 FuMeshManager fuMeshManager,
                                                 DiagramControlDevicesToolAdapter adapter,
                                                 List<ToolBean> fuToolList,
                                                 List<MainBean> fuDevices,
                                                 boolean switchOn,
                                                 List<Integer> targetDeviceIds,
                                                 DiagramControlToolSyncSnapshot stateSnapshot) {
        syncActivePanelStateToDevices(context, fuMeshManager, adapter, fuToolList, fuDevices,
                switchOn, targetDeviceIds, stateSnapshot);
    }

    /**
     * 将当前 Tab 的面板状态 + 开关同步至多选目标设备。
     */
    public static void syncFinalStateToDevices(Context context,
                                               FuMeshManager fuMeshManager,
                                               DiagramControlDevicesToolAdapter adapter,
                                               List<ToolBean> fuToolList,
                                               List<MainBean> fuDevices,
                                               boolean switchOn,
                                               List<Integer> targetDeviceIds,
                                               DiagramControlToolSyncSnapshot stateSnapshot) {
        syncActivePanelStateToDevices(context, fuMeshManager, adapter, fuToolList, fuDevices,
                switchOn, targetDeviceIds, stateSnapshot);
    }

    /** 下发开关，并将当前选中 Tab 的状态同步至目标设备。 */
    private static void syncActivePanelStateToDevices(Context context,
                                                      FuMeshManager fuMeshManager,
                                                      DiagramControlDevicesToolAdapter adapter,
                                                      List<ToolBean> fuToolList,
                                                      List<MainBean> fuDevices,
                                                      boolean switchOn,
                                                      List<Integer> targetDeviceIds,
                                                      DiagramControlToolSyncSnapshot stateSnapshot) {
        // Any missing input, an empty target list, group type 99 or a proxy that is not connected
        // ends the call before any packet is sent.
        if (context == null || fuMeshManager == null || adapter == null || fuToolList == null
                || targetDeviceIds == null || targetDeviceIds.isEmpty()
                || DiagramControlDeviceContext.groupType == 99
                || !fuMeshManager.isProxyConnected()) {
            return;
        }
        // Control frequency is set to 0 before the on/off batch, whatever the number of targets.
        fuMeshManager.setCtrlFrequency(0);
        // On/off goes to every target regardless of its tool support.
        DiagramControlMeshHelper.ctrlOnOffToDevices(fuMeshManager, targetDeviceIds, switchOn);
        // Without a snapshot or with a negative view type, only on/off is sent.
        if (stateSnapshot == null || stateSnapshot.activeViewType < 0) {
            return;
        }
        pushActiveTabStateToTargets(context, adapter, fuToolList, fuMeshManager, fuDevices,
                targetDeviceIds, stateSnapshot);
    }

    private static void pushActiveTabStateToTargets(Context context,
                                                    DiagramControlDevicesToolAdapter adapter,
                                                    List<ToolBean> fuToolList,
                                                    FuMeshManager fuMeshManager,
                                                    List<MainBean> fuDevices,
                                                    List<Integer> targetDeviceIds,
                                                    DiagramControlToolSyncSnapshot stateSnapshot) {
        // Normalizes the tab index: an index outside the tool list is replaced by the tab matching
        // the snapshot's view type, or by 0 if none matches. Example: index 5 with three tools and
        // view type 2 becomes the index of the CCT tool.
        int activeTabIndex = stateSnapshot.activeTabIndex;
        int viewType = stateSnapshot.activeViewType;
        if (fuToolList != null && !fuToolList.isEmpty()) {
            if (activeTabIndex < 0 || activeTabIndex >= fuToolList.size()) {
                activeTabIndex = DiagramControlDeviceStateHelper.resolveTabIndexForViewType(fuToolList, viewType);
                if (activeTabIndex < 0) {
                    activeTabIndex = 0;
                }
            }
            // The view type is then read back from the chosen tool and both values are written
            // into the snapshot, so later syncs reuse the corrected tab; with an empty tool list
            // the snapshot's values are used unchanged.
            viewType = fuToolList.get(activeTabIndex).getType();
            stateSnapshot.activeTabIndex = activeTabIndex;
            stateSnapshot.activeViewType = viewType;
        }
        int meshCapabilityType = resolveMeshCapabilityType(viewType);
        List<Integer> capabilityTargets = DiagramControlMultiSelectHelper.filterDevicesForMultiSync(
                context, fuDevices, targetDeviceIds, meshCapabilityType);
        if (!capabilityTargets.isEmpty()) {
            // The live fragment's state is pushed first when the adapter has one for that tab,
            // then the snapshot's state for the same view type, both only to the capable targets.
            Fragment fragment = adapter.getExitFragment(activeTabIndex);
            if (fragment != null) {
                DiagramControlToolBridge.pushCurrentStateToDevices(fragment, viewType, fuMeshManager,
                        capabilityTargets);
            }
            DiagramControlToolBridge.pushSnapshotStateToDevices(stateSnapshot, viewType, fuMeshManager,
                    capabilityTargets);
        }
        // 3 = FX
        if (viewType != 3) {
            syncCctBrightnessToIntOnlyDevices(context, adapter, fuToolList, fuDevices, targetDeviceIds,
                    fuMeshManager, stateSnapshot);
        }
    }

    /** 向仅支持 INT、不支持 CCT 的目标灯下发当前 CCT 亮度。 */
    private static void syncCctBrightnessToIntOnlyDevices(Context context,
                                                          DiagramControlDevicesToolAdapter adapter,
                                                          List<ToolBean> fuToolList,
                                                          List<MainBean> fuDevices,
                                                          List<Integer> targetDeviceIds,
                                                          FuMeshManager fuMeshManager,
                                                          DiagramControlToolSyncSnapshot stateSnapshot) {
        // Finds the first CCT tool tab; stays -1 if the tool list has none.
        int cctTabIndex = -1;
        for (int i = 0; i < fuToolList.size(); i++) {
            // 2 = CCT
            if (fuToolList.get(i).getType() == 2) {
                cctTabIndex = i;
                break;
            }
        }
        // Brightness source order: the live CCT fragment's current value, then the snapshot's cct
        // INT, then its itemInt INT; -1 means nothing was found and nothing is sent.
        int cctLum = -1;
        if (cctTabIndex >= 0) {
            Fragment cctFragment = adapter.getExitFragment(cctTabIndex);
            if (cctFragment instanceof DiagramControlCctFragment) {
                cctLum = ((DiagramControlCctFragment) cctFragment).getCurrentLum();
            }
        }
        // Also applies when a live fragment reports a negative value.
        if (cctLum < 0 && stateSnapshot != null) {
            if (stateSnapshot.cct != null) {
                cctLum = stateSnapshot.cct.getINT();
            } else if (stateSnapshot.itemInt != null) {
                cctLum = stateSnapshot.itemInt.getINT();
            }
        }
        if (cctLum >= 0) {
            // A device qualifies when it is among the targets, supports INT (8) and does not
            // support CCT (2), both judged by the cached-function and category rules.
            List<Integer> intOnlyTargets = new ArrayList<>();
            for (MainBean device : fuDevices) {
                if (device != null && targetDeviceIds.contains(device.getDataId())
                        && DiagramControlMultiSelectHelper.deviceSupportsToolTypeForMultiSync(
                        context, device, 8)
                        && !DiagramControlMultiSelectHelper.deviceSupportsToolTypeForMultiSync(
                        context, device, 2)) {
                    intOnlyTargets.add(device.getDataId());
                }
            }
            if (!intOnlyTargets.isEmpty()) {
                // The brightness goes in the middle argument of LqCct.valueOf, with zero in the
                // other two.
                DiagramControlMeshHelper.ctrlCctToDevices(fuMeshManager, intOnlyTargets,
                        LqCct.valueOf(0, cctLum, 0));
            }
        }
    }

    /** 色卡(4)与拾色器(5)按 HSI(1) 能力判断，其余类型不变。 */
    private static int resolveMeshCapabilityType(int toolType) {
        if (toolType == 4 || toolType == 5) {
            return 1;
        }
        return toolType;
    }
}
