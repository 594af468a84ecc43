/*
 * Keeps saved color swatches in their greenDAO table through the shared DaoManager session,
 * treating names as unique on insert. Every method catches any exception, prints it and returns
 * false or null instead of throwing.
 */
package com.fenlerix.bluetoothled.view.db;

import com.fenlerix.bluetoothled.util.view.db.DaoManager;
import android.content.Context;

import com.fenlerix.bluetoothled.bean.SwatchesBean;
import com.fenlerix.bluetoothled.greendao.SwatchesBeanDao;

import java.util.List;

/**
 * 色卡
 */

public class SwatchesUtils {

    private DaoManager mManager;


    /**
     * Fetches the DaoManager singleton and initializes it with the context before any query.
     */
    public SwatchesUtils(Context context) {
        mManager = DaoManager.getInstance();
        mManager.init(context);
    }

    /**
     * A swatch whose Name is already stored is skipped and false is returned, the same result as a
     * failed write. Otherwise insertOrReplace runs, and a returned row id of -1 also means false.
     */
    public boolean insertSwatches(SwatchesBean entity) {
        boolean flag = false;
        try {
            List<SwatchesBean> nameList = mManager.getDaoSession().queryBuilder(SwatchesBean.class).where(SwatchesBeanDao.Properties.Name.eq(entity.getName())).list();
            if (nameList.size() > 0) {

            } else {
                flag = mManager.getDaoSession().getSwatchesBeanDao().insertOrReplace(entity) == -1 ? false : true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return flag;
    }

    /**
     * true means only that update did not throw.
     */
    public boolean updateSwatches(SwatchesBean entity) {
        boolean flag = false;
        try {
            mManager.getDaoSession().update(entity);
            flag = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return flag;
    }

    public boolean deleteSwatches(SwatchesBean entity) {
        boolean flag = false;
        try {
            mManager.getDaoSession().delete(entity);
            flag = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return flag;
    }

    public boolean deleteList(List<SwatchesBean> entity) {
        boolean flag = false;
        try {
            mManager.getDaoSession().getSwatchesBeanDao().deleteInTx(entity);
            flag = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return flag;
    }

    /**
     * Returns the rows with no ordering applied, or null if the query threw.
     */
    public List<SwatchesBean> queryAll() {
        List<SwatchesBean> list = null;
        try {
            list = mManager.getDaoSession().queryBuilder(SwatchesBean.class).list();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }
}
