/*
 * Stores colour swatches (SwatchesBean) through the DaoManager session, in the same way as the
 * other helpers here. A swatch is inserted only when no stored swatch has the same name. Update
 * and delete go by the entity's key, and listing returns every row. Write methods print any
 * exception and return false, and queryAll returns null on failure.
 */
package com.fenlerix.bluetoothled.util.view.db;

import android.content.Context;

import com.fenlerix.bluetoothled.bean.SwatchesBean;
import com.fenlerix.bluetoothled.greendao.SwatchesBeanDao;

import java.util.List;

public class SwatchesUtils {

    //**************************** 主对象 ****************************
    private DaoManager mManager;

    /**
     * 构造函数
     * @param context
     */
    public SwatchesUtils(Context context){
        mManager = DaoManager.getInstance();
        mManager.init(context);
    }

    /**
     * 单数据表，插入数据
     * @param swatches 需要插入的数据
     * @return 标志
     */
    public boolean insertSwatches(SwatchesBean swatches){
        // The name check means that a second swatch named "Red" returns false while the first one
        // stays untouched.
        try {
            //根据当前名称查询 数据库表记录个数 个数>0 return false;
            List<SwatchesBean> list = mManager.getDaoSession()
                    .queryBuilder(SwatchesBean.class)
                    .where(SwatchesBeanDao.Properties.Name.eq(swatches.getName())).list();
            if(list.size() > 0){
                return false;
            }
            // Reached only for a new name. Replacement happens on the primary key, and -1 means
            // the write failed.
            long saveNum = mManager.getDaoSession().getSwatchesBeanDao().insertOrReplace(swatches);
            return saveNum != -1;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 单数据表，修改数据，并保存
     * @param swatches 需要修改的数据
     * @return 标志
     */
    public boolean updateSwatches(SwatchesBean swatches){
        try {
            // The session finds the DAO from the entity's class and updates the row by its key.
            mManager.getDaoSession().update(swatches);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 单数据表，删除数据
     * @param swatches 需要删除的数据
     * @return 标志
     */
    public boolean deleteSwatches(SwatchesBean swatches){
        try {
            // Deletes the swatch whose key matches this entity.
            mManager.getDaoSession().delete(swatches);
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
    public boolean deleteList(List<SwatchesBean> list){
        try {
            // Deletes all listed swatches in one transaction.
            mManager.getDaoSession().getSwatchesBeanDao().deleteInTx(list);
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
    public List<SwatchesBean> queryAll(){
        try {
            // The list is in table order. A failed query gives null rather than an empty list.
            return mManager.getDaoSession().queryBuilder(SwatchesBean.class).list();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
