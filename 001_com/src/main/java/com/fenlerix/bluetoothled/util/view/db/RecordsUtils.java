/*
 * Reads and writes two greenDAO tables, RecordsBean and LightEffetBean, through the DaoManager
 * session on each call instead of keeping a DAO. Before inserting, a record is checked for an
 * existing row with the same id, and a light effect for one with the same name. Write methods
 * print any exception and return false. Queries return null on failure, and the single-row lookups
 * also return null when nothing matches.
 */
package com.fenlerix.bluetoothled.util.view.db;

import android.content.Context;

import com.fenlerix.bluetoothled.bean.LightEffetBean;
import com.fenlerix.bluetoothled.common.bean.RecordsBean;
import com.fenlerix.bluetoothled.greendao.LightEffetBeanDao;
import com.fenlerix.bluetoothled.greendao.RecordsBeanDao;

import java.util.List;

public class RecordsUtils {

    //**************************** 主对象 ****************************
    private DaoManager mManager;

    /**
     * 构造函数
     * @param context
     */
    public RecordsUtils(Context context){
        mManager = DaoManager.getInstance();
        mManager.init(context);
    }

    /**
     * 单数据表，插入数据
     * @param records 需要插入的数据
     * @return 标志
     */
    public boolean insertRecords(RecordsBean records){
        // If a row with this id already exists, the method returns true without writing, so the
        // stored row stays as it was.
        try {
            //根据当前id查询 数据库表记录个数 个数>0 return true;
            List<RecordsBean> list = mManager.getDaoSession()
                    .queryBuilder(RecordsBean.class)
                    .where(RecordsBeanDao.Properties.Id.eq(records.getId())).list();
            if(list.size() > 0){
                return true;
            }
            // Reached only when no row has this id. The returned row id tells success from -1.
            long saveNum = mManager.getDaoSession().getRecordsBeanDao().insertOrReplace(records);
            return saveNum != -1;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 单数据表，修改数据，并保存
     * @param records 需要修改的数据
     * @return 标志
     */
    public boolean updateRecords(RecordsBean records){
        try {
            // The session picks the DAO from the entity's class and updates the row by its key.
            mManager.getDaoSession().update(records);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 单数据表，删除数据
     * @param records 需要删除的数据
     * @return 标志
     */
    public boolean deleteRecords(RecordsBean records){
      try {
          // Deletes by the entity's key through the session's DAO for its class.
          mManager.getDaoSession().delete(records);
          return true;
      }catch (Exception e){
          e.printStackTrace();
      }
        return false;
    }

    /**
     * 单数据表，批量删除数据
     * @param list 需要删除的数据列表
     * @return 标志
     */
    public boolean deleteRecordsList(List<RecordsBean> list){
        try {
            // The whole list is deleted in one transaction.
            mManager.getDaoSession().getRecordsBeanDao().deleteInTx(list);
            return true;
        }catch (Exception e){
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 单数据表，查询全部数据
     * @return 查询的数据
     */
    public List<RecordsBean> queryAll(){
        try {
            // Returns null, not an empty list, when the query throws, so callers must check for
            // null.
            return mManager.getDaoSession().queryBuilder(RecordsBean.class).list();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 查询某一个数据
     * @param id
     * @return
     */
    public RecordsBean queryRecords(String id){
      try {
          // unique() gives null when no row matches. When several rows match it throws, which is
          // caught here and also gives null.
          return mManager.getDaoSession()
                  .queryBuilder(RecordsBean.class)
                  .where(RecordsBeanDao.Properties.Id.eq(id)).unique();
      }catch (Exception e){
          e.printStackTrace();
      }
        return null;
    }

    /**
     * 查询某一个数据
     * 用groupId 查询
     * @param groupId
     * @return
     */
    public RecordsBean queryRecordsById(String groupId){
        try {
            // LIKE with no wildcards works like equality, except that SQLite ignores ASCII case,
            // so "g1" matches "G1". A '%' or '_' inside groupId acts as a wildcard. If more than
            // one row matches, the exception is caught and null is returned.
            return mManager.getDaoSession()
                    .queryBuilder(RecordsBean.class)
                    .where(RecordsBeanDao.Properties.GroupId.like(groupId)).unique();
        }catch (Exception e){
            e.printStackTrace();
        }
        return null;
    }


    /**
     * 单数据表，插入数据
     * @param records 需要插入的数据
     * @return 标志
     */
    public boolean insertLightEffectRecords(LightEffetBean records){
        // A name that is already stored returns false. insertRecords returns true for its
        // duplicate case.
        try {
            //根据当前名称查询 数据库表记录个数 个数>0 return false;
            List<LightEffetBean> list = mManager.getDaoSession()
                    .queryBuilder(LightEffetBean.class)
                    .where(LightEffetBeanDao.Properties.Name.eq(records.getName())).list();
            if(list.size() > 0){
                return false;
            }
            // Reached only when the name is new. The replace applies on the primary key, not on
            // the name.
            long saveNum = mManager.getDaoSession().getLightEffetBeanDao().insertOrReplace(records);
            return saveNum != -1;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 单数据表，修改数据，并保存
     * @param records 需要修改的数据
     * @return 标志
     */
    public boolean updateLightEffetBeanRecords(LightEffetBean records){
        try {
            // Updates the row by key, as with RecordsBean.
            mManager.getDaoSession().update(records);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 单数据表，删除数据
     * @param records 需要删除的数据
     * @return 标志
     */
    public boolean deleteLightEffetRecords(LightEffetBean records){
        try {
            // Deletes the light effect by its key.
            mManager.getDaoSession().delete(records);
            return true;
        }catch (Exception e){
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 单数据表，批量删除数据
     * @param list 需要删除的数据列表
     * @return 标志
     */
    public boolean deleteLightEffetRecordsList(List<LightEffetBean> list){
        try {
            // Removes the given light effects in one transaction.
            mManager.getDaoSession().getLightEffetBeanDao().deleteInTx(list);
            return true;
        }catch (Exception e){
            e.printStackTrace();
        }
        return false;
    }


    /**
     * Lists light effects with the highest _id first, and returns null if the query throws.
     */
    public List<LightEffetBean> queryLightEffetAll(){
        try {
            return mManager.getDaoSession()
                    .queryBuilder(LightEffetBean.class)
                    .orderDesc(LightEffetBeanDao.Properties._id)
                    .list();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
