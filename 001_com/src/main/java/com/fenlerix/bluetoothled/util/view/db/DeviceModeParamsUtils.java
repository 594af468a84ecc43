/*
 * Wraps greenDAO access to the table of device mode parameters, keyed by a device id together with
 * a scene id. Every instance gets the shared DaoManager, initialises it with a Context, and asks
 * it for a fresh DaoSession on each call. Writes and queries catch their own exceptions, print the
 * stack trace, and report failure as false or null instead of throwing. A static helper,
 * independent of the database, reorders the parameters in preset style data by a time value
 * embedded in each parameter's JSON.
 */
package com.fenlerix.bluetoothled.util.view.db;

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

public class DeviceModeParamsUtils {
    private static final String TAG = "DeviceModeParamsUtils";
    /**
     * Shared manager from DaoManager.getInstance(); every method goes through its getDaoSession()
     * rather than caching a session or DAO.
     */
    private DaoManager mManager;

    /**
     * init(context) runs on every construction, before any query is issued.
     */
    public DeviceModeParamsUtils(Context context) {
        mManager = DaoManager.getInstance();
        mManager.init(context);
    }

    /**
     * 完成插入，已存在相同id和sceneId的数据时不再插入。
     */
    public boolean insert(DeviceModeParamsBean deviceModeParamsBean) {
        boolean flag = false;
        LogUtils.log(LogUtils.Type.D, "Test->", "数据库-插入的数据：" + deviceModeParamsBean);
        try {
            //先查询有没有相同的数据，没有再添加
            List<DeviceModeParamsBean> list = mManager.getDaoSession().queryBuilder(DeviceModeParamsBean.class).where(DeviceModeParamsBeanDao.Properties.Id.eq(deviceModeParamsBean.getId()), DeviceModeParamsBeanDao.Properties.SceneId.eq(deviceModeParamsBean.getSceneId())).list();
            // A match on both id and sceneId counts as success, so callers get true and the stored
            // row is left unchanged.
            if (list.size() > 0) {
                return true;
            }
            // insertOrReplace returns the row id, so the result is true unless that id is -1; it
            // stays false if the query or insert threw.
            flag = mManager.getDaoSession().getDeviceModeParamsBeanDao().insertOrReplace(deviceModeParamsBean) != -1;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return flag;
    }

    /**
     * 完成更新，指的是更新已经存在的表字段。
     */
    public boolean update(DeviceModeParamsBean deviceModeParamsBean) {
        boolean flag = false;
        try {
            LogUtils.log(LogUtils.Type.D, "Test->", "数据库-更新的数据：" + deviceModeParamsBean);
            // The result is true whenever this call returns without an exception; nothing here
            // checks that a matching row existed.
            mManager.getDaoSession().update(deviceModeParamsBean);
            flag = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return flag;
    }

    /**
     * 完成删除
     */
    public boolean delete(DeviceModeParamsBean deviceModeParamsBean) {
        boolean flag = false;
        try {
            LogUtils.log(LogUtils.Type.D, "Test->", "数据库-删除的数据：" + deviceModeParamsBean);
            // The session deletes by the entity's key, so only that field of the passed bean has
            // to match a stored row.
            mManager.getDaoSession().delete(deviceModeParamsBean);
            flag = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return flag;
    }

    /**
     * 根据场景id删除参数
     */
    public void deleteBySceneId(String deviceModeParamsBeanSceneId) {
        try {
            LogUtils.log(LogUtils.Type.D, "Test->", "数据库-删除场景的数据：" + deviceModeParamsBeanSceneId);
            // Unlike insert, this matches on sceneId alone, so the rows for every device id in
            // that scene are removed together.
            List<DeviceModeParamsBean> listSceneId = mManager.getDaoSession().queryBuilder(DeviceModeParamsBean.class).where(DeviceModeParamsBeanDao.Properties.SceneId.eq(deviceModeParamsBeanSceneId)).list();
            if (listSceneId != null && listSceneId.size() > 0) {
                // deleteInTx removes the whole batch in one transaction, so a failure leaves none
                // of the rows deleted.
                mManager.getDaoSession().getDeviceModeParamsBeanDao().deleteInTx(listSceneId);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 完成批量删除
     */
    public boolean delete(List<DeviceModeParamsBean> deviceModeParamsBeans) {
        boolean flag = false;
        try {
            LogUtils.log(LogUtils.Type.D, "Test->", "数据库-删除批量的数据：" + deviceModeParamsBeans);
            // The whole list goes in one transaction; the method returns true only if deleteInTx
            // did not throw.
            mManager.getDaoSession().getDeviceModeParamsBeanDao().deleteInTx(deviceModeParamsBeans);
            flag = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return flag;
    }

    /**
     * 完成查询，查询整个表
     */
    public List<DeviceModeParamsBean> queryAll() {
        // The result stays null if the query throws, so callers must handle null as well as an
        // empty list.
        List<DeviceModeParamsBean> mList = null;
        try {
            mList = mManager.getDaoSession().queryBuilder(DeviceModeParamsBean.class).list();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mList;
    }

    /**
     * 完成查询，根据id查询表数据
     */
    public DeviceModeParamsBean queryById(long _id) {
        DeviceModeParamsBean mDeviceModeParamsBean = null;
        try {
            // This filters on the _id property, not on the device Id string used by insert and
            // queryByDeviceId.
            mDeviceModeParamsBean = mManager.getDaoSession().queryBuilder(DeviceModeParamsBean.class).where(DeviceModeParamsBeanDao.Properties._id.eq(_id)).unique();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mDeviceModeParamsBean;
    }

    /**
     * Looks up the single row for a device id and scene id pair and returns null when there is
     * none.
     */
    public DeviceModeParamsBean queryByDeviceId(String deviceId, String sceneId) {
        DeviceModeParamsBean deviceModeParamsBean = null;
        try {
            // unique() throws if more than one row matches; the catch below then leaves the result
            // null, just as when nothing is found.
            deviceModeParamsBean = mManager.getDaoSession()
                    .queryBuilder(DeviceModeParamsBean.class)
                    .where(DeviceModeParamsBeanDao.Properties.Id.eq(deviceId),
                            DeviceModeParamsBeanDao.Properties.SceneId.eq(sceneId))
                    .unique();
            if (deviceModeParamsBean != null)
                Log.e(TAG, "DeviceModeParamsBean queryByDeviceId(" + deviceId + "," + sceneId + "): " + deviceModeParamsBean.toString());
            else {
                Log.e(TAG, "DeviceModeParamsBean queryByDeviceId(" + deviceId + "," + sceneId + "): " + null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return deviceModeParamsBean;
    }

    /**
     * 按参数值中的time字段从大到小排序
     */
    public static void resetParamOrder(List<PresetStyleListBean.DataBean.SceneBean> scene) {
        for (PresetStyleListBean.DataBean.SceneBean sceneBean : scene) {
            List<PresetStyleListBean.DataBean.DeviceBean> list = sceneBean.devices;
            for (PresetStyleListBean.DataBean.DeviceBean deviceBean : list) {
                // Both values are parsed again on every comparison, so each parameter is parsed
                // once per compare call the sort makes.
                Collections.sort(deviceBean.parameters, new Comparator<PresetStyleListBean.DataBean.ParameterBean>() {
                    @Override
                    public int compare(PresetStyleListBean.DataBean.ParameterBean o1, PresetStyleListBean.DataBean.ParameterBean o2) {
                        String json1 = o1.value;
                        String json2 = o2.value;
                        long time1 = 0;
                        long time2 = 0;
                        // A value that is empty, is not a JSON object of strings, has no time key,
                        // or has a time that Long.parseLong rejects keeps a time of 0.
                        if (!TextUtils.isEmpty(json1)) {
                            Gson gson = new Gson();
                            try {
                                Map<String, String> map = gson.fromJson(json1, new TypeToken<Map<String, String>>() {
                                }.getType());
                                if (!TextUtils.isEmpty(map.get("time"))) {
                                    time1 = Long.parseLong(map.get("time"));
                                }
                            } catch (Exception e) {

                            }
                        }
                        if (!TextUtils.isEmpty(json2)) {
                            Gson gson = new Gson();
                            try {
                                Map<String, String> map = gson.fromJson(json2, new TypeToken<Map<String, String>>() {
                                }.getType());
                                if (!TextUtils.isEmpty(map.get("time"))) {
                                    time2 = Long.parseLong(map.get("time"));
                                }
                            } catch (Exception e) {

                            }
                        }
                        // Arguments are swapped to give descending order: with times 9 and 5 it
                        // returns Long.compare(5, 9) = -1, so the 9 entry comes first, and entries
                        // with time 0 sink to the end.
                        return Long.compare(time2, time1);
                    }
                });
            }
        }
    }
}
