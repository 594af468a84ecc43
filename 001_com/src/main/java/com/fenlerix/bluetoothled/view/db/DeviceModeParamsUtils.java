/*
 * Reads and writes per-device mode parameters through the greenDAO session held by the shared
 * DaoManager. A record is matched either by its row key _id or by the pair of device Id and
 * SceneId. Each instance method catches any exception, prints it and reports failure as false or
 * null instead of throwing. The static resetParamOrder reorders preset style lists in memory so
 * that each device's parameter with the latest "time" in its JSON value comes first.
 */
package com.fenlerix.bluetoothled.view.db;

import com.fenlerix.bluetoothled.util.view.db.DaoManager;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.fenlerix.bluetoothled.common.bean.DeviceModeParamsBean;
import com.fenlerix.bluetoothled.bean.PresetStyleListBean;
import com.fenlerix.bluetoothled.greendao.DeviceModeParamsBeanDao;
import com.fenlerix.bluetoothled.util.LogUtils;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

/**
 * 模式参数
 */

public class DeviceModeParamsUtils {

    private static final String TAG = "DeviceModeParamsUtils";
    private DaoManager mManager;


    /**
     * Each instance fetches the DaoManager singleton and calls init with the given context before
     * any query uses its session.
     */
    public DeviceModeParamsUtils(Context context) {
        mManager = DaoManager.getInstance();
        mManager.init(context);
    }

