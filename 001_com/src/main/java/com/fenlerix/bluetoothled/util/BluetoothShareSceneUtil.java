/*
 * Keeps a list of shared scenes as one JSON string under the preference key "bluSharedSceneList".
 * Add and remove read the whole list, change it in memory and serialize it back with Gson, so
 * every change is a read-modify-write and no copy is kept between calls. The getter returns null
 * rather than an empty list when nothing is stored, and the other methods handle that case.
 */
package com.fenlerix.bluetoothled.util;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.fenlerix.bluetoothled.base.EasySP;
import com.fenlerix.bluetoothled.bean.LocalBluetoothSharedSceneBean;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class BluetoothShareSceneUtil {
    /*获取缓存的分享场景列表*/
    public static ArrayList<LocalBluetoothSharedSceneBean> getLocalBluetoothSharedSceneList(Context context) {
        // A missing key or an empty string leaves the result null, so callers must check for null.
        String json = EasySP.init(context).getString("bluSharedSceneList", null);
        ArrayList<LocalBluetoothSharedSceneBean> localBluetoothSharedSceneList = null;
        if (!TextUtils.isEmpty(json)) {
            Gson gson = new Gson();
            // The TypeToken keeps the generic element type so Gson builds
            // LocalBluetoothSharedSceneBean items instead of generic maps.
            Type listType = new TypeToken<ArrayList<LocalBluetoothSharedSceneBean>>() {
            }.getType();
            localBluetoothSharedSceneList = gson.fromJson(json, listType);
        }
        return localBluetoothSharedSceneList;
    }

    public static void addLocalBluetoothSharedScene(Context context, LocalBluetoothSharedSceneBean localBluetoothSharedSceneBean) {
        ArrayList<LocalBluetoothSharedSceneBean> localBluetoothSharedSceneList = getLocalBluetoothSharedSceneList(context);
        if (localBluetoothSharedSceneList == null) {
            localBluetoothSharedSceneList = new ArrayList<>();
        }
        // There is no duplicate check, so adding a bean whose id is already stored appends a
        // second entry, and lookups by id then find the first one.
        localBluetoothSharedSceneList.add(localBluetoothSharedSceneBean);
        String json = new Gson().toJson(localBluetoothSharedSceneList);
        EasySP.init(context).put("bluSharedSceneList", json);
    }

    public static LocalBluetoothSharedSceneBean getLocalBluetoothSharedScene(Context context, String sceneId) {
        ArrayList<LocalBluetoothSharedSceneBean> localBluetoothSharedSceneList = getLocalBluetoothSharedSceneList(context);
        if (localBluetoothSharedSceneList != null) {
            for (LocalBluetoothSharedSceneBean s : localBluetoothSharedSceneList) {
                // Linear scan by id. s.id is dereferenced, so each stored entry needs a non-null
                // id, while a null sceneId simply never matches.
                if (s.id.equals(sceneId)) {
                    return s;
                }
            }
        }
        return null;
    }

    public static void removeLocalBluetoothSharedScene(Context context, String sceneId) {
        //删除缓存中的指定的场景
        ArrayList<LocalBluetoothSharedSceneBean> localBluetoothSharedSceneList = getLocalBluetoothSharedSceneList(context);
        if (localBluetoothSharedSceneList != null) {
            for (LocalBluetoothSharedSceneBean localBluetoothSharedSceneBean : localBluetoothSharedSceneList) {
                if (localBluetoothSharedSceneBean.id.equals(sceneId)) {
                    // Removing inside the for-each works only because the loop breaks before the
                    // iterator advances again; just the first matching entry is removed.
                    localBluetoothSharedSceneList.remove(localBluetoothSharedSceneBean);
                    break;
                }
            }
            // The list is written back even when nothing matched, which rewrites the same content.
            String json = new Gson().toJson(localBluetoothSharedSceneList);
            EasySP.init(context).put("bluSharedSceneList", json);
        }
    }
}
