/*
 * Stores and reads power-device records (PowerGreenDaoDataBean) in a greenDAO table, where the
 * device MAC acts as the lookup key. The constructor prepares the DaoManager and keeps that
 * table's DAO. Most methods use the kept DAO; insertPowerBean also queries through the session.
 * Most methods catch any exception, print it and return false or an empty list. deleteMac and
 * queryByWhereDeviceMac have no try block, so their exceptions reach the caller.
 */
package com.fenlerix.bluetoothled.util.view.db;

import android.content.Context;

import com.fenlerix.bluetoothled.greendao.PowerGreenDaoDataBeanDao;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;

/**
 * 电源数据库操作
 */
public class PowerDaoDataUtils {

    //**************************** 主对象 ****************************
    private DaoManager mManager;
    //**************************** 二级对象 ****************************
    /**
     * 二级对象 电源配置项
     */
    private final PowerGreenDaoDataBeanDao powerGreenDaoDataBeanDao;

    /**
     * 构造函数
     * @param context
     */
    public PowerDaoDataUtils(Context context){
        // init(context) runs before getDaoSession(), because the DAO is taken from the session
        // straight after.
        mManager = DaoManager.getInstance();
        mManager.init(context);

        //二级对象
        powerGreenDaoDataBeanDao = mManager.getDaoSession().getPowerGreenDaoDataBeanDao();
    }

    /**
     * 单数据表，插入数据
     * @param user 需要插入的数据
     * @return 标志
     */
    public boolean insertPowerBean(PowerGreenDaoDataBean user){
        // Writes only when no row has this deviceMac yet. For example, if a row for MAC "A"
        // exists, a second bean with MAC "A" returns false and nothing is written.
        try {
            //根据当前mac地址查询 数据库表记录个数 个数>0 return false;
            List<PowerGreenDaoDataBean> list = mManager.getDaoSession()
                    .queryBuilder(PowerGreenDaoDataBean.class)
                    .where(PowerGreenDaoDataBeanDao.Properties.DeviceMac.eq(user.getDeviceMac())).list();
            if(list.size() > 0){ return false; }
            // insert returns the new row id, so any value other than -1 counts as success. A
            // database error is caught below and also gives false.
            long saveNum = powerGreenDaoDataBeanDao.insert(user);
            return saveNum != -1;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 单数据表，插入数据【存在则替换，不存在则插入】
     * @param user 需要插入的数据
     * @return 标志
     */
    public boolean insertOrReplacePowerBean(PowerGreenDaoDataBean user){
        try {
            // The replace works on the primary key id, not on deviceMac. A bean with a null id and
            // a MAC that is already stored therefore adds a second row for that MAC.
            long saveNum = powerGreenDaoDataBeanDao.insertOrReplace(user);
            return saveNum != -1;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 单数据表，修改数据，并保存
     * @param user 需要修改的数据
     * @return 标志
     */
    public boolean updatePowerBean(PowerGreenDaoDataBean user){
        try {
            // update matches the row by id. An entity without an id makes greenDAO throw, and that
            // is caught here as false.
            powerGreenDaoDataBeanDao.update(user);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 单数据表，删除数据
     * @param user 需要删除的数据
     * @return 标志
     */
    public boolean deletePowerBean(PowerGreenDaoDataBean user){
        try {
            // Deletes the row whose id matches this entity's key.
            powerGreenDaoDataBeanDao.delete(user);
            return true;
        }catch (Exception e){
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 删除指定mac地址的设备
     * @param where
     */
    public void deleteMac(String where){
        // Runs a single SQL DELETE for every row with this MAC. Entities already loaded into the
        // session stay cached, and any exception goes to the caller.
        powerGreenDaoDataBeanDao.queryBuilder()
                .where(PowerGreenDaoDataBeanDao.Properties.DeviceMac
                        .eq(where))
                .buildDelete()
                .executeDeleteWithoutDetachingEntities();
    }

    /**
     * 单数据表， 通过 deviceMac 查询单条记录
     * @param where
     * @return
     */
    public PowerGreenDaoDataBean queryByWhereDeviceMac(String where){
        // unique() gives null when no row matches. It throws when several rows share the MAC,
        // which can happen after insertOrReplacePowerBean.
        return powerGreenDaoDataBeanDao
                .queryBuilder()
                .where(PowerGreenDaoDataBeanDao.Properties.DeviceMac.eq(where))
                .build()
                .unique();
    }

    /**
     * 单数据表，批量删除数据
     * @param list 需要删除的数据列表
     * @return 标志
     */
    public boolean deleteList(List<PowerGreenDaoDataBean> list){
        try {
            // All entities in the list are deleted in one transaction.
            powerGreenDaoDataBeanDao.deleteInTx(list);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 删除多个设备的mac
     * @param macList
     * @return
     */
    public boolean deleteMacList(List<String> macList){
        try {
            // A null or empty list returns true with nothing deleted, so no IN clause is built
            // without values.
            if (macList == null || macList.isEmpty()) return true;

            QueryBuilder<PowerGreenDaoDataBean> builder = powerGreenDaoDataBeanDao.queryBuilder();

            builder
                    .where(PowerGreenDaoDataBeanDao.Properties.DeviceMac.in(macList));

            // Deletes every row whose MAC is in the list. For example, ["A","B"] removes all rows
            // for A and for B in a single statement.
            builder.buildDelete().executeDeleteWithoutDetachingEntities();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 单数据表，删除所有数据
     * @return 标志
     */
    public boolean deleteAll(){
        try {
            powerGreenDaoDataBeanDao.deleteAll();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 单数据表，查询全部数据
     * @return 查询的数据
     */
    public List<PowerGreenDaoDataBean> queryAll(){
        // The list is created before the try, so on failure the caller gets an empty list, never
        // null.
        List<PowerGreenDaoDataBean> queryData = new ArrayList<>();
        try {
            queryData.addAll(powerGreenDaoDataBeanDao.queryBuilder().list());
            return queryData;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return queryData;
    }
}
