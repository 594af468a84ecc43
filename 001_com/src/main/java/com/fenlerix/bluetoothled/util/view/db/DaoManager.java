/*
 * Lazily builds and caches a single DaoMaster and DaoSession for the app. getInstance hands out
 * the shared manager, init stores a context, and the first getDaoMaster opens the writable
 * database through MyOpenHelper. init must run before that first call, since the helper is built
 * from the stored context.
 */
package com.fenlerix.bluetoothled.util.view.db;

import android.content.Context;

import com.fenlerix.bluetoothled.greendao.DaoMaster;
import com.fenlerix.bluetoothled.greendao.DaoSession;

/**
 * One greenDAO session over the app's database "greendao_led" (the name DataCleaner removes),
 * opened through MyOpenHelper so upgrades keep the rows.
 */
public class DaoManager {

    private static final String DB_NAME = "greendao_led";

    private static volatile DaoManager instance;

    private Context context;
    private MyOpenHelper helper;
    private DaoMaster daoMaster;
    private DaoSession daoSession;

    private DaoManager() {
    }

    public static DaoManager getInstance() {
        if (instance == null) {
            synchronized (DaoManager.class) {
                if (instance == null) {
                    instance = new DaoManager();
                }
            }
        }
        return instance;
    }

    public void init(Context context) {
        // Prefers the application context so the cached helper does not hold on to an activity.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    /**
     * Synchronized so two threads cannot both see null and open the database twice; getDaoSession
     * locks the same way.
     */
    public synchronized DaoMaster getDaoMaster() {
        if (daoMaster == null) {
            helper = new MyOpenHelper(context, DB_NAME, null);
            daoMaster = new DaoMaster(helper.getWritableDatabase());
        }
        return daoMaster;
    }

    public synchronized DaoSession getDaoSession() {
        if (daoSession == null) {
            daoSession = getDaoMaster().newSession();
        }
        return daoSession;
    }
}
