/*
 * Holds one status string for each activity or fragment area of single-device control, using the
 * values "SYNCED", "PENDING", "PARTIAL" and "BLOCKED". Nothing in the class reads or changes them,
 * and the private constructor prevents instances.
 */
package com.fenlerix.bluetoothled.ui.scenes.group.diagram.device.control.util;

/**
 * 绘图布光「单设备控制」同步逻辑收拢登记表。
 *
 * <p>本类仅作为“已迁移 / 待迁移 / 阻断”的清单，不参与运行期逻辑。
 */
public final class DiagramControlSyncRegistry {

    private DiagramControlSyncRegistry() {
    }

    /** 已收口。 */
    public static final String ACTIVITY_CORE = "SYNCED";

    /** 已收口。 */
    public static final String ACTIVITY_DEVICE_LIST = "SYNCED";

    /** 待接入。 */
    public static final String ACTIVITY_PRESET_ENTRY = "PENDING";

    /** 待接入。 */
    public static final String ACTIVITY_TAB_SORT = "PENDING";

    /** 待接入。 */
    public static final String ACTIVITY_GROUP_TYPE_PICKER = "PENDING";

    /** 阻断。 */
    public static final String ACTIVITY_BOTTOM_COLOR_PREVIEW = "BLOCKED";

    /**
     * 已收口。
     */
    public static final String FRAGMENT_HSI = "SYNCED";
    /**
     * Has no doc comment of its own and carries the same "SYNCED" value as FRAGMENT_HSI; the
     * undocumented constants below likewise repeat the status of the group above them.
     */
    public static final String FRAGMENT_RGBW = "SYNCED";

    /**
     * 部分收口。
     */
    public static final String FRAGMENT_PICK_COLOR = "PARTIAL";
    public static final String FRAGMENT_RECORDING = "PARTIAL";
    public static final String FRAGMENT_FX = "PARTIAL";
    public static final String FRAGMENT_SWATCHES = "PARTIAL";
    public static final String FRAGMENT_CCT = "PARTIAL";

    /** 阻断。 */
    public static final String FRAGMENT_PRO_INT = "BLOCKED";
}
