/*
 * Wraps greenDAO insert, update, delete and query calls for the microphone data table, where
 * deviceMac is the field these methods look rows up by. The constructor initialises the shared
 * DaoManager and keeps one DAO that the later calls reuse. Most methods catch exceptions and
 * return false, but deleteMac and queryByWhereDeviceMac let greenDAO exceptions reach the caller.
 */
package com.fenlerix.bluetoothled.util.view.db;

import android.content.Context;

import com.fenlerix.bluetoothled.greendao.MicrophoneGreenDaoDataBeanDao;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.query.DeleteQuery;
import org.greenrobot.greendao.query.QueryBuilder;

public class MicrophoneDaoDataUtils {
    private DaoManager mManager;
    /**
     * Taken from the session once in the constructor, so every call on this instance uses that
     * same DAO.
     */
    private final MicrophoneGreenDaoDataBeanDao microphoneGreenDaoDataBeanDao;


    /**
     * 完成Microphone的增、删、改、查。
     */
    public MicrophoneDaoDataUtils(Context context) {
        mManager = DaoManager.getInstance();
        mManager.init(context);
        microphoneGreenDaoDataBeanDao = mManager.getDaoSession().getMicrophoneGreenDaoDataBeanDao();
    }


    /**
     * 完成Microphone插入，已存在相同deviceMac的数据时不插入并返回false。
     */
    public boolean insertMicrophoneBean(MicrophoneGreenDaoDataBean microphoneGreenDaoDataBean) {
        boolean flag = false;
        try {
            List<MicrophoneGreenDaoDataBean> list = mManager.getDaoSession()
                    .queryBuilder(MicrophoneGreenDaoDataBean.class)
                    .where(MicrophoneGreenDaoDataBeanDao
                            .Properties.DeviceMac.eq(microphoneGreenDaoDataBean.getDeviceMac())).list();
            // A row with the same deviceMac already exists, so the row is left untouched and the
            // method returns false without inserting.
            if (list.size() > 0) {
                return flag;
            }
            // Uses plain insert, which throws on a primary key conflict; the catch turns that into
            // false.
            flag = microphoneGreenDaoDataBeanDao.insert(microphoneGreenDaoDataBean) != -1;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return flag;
    }

    public boolean insertOrReplaceMicrophoneBean(MicrophoneGreenDaoDataBean microphoneGreenDaoDataBean) {
        boolean flag = false;
        try {
            // Skips the deviceMac check, so a bean whose key is already stored overwrites that
            // row.
            flag = microphoneGreenDaoDataBeanDao.insertOrReplace(microphoneGreenDaoDataBean) != -1;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return flag;
    }

    /**
     * 完成Microphone更新，指的是更新已经存在的表字段。
     */
    public boolean updateMicrophoneBean(MicrophoneGreenDaoDataBean microphoneGreenDaoDataBean) {
        boolean flag = false;
        try {
            microphoneGreenDaoDataBeanDao.update(microphoneGreenDaoDataBean);
            flag = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return flag;
    }

    /**
     * 完成删除
     */
    public boolean deleteMicrophoneBean(MicrophoneGreenDaoDataBean microphoneGreenDaoDataBean) {
        boolean flag = false;
        try {
            //按照主键删除
            microphoneGreenDaoDataBeanDao.delete(microphoneGreenDaoDataBean);
            flag = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return flag;
    }

    /**
     * 完成删除：根据deviceMac删除对应数据MicrophoneGreenDaoDataBean某行
     */
    public void deleteMac(String deviceMac) {
        // No try/catch here, so failures propagate. It runs a SQL delete without detaching
        // matching entities, so already loaded objects stay in the session's identity scope.
        microphoneGreenDaoDataBeanDao.queryBuilder().where(MicrophoneGreenDaoDataBeanDao
                .Properties.DeviceMac.eq(deviceMac)).buildDelete().executeDeleteWithoutDetachingEntities();
    }

    /**
     * 根据deviceMac查询对应数据MicrophoneGreenDaoDataBean某行
     */
    public MicrophoneGreenDaoDataBean queryByWhereDeviceMac(String deviceMac) {
        // unique() returns null when no row matches and throws if more than one does; that
        // exception is not caught here.
        MicrophoneGreenDaoDataBean build = microphoneGreenDaoDataBeanDao.queryBuilder().where(MicrophoneGreenDaoDataBeanDao
                .Properties.DeviceMac.eq(deviceMac)).build().unique();
        return build;
    }

    /**
     * 删除表MicrophoneGreenDaoDataBean中传入集合对应的多行数据
     */
    public boolean deleteList(List<MicrophoneGreenDaoDataBean> list) {
        boolean flag = false;
        try {
            microphoneGreenDaoDataBeanDao.deleteInTx(list);

            flag = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return flag;
    }

    /**
     * 完成删除：根据deviceMac集合批量删除
     */
    public boolean deleteMacList(List<String> deviceMacList) {
        boolean flag = false;
        try {
            // A null or empty list skips the delete, and the method still reports true.
            if (deviceMacList != null && !deviceMacList.isEmpty()) {
                QueryBuilder<MicrophoneGreenDaoDataBean> microphoneGreenDaoDataBeanQueryBuilder = microphoneGreenDaoDataBeanDao.queryBuilder();
                Property deviceMacProperty = MicrophoneGreenDaoDataBeanDao.Properties.DeviceMac;
                // The IN clause removes every row whose deviceMac is in the list, all in one
                // statement.
                microphoneGreenDaoDataBeanQueryBuilder.where(deviceMacProperty.in(deviceMacList));
                DeleteQuery<MicrophoneGreenDaoDataBean> microphoneGreenDaoDataBeanDeleteQuery = microphoneGreenDaoDataBeanQueryBuilder.buildDelete();
                microphoneGreenDaoDataBeanDeleteQuery.executeDeleteWithoutDetachingEntities();
            }
            flag = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return flag;
    }

    /**
     * 完成删除,删除全部数据
     */
    public boolean deleteAll() {
        boolean flag = false;
        try {
            microphoneGreenDaoDataBeanDao.deleteAll();
            flag = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return flag;
    }

    /**
     *查询所有列表
     */
    public List<MicrophoneGreenDaoDataBean> queryAll() {
        // Starts from an empty list, so a failed query returns an empty list, never null.
        List<MicrophoneGreenDaoDataBean> microphoneGreenDaoDataBeanList=new ArrayList<>();
        try {
            microphoneGreenDaoDataBeanList.addAll(microphoneGreenDaoDataBeanDao.queryBuilder().list());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return  microphoneGreenDaoDataBeanList ;
    }
}
