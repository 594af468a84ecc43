/*
 * Wraps the greenDAO DAO for PowerGreenDaoDataBean rows, looked up and deleted by device MAC or by
 * entity, behind insert, update, delete and query helpers that report a boolean. The constructor
 * initialises the shared DaoManager with a Context and caches the DAO, so every method relies on
 * it having run. Most helpers catch any exception, print it and return false or an empty list, but
 * deleteMac and queryByWhereDeviceMac let exceptions reach the caller.
 */
package com.fenlerix.bluetoothled.view.db;

import com.fenlerix.bluetoothled.util.view.db.DaoManager;
import com.fenlerix.bluetoothled.util.view.db.PowerGreenDaoDataBean;
import android.content.Context;

import com.fenlerix.bluetoothled.greendao.PowerGreenDaoDataBeanDao;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.query.DeleteQuery;
import org.greenrobot.greendao.query.QueryBuilder;

public class PowerDaoDataUtils {
    private DaoManager mManager;
    private final PowerGreenDaoDataBeanDao powerGreenDaoDataBeanDao;


    /**
     * The DAO reference is fetched once here, and later calls reuse it instead of asking the
     * session each time.
     */
    public PowerDaoDataUtils(Context context) {
        mManager = DaoManager.getInstance();
        mManager.init(context);
        powerGreenDaoDataBeanDao = mManager.getDaoSession().getPowerGreenDaoDataBeanDao();
    }


    /**
     * 插入一个实体，已存在相同mac的记录时不插入并返回false
     */
    public boolean insertPowerBean(PowerGreenDaoDataBean powerGreenDaoDataBean) {

        boolean flag=false;
        try {
            // Looks up rows with the same MAC first: if one row already holds that MAC, the list
            // size is 1, nothing is inserted and false is returned.
            List<PowerGreenDaoDataBean> list=mManager.getDaoSession().queryBuilder(PowerGreenDaoDataBean.class)
                    .where(PowerGreenDaoDataBeanDao.Properties.DeviceMac.eq(powerGreenDaoDataBean.getDeviceMac()))
                    .list();
            if (list.size()<=0){
                long id=powerGreenDaoDataBeanDao.insert(powerGreenDaoDataBean);
                // The insert returns the new row id, and -1 is treated as a failed insert.
                if (id!=-1L){
                    flag=true;
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return flag;
    }

    public boolean insertOrReplacePowerBean(PowerGreenDaoDataBean powerGreenDaoDataBean){
        boolean flag=false;
        try {
                // Unlike insertPowerBean, no MAC check is made, so a row is written even when
                // another row already has this MAC.
                long id=powerGreenDaoDataBeanDao.insertOrReplace(powerGreenDaoDataBean);
                if (id!=-1L){
                    flag=true;
                }
        }catch (Exception e){
            e.printStackTrace();
        }
        return flag;
    }

    /**
     * 修改一个实体
     */
    public boolean updatePowerBean(PowerGreenDaoDataBean powerGreenDaoDataBean) {
        boolean flag=false;
        try {
            // The row is matched by the entity's key, and the result is true whenever no exception
            // is thrown.
            powerGreenDaoDataBeanDao.update(powerGreenDaoDataBean);
            flag=true;
        }catch (Exception e){
            e.printStackTrace();
        }
        return flag;
    }

    /**
     * 删除单个记录
     */
    public boolean deletePowerBean(PowerGreenDaoDataBean powerGreenDaoDataBean) {
        boolean flag=false;
        try {
            powerGreenDaoDataBeanDao.delete(powerGreenDaoDataBean);
            flag=true;
        }catch (Exception e){
            e.printStackTrace();
        }
        return flag;
    }

    public void deleteMac(String mac){
        DeleteQuery<PowerGreenDaoDataBean> deleteQuery = powerGreenDaoDataBeanDao
                .queryBuilder()
                .where(PowerGreenDaoDataBeanDao.Properties.DeviceMac.eq(mac))
                .buildDelete();

        // Rows are removed in SQL without detaching them, so entities loaded earlier may still sit
        // in the session's identity cache.
        deleteQuery.executeDeleteWithoutDetachingEntities();

    }

    /**
     * 按设备mac查询记录
     */
    public PowerGreenDaoDataBean queryByWhereDeviceMac(String deviceMac) {
        // unique() gives null when no row matches and throws when more than one does, and that
        // exception is not caught here.
        PowerGreenDaoDataBean powerGreenDaoDataBean= powerGreenDaoDataBeanDao
                .queryBuilder()
                .where(PowerGreenDaoDataBeanDao.Properties.DeviceMac.eq(deviceMac))
                .build().unique();
        return powerGreenDaoDataBean;
    }

    /**
     * 批量删除列表中的数据
     */
    public boolean deleteList(List<PowerGreenDaoDataBean> deviceMacList) {
        boolean flag=false;
        try {
            //按照id删除
            powerGreenDaoDataBeanDao.deleteInTx(deviceMacList);
            flag=true;
        }catch (Exception e){
            e.printStackTrace();
        }
        return flag;
    }

    //批量删除部分数据
    public boolean deleteMacList(List<String> deviceMacList) {
        boolean flag=false;
        // A null list counts as nothing to delete and reports success, and an empty list skips the
        // query and also returns true.
        if(deviceMacList != null){
            try {
                if(!deviceMacList.isEmpty()) { //判断 List 删除项是否为空
                    QueryBuilder<PowerGreenDaoDataBean> qb = powerGreenDaoDataBeanDao.queryBuilder();
                    // Builds an IN clause with one placeholder per MAC in the list.
                    qb.where(PowerGreenDaoDataBeanDao.Properties.DeviceMac.in(deviceMacList));
                    qb.buildDelete().executeDeleteWithoutDetachingEntities();
                }
                flag=true;
            }catch (Exception e){
                e.printStackTrace();
            }
        }else {
            flag=true;
        }

        return flag;
    }



    /**
     * 删除所有记录
     */
    public boolean deleteAll() {
        boolean flag=false;
        try {
            powerGreenDaoDataBeanDao.deleteAll();
            flag=true;
        }catch (Exception e){
            e.printStackTrace();
        }
        return flag;
    }

    /**
     * 查询所有记录
     */
    public List<PowerGreenDaoDataBean> queryAll() {
        List<PowerGreenDaoDataBean> powerGreenDaoDataBeanList=new ArrayList<>();
        try {
            // Results are copied into a new list, so a failed query returns an empty list rather
            // than null.
            powerGreenDaoDataBeanList.addAll(powerGreenDaoDataBeanDao.queryBuilder().list());
        }catch (Exception e){
            e.printStackTrace();
        }
        return powerGreenDaoDataBeanList;
    }


}
