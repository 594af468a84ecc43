/*
 * Rebuilds and reconciles a control-panel snapshot of a device's presets.
 * buildSnapshotFromPersisted reads the stored mode parameters of a device, parses each JSON preset
 * and marks the one with the latest timestamp as activeViewType. alignSnapshotTabIndex then maps
 * that type onto the tab list and falls back on resolveLatestSupportedTab, which ranks tabs by
 * getPresetTime. The merge and copy methods move preset objects between snapshots by reference.
 * View types 0, 1, 2, 3 and 8 map to the rgbw, hsi, cct, fx and itemInt fields throughout.
 */
package com.fenlerix.bluetoothled.ui.scenes.group.diagram.device.control.util;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.fenlerix.bluetoothled.common.bean.DeviceModeParamsBean;
import com.fenlerix.bluetoothled.common.bean.ItemCCT;
import com.fenlerix.bluetoothled.common.bean.ItemFX;
import com.fenlerix.bluetoothled.common.bean.ItemHSI;
import com.fenlerix.bluetoothled.common.bean.ItemINT;
import com.fenlerix.bluetoothled.common.bean.ItemRGBW;
import com.fenlerix.bluetoothled.common.bean.ToolBean;
import com.fenlerix.bluetoothled.util.view.db.DeviceModeParamsUtils;

import java.util.List;

/**
 * 设备状态缓存/快照辅助方法。
 */
public final class DiagramControlDeviceStateHelper {

    private static final Gson GSON = new Gson();

    private DiagramControlDeviceStateHelper() {
    }

    /**
     * 从本地数据库读取指定设备的颜色 + 亮度状态，构造一个轻量快照。
     * 如果没有任何有效数据返回 null。
     *
     * @param context 上下文
     * @return 构造的快照，或 null
     */
    public static DiagramControlToolSyncSnapshot buildSnapshotFromPersisted(
            Context context, String mAc, String meshId) {
        // Without a context or a device address no query is made, and the caller gets null.
        if (context == null || TextUtils.isEmpty(mAc)) {
            return null;
        }
        DeviceModeParamsUtils utils = new DeviceModeParamsUtils(context);
        DeviceModeParamsBean bean = utils.queryByDeviceId(mAc, meshId);
        if (bean == null) {
            return null;
        }

        DiagramControlToolSyncSnapshot snap = new DiagramControlToolSyncSnapshot();
        // 以 -1 为无效哨兵值，按时间比较各类颜色/亮度参数，选出最近一次有操作的类型
        int latestType = -1;
        // Each candidate wins with >=, so on equal timestamps the one checked later takes
        // precedence. The order is RGBW, HSI, CCT or its INT fallback, FX, then INT. For example,
        // RGBW and HSI both at time 100 give type 1. A time of -1 still passes the first
        // comparison, so any parsed preset yields a non-negative type.
        long latestTime = -1;

        // 颜色：通过时间戳决定使用 RGBW 还是 HSI
        if (!TextUtils.isEmpty(bean.getRgbwParams())) {
            ItemRGBW rgbw = parse(bean.getRgbwParams(), ItemRGBW.class);
            if (rgbw != null) {
                snap.rgbw = rgbw;
                if (rgbw.getTime() >= latestTime) {
                    latestTime = rgbw.getTime();
                    latestType = 0;
                }
            }
        }
        if (!TextUtils.isEmpty(bean.getHsiParams())) {
            ItemHSI hsi = parse(bean.getHsiParams(), ItemHSI.class);
            if (hsi != null) {
                snap.hsi = hsi;
                if (hsi.getTime() >= latestTime) {
                    latestTime = hsi.getTime();
                    latestType = 1;
                }
            }
        }

        // 亮度/色温
        if (!TextUtils.isEmpty(bean.getCctParams())) {
            // 先尝试解析为 ItemCCT
            ItemCCT cct = parse(bean.getCctParams(), ItemCCT.class);
            // A CCT value of Integer.MIN_VALUE or 0 is not taken as a colour temperature. In that
            // case the same JSON is parsed as ItemINT and recorded as type 8.
            if (cct != null && cct.getCCT() != Integer.MIN_VALUE && cct.getCCT() != 0) {
                snap.cct = cct;
                if (cct.getTime() >= latestTime) {
                    latestTime = cct.getTime();
                    latestType = 2;
                }
            } else {
                // 尝试解析为 ItemINT
                ItemINT itemInt = parse(bean.getCctParams(), ItemINT.class);
                if (itemInt != null) {
                    snap.itemInt = itemInt;
                    if (itemInt.getTime() >= latestTime) {
                        latestTime = itemInt.getTime();
                        latestType = 8;
                    }
                }
            }
        }

        // 按时间戳再与 FX、INT 竞争一次「最近操作者」
        if (!TextUtils.isEmpty(bean.getFxParams())) {
            ItemFX fx = parse(bean.getFxParams(), ItemFX.class);
            if (fx != null) {
                snap.fx = fx;
                if (fx.getTime() >= latestTime) {
                    latestTime = fx.getTime();
                    latestType = 3;
                }
            }
        }

        // A parsed intParams replaces any itemInt taken from cctParams above. With an equal or
        // newer time it also makes type 8 the latest.
        if (!TextUtils.isEmpty(bean.getIntParams())) {
            ItemINT itemInt = parse(bean.getIntParams(), ItemINT.class);
            if (itemInt != null) {
                snap.itemInt = itemInt;
                if (itemInt.getTime() >= latestTime) {
                    latestTime = itemInt.getTime();
                    latestType = 8;
                }
            }
        }

        // 最近操作的类型作为 activeViewType；均无效时返回 null
        if (latestType < 0) {
            return null;
        }
        snap.activeViewType = latestType;
        return snap;
    }