    /**
     * Works as insert-if-absent. When a row with the same device Id and SceneId already exists, it
     * returns true without writing, so the stored values are not replaced. Otherwise
     * insertOrReplace runs, and a returned row id of -1 maps to false. An exception leaves the
     * result false.
     */
    public boolean insert(DeviceModeParamsBean entity) {
        LogUtils.log(LogUtils.Type.D, "Test->", "数据库-插入的数据：" + entity);
        boolean flag = false;
        try {
            List<DeviceModeParamsBean> deviceList = mManager.getDaoSession().queryBuilder(DeviceModeParamsBean.class).where(DeviceModeParamsBeanDao.Properties.Id.eq(entity.getId()),
                    DeviceModeParamsBeanDao.Properties.SceneId.eq(entity.getSceneId())).list();
            if (deviceList.size() > 0) {
                flag = true;
            } else {
                flag = mManager.getDaoSession().getDeviceModeParamsBeanDao().insertOrReplace(entity) == -1 ? false : true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return flag;
    }

    /**
     * Writes the entity by its primary key through the session; the result is true whenever update
     * does not throw.
     */
    public boolean update(DeviceModeParamsBean entity) {
        boolean flag = false;
        try {
            LogUtils.log(LogUtils.Type.D, "Test->", "数据库-更新的数据：" + entity);
            mManager.getDaoSession().update(entity);
            flag = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return flag;
    }

    public boolean delete(DeviceModeParamsBean entity) {
        boolean flag = false;
        try {
            LogUtils.log(LogUtils.Type.D, "Test->", "数据库-删除的数据：" + entity);
            mManager.getDaoSession().delete(entity);
            flag = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return flag;
    }

    /**
     * Removes every parameter row of one scene in a single transaction. Nothing is deleted when no
     * row matches, and errors are only printed because the method returns nothing.
     */
    public void deleteBySceneId(String sceneId) {
        try {
            LogUtils.log(LogUtils.Type.D, "Test->", "数据库-删除场景的数据：" + sceneId);
            List<DeviceModeParamsBean> delList = mManager.getDaoSession().queryBuilder(DeviceModeParamsBean.class).where(DeviceModeParamsBeanDao.Properties.SceneId.eq(sceneId)).list();
            if (delList != null && delList.size() > 0) {
                mManager.getDaoSession().getDeviceModeParamsBeanDao().deleteInTx(delList);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }




    /**
     * Deletes the given rows in one transaction; true means only that deleteInTx did not throw.
     */
    public boolean delete(List<DeviceModeParamsBean> list) {
        boolean flag = false;
        try {
            LogUtils.log(LogUtils.Type.D, "Test->", "数据库-删除批量的数据：" + list);
            mManager.getDaoSession().getDeviceModeParamsBeanDao().deleteInTx(list);
            flag = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return flag;
    }

    /**
     * Returns null on failure, so callers must tell it apart from an empty list.
     */
    public List<DeviceModeParamsBean> queryAll() {
        List<DeviceModeParamsBean> list = null;
        try {
            list = mManager.getDaoSession().queryBuilder(DeviceModeParamsBean.class).list();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Matches the row key _id, not the device Id used by insert and queryByDeviceId.
     */
    public DeviceModeParamsBean queryById(long id) {
        DeviceModeParamsBean item = null;
        try {
            item = mManager.getDaoSession().queryBuilder(DeviceModeParamsBean.class).where(DeviceModeParamsBeanDao.Properties._id.eq(id)).unique();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return item;
    }

    /**
     * Finds the single row for a device within a scene and logs the result at error level. unique
     * throws when more than one row matches, and the catch then returns null; the existence check
     * in insert keeps each pair to one row.
     */
    public DeviceModeParamsBean queryByDeviceId(String deviceId,String sceneId) {
        DeviceModeParamsBean item = null;
        try {
            item = mManager.getDaoSession().queryBuilder(DeviceModeParamsBean.class).where(DeviceModeParamsBeanDao.Properties.Id.eq(deviceId),DeviceModeParamsBeanDao.Properties.SceneId.eq(sceneId)).unique();
            if (item != null) {
                Log.e(TAG, "DeviceModeParamsBean queryByDeviceId(" + deviceId + "," + sceneId + "): " + item.toString());
            } else {
                Log.e(TAG, "DeviceModeParamsBean queryByDeviceId(" + deviceId + "," + sceneId + "): " + "null");
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return item;
    }


    /**
     * 重置自定义灯效的灯效顺序
     *
     * @param data
     */
    public static void resetParamOrder(List<PresetStyleListBean.DataBean.SceneBean> data) {
        // Sorts each device's parameter list in place within every scene, with the newest "time"
        // first. data, every scene's devices and every device's parameters must be non-null.
        for (PresetStyleListBean.DataBean.SceneBean sceneBean : data) {
            for (PresetStyleListBean.DataBean.DeviceBean deviceBean : sceneBean.devices) {
                List<PresetStyleListBean.DataBean.ParameterBean> tempParam = deviceBean.parameters;
                Collections.sort(tempParam, new Comparator<PresetStyleListBean.DataBean.ParameterBean>() {
                    @Override
                    public int compare(PresetStyleListBean.DataBean.ParameterBean param0, PresetStyleListBean.DataBean.ParameterBean param1) {
                        String str0 = param0.value;
                        String str1 = param1.value;
                        long d0 = 0;
                        long d1 = 0;
                        // Each of these cases leaves the sort key at 0: a null or empty value,
                        // JSON that fails to parse into a map, a missing or empty "time" key, or a
                        // non-numeric time.
                        if (!TextUtils.isEmpty(str0)) {
                            Gson gson = new Gson();
                            Map<String, String> map;
                            try {
                                map = gson.fromJson(str0,new TypeToken<Map<String, String>>(){}.getType());
                                String strTime = map.get("time");
                                if (!TextUtils.isEmpty(strTime)) {
                                    d0 = Long.parseLong(strTime);
                                }
                            }catch (Exception e){

                            }

                        }
                        if (!TextUtils.isEmpty(str1)) {
                            Gson gson = new Gson();
                            Map<String, String> map;
                            try {
                                map = gson.fromJson(str1,new TypeToken<Map<String, String>>(){}.getType());
                                String strTime = map.get("time");
                                if (!TextUtils.isEmpty(strTime)) {
                                    d1 = Long.parseLong(strTime);
                                }
                            }catch (Exception e){

                            }

                        }
                        // The arguments are swapped so the sort runs in descending order. Example:
                        // times 100 and 300 plus an empty value give the order 300, 100, empty,
                        // because the empty value counts as 0.
                        return Long.compare(d1, d0);
                    }
                });
            }
        }
    }
}
