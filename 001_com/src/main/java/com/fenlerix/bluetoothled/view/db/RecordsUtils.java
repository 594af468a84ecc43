/*
 * Wraps greenDAO access to two tables through the shared DaoManager session: RecordsBean rows,
 * matched by Id or GroupId, and saved light effects, matched by Name. Each method catches any
 * exception, prints it and returns false or null. Both insert methods skip rows that already exist
 * but report it differently: a duplicate record counts as success, while a duplicate light-effect
 * name returns false.
 */
package com.fenlerix.bluetoothled.view.db;

import com.fenlerix.bluetoothled.util.view.db.DaoManager;
import android.content.Context;

import com.fenlerix.bluetoothled.bean.LightEffetBean;
import com.fenlerix.bluetoothled.common.bean.RecordsBean;
import com.fenlerix.bluetoothled.greendao.LightEffetBeanDao;
import com.fenlerix.bluetoothled.greendao.RecordsBeanDao;

import java.util.List;

public class RecordsUtils {

    private DaoManager mManager;

    /**
     * Fetches the DaoManager singleton and initializes it with the context before the session is
     * used.
     */
    public RecordsUtils(Context context) {
        mManager = DaoManager.getInstance();
        mManager.init(context);
    }

    /**
     * An existing row with the same Id makes this return true without writing, so the stored
     * record keeps its old fields. Otherwise insertOrReplace runs, and a returned row id of -1
     * means false.
     */
    public boolean insertRecords(RecordsBean entity) {
        boolean flag = false;
        try {
            List<RecordsBean> deviceList = mManager.getDaoSession().queryBuilder(RecordsBean.class).where(RecordsBeanDao.Properties.Id.eq(entity.getId())).list();
            if (deviceList.size() > 0) {
                flag = true;
            } else {
                flag = mManager.getDaoSession().getRecordsBeanDao().insertOrReplace(entity) == -1 ? false : true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


        return flag;
    }

    /**
     * Updates by primary key; true means only that no exception was thrown.
     */
    public boolean updateRecords(RecordsBean entity) {
        boolean flag = false;
        try {
            mManager.getDaoSession().update(entity);
            flag = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return flag;
    }

    public boolean deleteRecords(RecordsBean entity) {
        boolean flag = false;
        try {
            mManager.getDaoSession().delete(entity);
            flag = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return flag;
    }

    /**
     * Removes all listed rows in one transaction.
     */
    public boolean deleteRecordsList(List<RecordsBean> entity) {
        boolean flag = false;
        try {
            mManager.getDaoSession().getRecordsBeanDao().deleteInTx(entity);
            flag = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return flag;
    }

    /**
     * null signals a failed query, distinct from an empty table.
     */
    public List<RecordsBean> queryAll() {
        List<RecordsBean> list = null;
        try {
            list = mManager.getDaoSession().queryBuilder(RecordsBean.class).list();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }




    /**
     * unique throws when several rows share the Id, and the catch turns that into null.
     */
    public RecordsBean queryRecords(String id) {
        RecordsBean item = null;
        try {
            item = mManager.getDaoSession().queryBuilder(RecordsBean.class).where(RecordsBeanDao.Properties.Id.eq(id)).unique();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return item;
    }



    /**
     * Uses like, so groupId acts as a SQL pattern: % and _ inside it match any text or any single
     * character. More than one match makes unique throw, and null is returned.
     */
    public RecordsBean queryRecordsById(String groupId) {
        RecordsBean item = null;
        try {
            item = mManager.getDaoSession().queryBuilder(RecordsBean.class).where(RecordsBeanDao.Properties.GroupId.like(groupId)).unique();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return item;
    }

    /**
     * A light effect whose Name is already stored is not written and the method returns false, the
     * same result as a failed insert, so callers cannot tell the two apart.
     */
    public boolean insertLightEffectRecords(LightEffetBean entity) {
        boolean flag = false;
        try {
            List<LightEffetBean> nameList = mManager.getDaoSession().queryBuilder(LightEffetBean.class).where(LightEffetBeanDao.Properties.Name.eq(entity.getName())).list();
            if (nameList.size() > 0) {

            } else {
                flag = mManager.getDaoSession().getLightEffetBeanDao().insertOrReplace(entity) == -1 ? false : true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return flag;

    }

    /**
     * Updates by primary key; true when no exception was thrown.
     */
    public boolean updateLightEffetBeanRecords(LightEffetBean entity) {
        boolean flag = false;
        try {
            mManager.getDaoSession().update(entity);
            flag = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return flag;
    }

    public boolean deleteLightEffetRecords(LightEffetBean entity) {
        boolean flag = false;
        try {
            mManager.getDaoSession().delete(entity);
            flag = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return flag;
    }

    public boolean deleteLightEffetRecordsList(List<LightEffetBean> entity) {
        boolean flag = false;
        try {
            mManager.getDaoSession().getLightEffetBeanDao().deleteInTx(entity);
            flag = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return flag;
    }

    /**
     * Sorted by _id from highest to lowest, so rows with larger row keys come first.
     */
    public List<LightEffetBean> queryLightEffetAll() {
        List<LightEffetBean> list = null;
        try {
            list = mManager.getDaoSession().queryBuilder(LightEffetBean.class).orderDesc(LightEffetBeanDao.Properties._id).list(); // orderAsc升序 orderDesc降序
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }
}
