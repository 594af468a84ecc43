/*
 * Keeps one pending launch JSON and one pending result JSON in static fields, each handed over
 * once through a consume method that clears it. It also decides whether a canvas payload JSON has
 * any content.
 */
package com.fenlerix.bluetoothled.ui.scenes.group.diagram.customized.utils;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.fenlerix.bluetoothled.ui.scenes.group.diagram.customized.bean.DiagramCanvasElementJsonBean;

import java.util.List;

public final class DiagramCanvasPayloadCache {

    /**
     * Static, so each value lives for the process and is shared by every caller until it is
     * consumed.
     */
    private static String pendingLaunchJson;
    private static String pendingResultJson;

    private DiagramCanvasPayloadCache() {
    }

    public static void setLaunchJson(@Nullable String json) {
        pendingLaunchJson = json;
    }

    @Nullable
    public static String consumeLaunchJson() {
        // Read-and-clear: a second consume without a new set returns null.
        String json = pendingLaunchJson;
        pendingLaunchJson = null;
        return json;
    }

    public static void setResultJson(@Nullable String json) {
        pendingResultJson = json;
    }

    @Nullable
    public static String consumeResultJson() {
        String json = pendingResultJson;
        pendingResultJson = null;
        return json;
    }

    /**
     * 无元素、文字、轨迹线且无背景图时视为空画布；无法解析时同样视为空。
     */
    public static boolean isEmptyCanvasPayload(@Nullable String json) {
        // An empty string or a literal {} counts as empty without parsing, and so does JSON that
        // fromJson cannot turn into a bean.
        if (TextUtils.isEmpty(json) || TextUtils.equals(json, "{}")) {
            return true;
        }
        DiagramCanvasElementJsonBean bean = DiagramCanvasSnapshotHelper.fromJson(json);
        if (bean == null) {
            return true;
        }
        boolean emptyElements = isNullOrEmpty(bean.getItems())
                && isNullOrEmpty(bean.getTextLabels())
                && isNullOrEmpty(bean.getDrawLines());
        boolean emptyBg = TextUtils.isEmpty(bean.getBgImage())
                && TextUtils.isEmpty(bean.getLocalBgImageName());
        // Any single item, text label, draw line or background field makes the canvas non-empty;
        // for example, a payload holding only a bgImage returns false.
        return emptyElements && emptyBg;
    }

    private static boolean isNullOrEmpty(@Nullable List<?> list) {
        return list == null || list.isEmpty();
    }
}