    /**
     * Any Gson failure, such as malformed JSON, becomes null. Each caller then skips that preset
     * instead of failing the whole snapshot.
     */
    private static <T> T parse(String json, Class<T> clazz) {
        try {
            return GSON.fromJson(json, clazz);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * 浅拷贝快照。
     *
     * @param source 源快照
     * @return 浅拷贝
     */
    public static DiagramControlToolSyncSnapshot copySnapshot(
            DiagramControlToolSyncSnapshot source) {
        if (source == null) {
            return null;
        }
        // Only the snapshot holder is new and the preset objects are shared, so changing a field
        // inside copy.rgbw also changes source.rgbw.
        DiagramControlToolSyncSnapshot copy = new DiagramControlToolSyncSnapshot();
        copy.activeTabIndex = source.activeTabIndex;
        copy.activeViewType = source.activeViewType;
        copy.rgbw = source.rgbw;
        copy.hsi = source.hsi;
        copy.cct = source.cct;
        copy.fx = source.fx;
        copy.itemInt = source.itemInt;
        return copy;
    }

    /**
     * 用 source 中非空的预设字段及有效的 activeViewType / activeTabIndex 覆盖 target。
     *
     * @param target 目标快照
     * @param source 来源快照
     */
    public static void mergeSnapshotPresets(
            DiagramControlToolSyncSnapshot target,
            DiagramControlToolSyncSnapshot source) {
        if (target == null || source == null) {
            return;
        }
        if (source.rgbw != null) {
            target.rgbw = source.rgbw;
        }
        if (source.hsi != null) {
            target.hsi = source.hsi;
        }
        if (source.cct != null) {
            target.cct = source.cct;
        }
        if (source.fx != null) {
            target.fx = source.fx;
        }
        if (source.itemInt != null) {
            target.itemInt = source.itemInt;
        }
        // A negative activeViewType or activeTabIndex in source means unset, and target keeps its
        // own value.
        if (source.activeViewType >= 0) {
            target.activeViewType = source.activeViewType;
        }
        if (source.activeTabIndex >= 0) {
            target.activeTabIndex = source.activeTabIndex;
        }
    }

    /**
     * 返回指定 viewType 预设的时间戳。
     *
     * @param snapshot 快照
     * @param viewType 控件类型（ToolBean.type）
     * @return 时间戳，未找到返回 -1
     */
    public static long getPresetTime(
            DiagramControlToolSyncSnapshot snapshot, int viewType) {
        if (snapshot == null) {
            return -1;
        }
        // Types without a preset field, such as 4 to 7, and presets that are missing both return
        // -1.
        switch (viewType) {
            case 0:
                return snapshot.rgbw != null ? snapshot.rgbw.getTime() : -1;
            case 1:
                return snapshot.hsi != null ? snapshot.hsi.getTime() : -1;
            case 2:
                return snapshot.cct != null ? snapshot.cct.getTime() : -1;
            case 3:
                return snapshot.fx != null ? snapshot.fx.getTime() : -1;
            case 8:
                return snapshot.itemInt != null ? snapshot.itemInt.getTime() : -1;
            default:
                return -1;
        }
    }

    /**
     * 找最近操作的 Tab 索引。
     *
     * @param snapshot  快照
     * @param tabDatas  Tab 列表
     * @return Tab 索引，列表为空返回 0
     */
    public static int resolveLatestSupportedTab(
            DiagramControlToolSyncSnapshot snapshot,
            List<ToolBean> tabDatas) {
        if (tabDatas == null || tabDatas.isEmpty()) {
            return 0;
        }
        // Ties go to the later tab because of >=. Missing presets report -1, so a null snapshot,
        // or one with no preset for any tab, selects the last tab. For example, times [50, -1, 50]
        // give index 2.
        long latest = -1;
        int bestIndex = 0;
        for (int i = 0; i < tabDatas.size(); i++) {
            ToolBean tab = tabDatas.get(i);
            long time = getPresetTime(snapshot, tab.getType());
            if (time >= latest) {
                latest = time;
                bestIndex = i;
            }
        }
        return bestIndex;
    }

    /**
     * 把与 viewType 对应的设备状态预设写回快照。
     *
     * @param target             目标快照
     * @param panelViewType      面板对应的 viewType
     * @param rgbw               RGBW 预设
     * @param hsi                HSI 预设
     * @param cct                CCT 预设
     * @param fx                 FX 预设
     * @param itemInt            亮度 INT 预设
     */
    public static void mergeDeviceStatusPreset(
            DiagramControlToolSyncSnapshot target,
            int panelViewType,
            ItemRGBW rgbw,
            ItemHSI hsi,
            ItemCCT cct,
            ItemFX fx,
            ItemINT itemInt) {
        if (target == null) {
            return;
        }
        // Only the preset matching panelViewType is written, and only when it is non-null. The
        // other arguments are ignored, so passing all five updates at most one field.
        switch (panelViewType) {
            case 0:
                if (rgbw != null) {
                    target.rgbw = rgbw;
                }
                break;
            case 1:
                if (hsi != null) {
                    target.hsi = hsi;
                }
                break;
            case 2:
                if (cct != null) {
                    target.cct = cct;
                }
                break;
            case 3:
                if (fx != null) {
                    target.fx = fx;
                }
                break;
            case 8:
                if (itemInt != null) {
                    target.itemInt = itemInt;
                }
                break;
            default:
                break;
        }
    }

    /**
     * 判断快照中是否已有某个 viewType 的预设。
     *
     * @param snapshot 快照
     * @param type     控件类型
     * @return true 表示该页有预设
     */
    public static boolean hasPresetForViewType(
            DiagramControlToolSyncSnapshot snapshot, int type) {
        if (snapshot == null) {
            return false;
        }
        switch (type) {
            case 0:
                return snapshot.rgbw != null;
            case 1:
                return snapshot.hsi != null;
            case 2:
                return snapshot.cct != null;
            case 3:
                return snapshot.fx != null;
            case 8:
                return snapshot.itemInt != null;
            default:
                return false;
        }
    }

    /**
     * 快照与当前 tabDatas 对齐：把 activeViewType 映射到实际存在的 tab 上，
     * 找不到时改选最近操作的 tab。
     *
     * @param snapshot 当前快照
     * @param tabDatas 最新 Tab 列表
     */
    public static void alignSnapshotTabIndex(
            DiagramControlToolSyncSnapshot snapshot,
            List<ToolBean> tabDatas) {
        if (snapshot == null
                || tabDatas == null
                || tabDatas.isEmpty()) {
            return;
        }
        // Empty lists return early above, so -1 here can only mean that no tab has this type.
        int matchedTabIndex = resolveTabIndexForViewType(
                tabDatas, snapshot.activeViewType);
        // First case: the active type has both a tab and a preset, so only the tab index is
        // updated.
        if (matchedTabIndex >= 0
                && hasPresetForViewType(
                snapshot, snapshot.activeViewType)) {
            snapshot.activeTabIndex = matchedTabIndex;
            return;
        }
        // Second case: the tab exists but holds no preset. The index is set and activeViewType is
        // rewritten from the tab, which gives the same type because the match compared types.
        if (matchedTabIndex >= 0) {
            snapshot.activeTabIndex = matchedTabIndex;
            snapshot.activeViewType =
                    tabDatas.get(matchedTabIndex).getType();
            return;
        }
        // Third case: no tab shows the active type. The tab with the latest preset becomes active,
        // or the last tab when none has a preset, and its type replaces activeViewType.
        int latestTabIndex = resolveLatestSupportedTab(
                snapshot, tabDatas);
        snapshot.activeTabIndex = latestTabIndex;
        snapshot.activeViewType =
                tabDatas.get(latestTabIndex).getType();
    }

    /**
     * 把 viewType 映射回 Tab 索引。
     *
     * @param tabDatas  Tab 列表
     * @param viewType  控件类型
     * @return 索引，未找到返回 -1，列表为空返回 0
     */
    public static int resolveTabIndexForViewType(
            List<ToolBean> tabDatas, int viewType) {
        // Returns 0 for an empty list, which is also a valid index. A caller that must tell "not
        // found" from "first tab" has to check for an empty list first, as alignSnapshotTabIndex
        // does.
        if (tabDatas == null || tabDatas.isEmpty()) {
            return 0;
        }
        for (int i = 0; i < tabDatas.size(); i++) {
            if (tabDatas.get(i).getType() == viewType) {
                return i;
            }
        }
        return -1;
    }
}
