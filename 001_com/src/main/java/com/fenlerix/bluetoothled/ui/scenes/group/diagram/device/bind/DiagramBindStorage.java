/*
 * Persists, for each pair of diagram ID and scene ID, the list of bound devices, stored as one
 * JSON document under a single preferences key. Every operation parses the whole cache and matches
 * a record by both IDs. Writes replace that record's device list and serialize the whole cache
 * back. Callers without a diagram ID can derive one from a local path through resolveDiagramId.
 */
package com.fenlerix.bluetoothled.ui.scenes.group.diagram.device.bind;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.fenlerix.bluetoothled.base.EasySP;
import com.fenlerix.bluetoothled.ui.scenes.group.diagram.customized.bean.DiagramBindCacheBean;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class DiagramBindStorage {

    private static final Gson GSON = new Gson();

    private DiagramBindStorage() {
    }

    /**
     * A non-empty diagramId is returned unchanged; otherwise the key is derived from localKey.
     */
    public static String resolveDiagramId(String diagramId, String localKey) {
        if (!TextUtils.isEmpty(diagramId)) {
            return diagramId;
        }
        return localDiagramKey(localKey);
    }

    /**
     * Takes the MD5 of the UTF-8 path as lowercase hex and keeps the first 16 hex digits (8
     * bytes), giving "local_" plus 16 characters. All null or empty paths share "local_empty". If
     * the digest fails, String.hashCode is used instead, which may be negative, for example
     * "local_-42".
     */
    public static String localDiagramKey(String path) {
        if (TextUtils.isEmpty(path)) {
            return "local_empty";
        }
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] bytes = digest.digest(path.getBytes(StandardCharsets.UTF_8));
            StringBuilder builder = new StringBuilder();
            for (byte item : bytes) {
                // For a byte argument, %02x yields two unsigned hex digits, so -1 becomes "ff".
                builder.append(String.format("%02x", item));
            }
            return "local_" + builder.substring(0, 16);
        } catch (Exception e) {
            return "local_" + path.hashCode();
        }
    }

    /**
     * Returns a new list on every call, empty when no record or device list exists, so callers may
     * modify it without touching the cache.
     */
    public static List<DiagramBindCacheBean.DeviceBindItem> loadDevices(Context context, String diagramId, String sceneId) {
        DiagramBindCacheBean.SceneBindRecord record = findRecord(context, diagramId, sceneId);
        List<DiagramBindCacheBean.DeviceBindItem> result = new ArrayList<>();
        if (record == null || record.getDevices() == null) {
            return result;
        }
        result.addAll(record.getDevices());
        return result;
    }

    /**
     * Reads and parses the cache on each call and scans linearly by deviceId.
     */
    public static boolean isDeviceBound(Context context, String diagramId, String sceneId, int deviceId) {
        List<DiagramBindCacheBean.DeviceBindItem> list = loadDevices(context, diagramId, sceneId);
        for (DiagramBindCacheBean.DeviceBindItem item : list) {
            if (item.getDeviceId() == deviceId) {
                return true;
            }
        }
        return false;
    }

    /**
     * Empty IDs return false without reading preferences.
     */
    public static boolean hasBoundDevices(Context context, String diagramId, String sceneId) {
        if (TextUtils.isEmpty(diagramId) || TextUtils.isEmpty(sceneId)) {
            return false;
        }
        List<DiagramBindCacheBean.DeviceBindItem> list = loadDevices(context, diagramId, sceneId);
        return list != null && !list.isEmpty();
    }

    /**
     * Empty IDs are silently ignored. A null list stores an empty list, and the record itself is
     * kept, not removed.
     */
    public static void saveDevices(Context context, String diagramId, String sceneId, List<DiagramBindCacheBean.DeviceBindItem> devices) {
        if (TextUtils.isEmpty(diagramId) || TextUtils.isEmpty(sceneId)) {
            return;
        }
        DiagramBindCacheBean cache = readCache(context);
        DiagramBindCacheBean.SceneBindRecord record = findOrCreateRecord(cache, diagramId, sceneId);
        record.setDevices(devices != null ? new ArrayList<>(devices) : new ArrayList<>());
        writeCache(context, cache);
    }

    /**
     * When the IDs differ, every record for the old diagram and this scene is removed, and the
     * given devices are stored under the new ID in the same single write; the removed records'
     * devices are not merged in.
     */
    public static void moveDevices(Context context, String oldDiagramId, String newDiagramId, String sceneId,
                                   List<DiagramBindCacheBean.DeviceBindItem> devices) {
        if (TextUtils.isEmpty(newDiagramId) || TextUtils.isEmpty(sceneId)) {
            return;
        }
        DiagramBindCacheBean cache = readCache(context);
        if (!TextUtils.equals(oldDiagramId, newDiagramId) && cache.getRecords() != null) {
            Iterator<DiagramBindCacheBean.SceneBindRecord> iterator = cache.getRecords().iterator();
            while (iterator.hasNext()) {
                DiagramBindCacheBean.SceneBindRecord record = iterator.next();
                if (TextUtils.equals(record.getDiagramId(), oldDiagramId)
                        && TextUtils.equals(record.getSceneId(), sceneId)) {
                    iterator.remove();
                }
            }
        }
        DiagramBindCacheBean.SceneBindRecord record = findOrCreateRecord(cache, newDiagramId, sceneId);
        record.setDevices(devices != null ? new ArrayList<>(devices) : new ArrayList<>());
        writeCache(context, cache);
    }

    /**
     * Removes the first item with the same deviceId and appends the new one, so an updated device
     * moves to the end of the list. The final write is skipped silently when either ID is empty.
     */
    public static void upsertDevice(Context context, String diagramId, String sceneId, DiagramBindCacheBean.DeviceBindItem deviceItem) {
        if (deviceItem == null) {
            return;
        }
        List<DiagramBindCacheBean.DeviceBindItem> list = loadDevices(context, diagramId, sceneId);
        Iterator<DiagramBindCacheBean.DeviceBindItem> iterator = list.iterator();
        while (iterator.hasNext()) {
            if (iterator.next().getDeviceId() == deviceItem.getDeviceId()) {
                iterator.remove();
                break;
            }
        }
        list.add(deviceItem);
        saveDevices(context, diagramId, sceneId, list);
    }

    /**
     * Returns the first match; TextUtils.equals treats two nulls as equal, so null IDs can match a
     * record stored with null IDs.
     */
    private static DiagramBindCacheBean.SceneBindRecord findRecord(Context context, String diagramId, String sceneId) {
        DiagramBindCacheBean cache = readCache(context);
        if (cache.getRecords() == null) {
            return null;
        }
        for (DiagramBindCacheBean.SceneBindRecord record : cache.getRecords()) {
            if (TextUtils.equals(record.getDiagramId(), diagramId) && TextUtils.equals(record.getSceneId(), sceneId)) {
                return record;
            }
        }
        return null;
    }

    /**
     * Mutates the given cache by appending a new record with an empty device list when none
     * matches; the caller must write the cache afterwards.
     */
    private static DiagramBindCacheBean.SceneBindRecord findOrCreateRecord(DiagramBindCacheBean cache, String diagramId, String sceneId) {
        if (cache.getRecords() == null) {
            cache.setRecords(new ArrayList<>());
        }
        for (DiagramBindCacheBean.SceneBindRecord record : cache.getRecords()) {
            if (TextUtils.equals(record.getDiagramId(), diagramId) && TextUtils.equals(record.getSceneId(), sceneId)) {
                return record;
            }
        }
        DiagramBindCacheBean.SceneBindRecord created = new DiagramBindCacheBean.SceneBindRecord();
        created.setDiagramId(diagramId);
        created.setSceneId(sceneId);
        created.setDevices(new ArrayList<>());
        cache.getRecords().add(created);
        return created;
    }

    /**
     * A missing or empty preference gives a fresh bean, and Gson can return null, for example for
     * the JSON text "null"; records may then be null, which the other methods check.
     */
    private static DiagramBindCacheBean readCache(Context context) {
        String json = EasySP.init(context).getString("diagram_bind_cache_json", "");
        if (TextUtils.isEmpty(json)) {
            return new DiagramBindCacheBean();
        }
        DiagramBindCacheBean cache = GSON.fromJson(json, DiagramBindCacheBean.class);
        return cache != null ? cache : new DiagramBindCacheBean();
    }

    private static void writeCache(Context context, DiagramBindCacheBean cache) {
        // Each write serializes and replaces the entire cache, not only the record that changed.
        EasySP.init(context).put("diagram_bind_cache_json", GSON.toJson(cache));
    }
}
