/*
 * Sends light-control commands over the mesh through FuMeshManager, either to one device or to the
 * multi-select targets held in DiagramControlDeviceContext. The single-device entry points go
 * through dispatch, which first asks the weakly held DiagramControlActivity to sync its
 * multi-select context, then resolves targets and hands them to dispatchToTargets. The ToDevices
 * variants skip both steps and send straight to the ids given. bindActivity must have run for that
 * sync to happen, and scheduleThrottledSend spaces out repeated sends while a value is being
 * adjusted continuously.
 */
package com.fenlerix.bluetoothled.ui.scenes.group.diagram.device.control.util;

import android.os.Handler;

import com.drarebex.meshlib.rtk.lq.LqCct;
import com.drarebex.meshlib.rtk.lq.LqFx;
import com.drarebex.meshlib.rtk.lq.LqHsi;
import com.drarebex.meshlib.rtk.lq.LqRgbw;
import com.fenlerix.bluetoothled.common.mesh.FuMeshManager;
import com.fenlerix.bluetoothled.ui.scenes.group.diagram.device.control.DiagramControlActivity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 与 {@link DiagramControlActivity} 配套的 Mesh 发送与节流、多选目标解析（Mesh 层）。
 * 发送前会调用 Activity 的 {@code syncMultiSelectContextForMesh()} 对齐多选上下文。
 */
public final class DiagramControlMeshHelper {

    /**
     * One mesh send bound to a single target id, so every control variant shares the same target
     * loop.
     */
    private interface MeshCommand {
        void send(FuMeshManager manager, int deviceId);
    }

    /**
     * Static and weak so the helper can reach the current activity without keeping it alive; when
     * it is unbound or collected, context sync is skipped and the last values in
     * DiagramControlDeviceContext are used.
     */
    private static WeakReference<DiagramControlActivity> activityRef;

    private DiagramControlMeshHelper() {
    }

    public static void bindActivity(DiagramControlActivity activity) {
        activityRef = activity != null ? new WeakReference<>(activity) : null;
    }

    public static void unbindActivity() {
        activityRef = null;
    }

    /** 连续调节时的轻量防抖，减少 Mesh 包压力。 */
    public static void scheduleThrottledSend(Handler handler, Runnable sendRunnable, long lastMeshSendTimeMs) {
        if (handler == null || sendRunnable == null) {
            return;
        }
        // Dropping any pending copy first keeps at most one queued send of this runnable on the
        // handler.
        handler.removeCallbacks(sendRunnable);
        // The delay is a flat 300 ms from now, not the remaining gap: last send at 1000 and now
        // 1150 gives delta 150, so the send runs near 1450. The caller owns lastMeshSendTimeMs and
        // must update it itself, and an immediate run happens on the calling thread.
        long delta = System.currentTimeMillis() - lastMeshSendTimeMs;
        if (delta < 300) {
            handler.postDelayed(sendRunnable, 300);
        } else {
            sendRunnable.run();
        }
    }

    public static void ctrlOnOff(FuMeshManager manager, int deviceId, boolean on) {
        dispatch(manager, deviceId, (m, targetId) -> m.ctrlOnOff(targetId, on));
    }

    /**
     * Queries status from the first resolved target only, so in multi-select mode it reads the
     * first id of the shared target list and ignores deviceId.
     */
    public static void getCStatus(FuMeshManager manager, int deviceId, long timeoutMs) {
        syncMultiSelectContextIfNeeded();
        List<Integer> targets = resolveTargets(deviceId);
        if (targets.isEmpty()) {
            return;
        }
        manager.getCStatus(targets.get(0), timeoutMs);
    }

    public static void ctrlRgbw(FuMeshManager manager, int deviceId, LqRgbw value) {
        dispatch(manager, deviceId, (m, targetId) -> m.ctrlRgbw(targetId, value));
    }

