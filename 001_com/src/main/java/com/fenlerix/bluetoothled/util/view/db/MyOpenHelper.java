package com.fenlerix.bluetoothled.util.view.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.github.yuweiguocn.library.greendao.MigrationHelper;
import com.fenlerix.bluetoothled.greendao.DaoMaster;
import com.fenlerix.bluetoothled.greendao.DeviceModeParamsBeanDao;
import com.fenlerix.bluetoothled.greendao.LightEffetBeanDao;
import com.fenlerix.bluetoothled.greendao.MicrophoneGreenDaoDataBeanDao;
import com.fenlerix.bluetoothled.greendao.PowerGreenDaoDataBeanDao;
import com.fenlerix.bluetoothled.greendao.RecordsBeanDao;
import com.fenlerix.bluetoothled.greendao.SwatchesBeanDao;

import org.greenrobot.greendao.database.Database;

/**
 * Upgrade helper that keeps the rows of each listed table across a schema change instead of
 * letting the generated helper drop all data.
 */
public class MyOpenHelper extends DaoMaster.OpenHelper{

    public MyOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
        super(context, name, factory);
    }

    /**
     * Android runs this only when the stored schema version is lower than the one DaoMaster
     * declares. Each migrate call backs up the given DAO's table, rebuilds the schema through the
     * listener, then copies back only the columns present in both old and new layouts; new columns
     * start empty.
     */
    @Override
    public void onUpgrade(Database db, int oldVersion, int newVersion) {

        /*** 每添加一张表，就在下面添加相应的更换调用方法 */

        MigrationHelper.migrate(db, new MigrationHelper.ReCreateAllTableListener() {
            @Override
            public void onCreateAllTables(Database db, boolean ifNotExists) {
                // Builds every generated table from the current entity definitions, so columns
                // added to an entity exist after the upgrade.
                DaoMaster.createAllTables(db, ifNotExists);
            }

            @Override
            public void onDropAllTables(Database db, boolean ifExists) {
                // Drops every generated table, not only the one named in this call.
                DaoMaster.dropAllTables(db, ifExists);
            }
        }, DeviceModeParamsBeanDao.class);
        MigrationHelper.migrate(db, new MigrationHelper.ReCreateAllTableListener() {
            @Override
            public void onCreateAllTables(Database db, boolean ifNotExists) {
                DaoMaster.createAllTables(db, ifNotExists);
            }

            @Override
            public void onDropAllTables(Database db, boolean ifExists) {
                DaoMaster.dropAllTables(db, ifExists);
            }
        }, LightEffetBeanDao.class);
        MigrationHelper.migrate(db, new MigrationHelper.ReCreateAllTableListener() {
            @Override
            public void onCreateAllTables(Database db, boolean ifNotExists) {
                DaoMaster.createAllTables(db, ifNotExists);
            }

            @Override
            public void onDropAllTables(Database db, boolean ifExists) {
                DaoMaster.dropAllTables(db, ifExists);
            }
        }, MicrophoneGreenDaoDataBeanDao.class);
        MigrationHelper.migrate(db, new MigrationHelper.ReCreateAllTableListener() {
            @Override
            public void onCreateAllTables(Database db, boolean ifNotExists) {
                DaoMaster.createAllTables(db, ifNotExists);
            }

            @Override
            public void onDropAllTables(Database db, boolean ifExists) {
                DaoMaster.dropAllTables(db, ifExists);
            }
        }, PowerGreenDaoDataBeanDao.class);
        MigrationHelper.migrate(db, new MigrationHelper.ReCreateAllTableListener() {
            @Override
            public void onCreateAllTables(Database db, boolean ifNotExists) {
                DaoMaster.createAllTables(db, ifNotExists);
            }

            @Override
            public void onDropAllTables(Database db, boolean ifExists) {
                DaoMaster.dropAllTables(db, ifExists);
            }
        }, RecordsBeanDao.class);
        MigrationHelper.migrate(db, new MigrationHelper.ReCreateAllTableListener() {
            @Override
            public void onCreateAllTables(Database db, boolean ifNotExists) {
                DaoMaster.createAllTables(db, ifNotExists);
            }

            @Override
            public void onDropAllTables(Database db, boolean ifExists) {
                DaoMaster.dropAllTables(db, ifExists);
            }
        }, SwatchesBeanDao.class);

    }
}
