/*
 * Builds cache keys for control-panel request results and stores the results as Gson JSON strings
 * through EasySP. List-based keys normalize a copy of the list names with
 * TextChmatingUtils.chmatingListName and append the resulting JSON array, so lists that normalize
 * the same share one entry. String-based keys append the name, or nothing when it is empty.
 */
package com.fenlerix.bluetoothled.ui.scenes.group.diagram.device.control.util;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.fenlerix.bluetoothled.base.EasySP;
import com.fenlerix.bluetoothled.util.TextChmatingUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 图形化控灯相关请求结果的 EasySP 读写。
 */
public final class DiagramControlRequestCache {

    /**
     * One Gson instance is shared by all reads and writes; Gson is thread-safe.
     */
    private static final Gson GSON = new Gson();

    private DiagramControlRequestCache() {
    }

    public static String buildFunctionListKey(List<String> listName) {
        // The copy keeps any change the normalizer makes off the caller's list.
        List<String> chmatingListName = TextChmatingUtils.chmatingListName(new ArrayList<>(listName));
        return "diagram_control_cache_function_list_" + GSON.toJson(chmatingListName);
    }

    public static String buildCctDeviceModeKey(String listName) {
        // A null or empty name gives the bare prefix, so all such calls share a single entry.
        return "diagram_control_cache_cct_device_mode_" + (TextUtils.isEmpty(listName) ? "" : listName);
    }

    public static String buildFxLampListKey(List<String> listName) {
        List<String> chmatingListName = TextChmatingUtils.chmatingListName(new ArrayList<>(listName));
        return "diagram_control_cache_fx_lamp_list_" + GSON.toJson(chmatingListName);
    }

    public static String buildDiagramCustomInfoKey(String listName) {
        return "diagram_control_cache_custom_info_" + (TextUtils.isEmpty(listName) ? "" : listName);
    }

    /**
     * Returns null when an input is missing, nothing is stored, or the JSON is malformed, so
     * callers see every failure as a cache miss.
     */
    public static <T> T read(Context context, String cacheKey, Class<T> clazz) {
        if (context == null || TextUtils.isEmpty(cacheKey) || clazz == null) {
            return null;
        }
        EasySP easySP = EasySP.init(context);
        String json = easySP.getString(cacheKey, "");
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            return GSON.fromJson(json, clazz);
        } catch (JsonSyntaxException e) {
            return null;
        }
    }

    public static void save(Context context, String cacheKey, Object value) {
        // A null value is not written, so any existing entry under the key stays in place.
        if (context == null || TextUtils.isEmpty(cacheKey) || value == null) {
            return;
        }
        EasySP easySP = EasySP.init(context);
        easySP.putString(cacheKey, GSON.toJson(value));
    }
}