    public static void ctrlHsi(FuMeshManager manager, int deviceId, LqHsi value) {
        dispatch(manager, deviceId, (m, targetId) -> m.ctrlHsi(targetId, value));
    }

    public static void ctrlCct(FuMeshManager manager, int deviceId, LqCct value) {
        dispatch(manager, deviceId, (m, targetId) -> m.ctrlCct(targetId, value));
    }

    public static void ctrlFx(FuMeshManager manager, int deviceId, LqFx value) {
        dispatch(manager, deviceId, (m, targetId) -> m.ctrlFx(targetId, value));
    }

    public static void ctrlOnOffToDevices(FuMeshManager manager, List<Integer> deviceIds, boolean on) {
        dispatchToTargets(manager, deviceIds, (m, targetId) -> m.ctrlOnOff(targetId, on));
    }

    public static void ctrlRgbwToDevices(FuMeshManager manager, List<Integer> deviceIds, LqRgbw value) {
        dispatchToTargets(manager, deviceIds, (m, targetId) -> m.ctrlRgbw(targetId, value));
    }

    public static void ctrlHsiToDevices(FuMeshManager manager, List<Integer> deviceIds, LqHsi value) {
        dispatchToTargets(manager, deviceIds, (m, targetId) -> m.ctrlHsi(targetId, value));
    }

    public static void ctrlCctToDevices(FuMeshManager manager, List<Integer> deviceIds, LqCct value) {
        dispatchToTargets(manager, deviceIds, (m, targetId) -> m.ctrlCct(targetId, value));
    }

    public static void ctrlFxToDevices(FuMeshManager manager, List<Integer> deviceIds, LqFx value) {
        dispatchToTargets(manager, deviceIds, (m, targetId) -> m.ctrlFx(targetId, value));
    }

    /**
     * Single-device path: the context is synced before targets are resolved, so the list reflects
     * the activity's latest selection; a null manager or command sends nothing.
     */
    private static void dispatch(FuMeshManager manager, int deviceId, MeshCommand command) {
        if (manager == null || command == null) {
            return;
        }
        syncMultiSelectContextIfNeeded();
        dispatchToTargets(manager, resolveTargets(deviceId), command);
    }

    private static void dispatchToTargets(FuMeshManager manager, List<Integer> deviceIds, MeshCommand command) {
        if (manager == null || command == null || deviceIds == null || deviceIds.isEmpty()) {
            return;
        }
        // For batches of more than one id the manager's control frequency is set to 0 before the
        // loop; a single target leaves it as it was.
        if (deviceIds.size() > 1) {
            manager.setCtrlFrequency(0);
        }
        for (Integer id : deviceIds) {
            // Ids of zero or below are skipped, so only positive ids receive a command.
            if (id > 0) {
                command.send(manager, id);
            }
        }
    }

    private static void syncMultiSelectContextIfNeeded() {
        DiagramControlActivity activity = activityRef != null ? activityRef.get() : null;
        if (activity != null) {
            activity.syncMultiSelectContextForMesh();
        }
    }

    /** 多选模式下复用 {@link DiagramControlDeviceContext#multiTargetDeviceIds}。 */
    private static List<Integer> resolveTargets(int deviceId) {
        // Builds a fresh list, so callers never hold the shared context list. A non-empty
        // multi-select list wins over deviceId; otherwise a positive deviceId is used alone, and
        // anything else gives an empty list, which makes dispatch send nothing.
        List<Integer> targets = new ArrayList<>();
        if (DiagramControlDeviceContext.multiSelectMode
                && DiagramControlDeviceContext.multiTargetDeviceIds != null
                && !DiagramControlDeviceContext.multiTargetDeviceIds.isEmpty()) {
            targets.addAll(DiagramControlDeviceContext.multiTargetDeviceIds);
            return targets;
        }
        if (deviceId > 0) {
            targets.add(deviceId);
        }
        return targets;
    }

}
