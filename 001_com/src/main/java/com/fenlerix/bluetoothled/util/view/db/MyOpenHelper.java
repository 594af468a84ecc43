/*
 * Upgrades the app's greenDAO SQLite database by running one MigrationHelper migration per entity
 * table, in a fixed sequence of six tables. Each migration gets its own listener, whose create and
 * drop callbacks name only that migration's DAO, so one migration never rebuilds another table.
 * The helper is built with the same context, name and cursor factory as DaoMaster.OpenHelper, and
 * only the upgrade path is overridden here.
 */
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
 * Creating a brand-new database is left to DaoMaster.OpenHelper; this subclass changes only what
 * happens when an existing database is older than the schema.
 */
public class MyOpenHelper extends DaoMaster.OpenHelper{

    public MyOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
        // The schema version that decides whether onUpgrade runs comes from DaoMaster.OpenHelper,
        // not from these arguments.
        super(context, name, factory);
    }

    /**
     * Android runs this only when the stored schema version is lower than the one DaoMaster
     * declares. Each migrate call backs up the given DAO's table, rebuilds that table through the
     * listener, then copies back only the columns present in both old and new layouts; new columns
     * start empty.
     */
    @Override
    public void onUpgrade(Database db, int oldVersion, int newVersion) {

        /*** 每添加一张表，就在下面添加相应的更换调用方法 */

        MigrationHelper.migrate(db, new MigrationHelper.ReCreateAllTableListener() {
            // The DAO class in these callbacks has to be the same class passed as migrate's last
            // argument; if they differ, the backed-up data and the recreated table belong to
            // different tables.
            @Override
            public void onCreateAllTables(Database db, boolean ifNotExists) {
                // Builds the table named in this call from the current entity definition, so
                // columns added to the entity exist after the upgrade.
                DeviceModeParamsBeanDao.createTable(db, ifNotExists);
            }

            @Override
            public void onDropAllTables(Database db, boolean ifExists) {
                // Drops only the table named in this call.
                DeviceModeParamsBeanDao.dropTable(db, ifExists);
            }
        }, DeviceModeParamsBeanDao.class);
        // Each migrate call returns before the next starts, so tables are migrated one at a time
        // in the order written here.
        MigrationHelper.migrate(db, new MigrationHelper.ReCreateAllTableListener() {
            @Override
            public void onCreateAllTables(Database db, boolean ifNotExists) {
                LightEffetBeanDao.createTable(db, ifNotExists);
            }

            @Override
            public void onDropAllTables(Database db, boolean ifExists) {
                LightEffetBeanDao.dropTable(db, ifExists);
            }
        }, LightEffetBeanDao.class);
        // The rebuilt table takes its layout from MicrophoneGreenDaoDataBean, including the unique
        // constraint on deviceMac; rows copied back keep the MAC values they already had.
        MigrationHelper.migrate(db, new MigrationHelper.ReCreateAllTableListener() {
            @Override
            public void onCreateAllTables(Database db, boolean ifNotExists) {
                MicrophoneGreenDaoDataBeanDao.createTable(db, ifNotExists);
            }

            @Override
            public void onDropAllTables(Database db, boolean ifExists) {
                MicrophoneGreenDaoDataBeanDao.dropTable(db, ifExists);
            }
        }, MicrophoneGreenDaoDataBeanDao.class);
        MigrationHelper.migrate(db, new MigrationHelper.ReCreateAllTableListener() {
            @Override
            public void onCreateAllTables(Database db, boolean ifNotExists) {
                PowerGreenDaoDataBeanDao.createTable(db, ifNotExists);
            }

            @Override
            public void onDropAllTables(Database db, boolean ifExists) {
                PowerGreenDaoDataBeanDao.dropTable(db, ifExists);
            }
        }, PowerGreenDaoDataBeanDao.class);
        MigrationHelper.migrate(db, new MigrationHelper.ReCreateAllTableListener() {
            @Override
            public void onCreateAllTables(Database db, boolean ifNotExists) {
                RecordsBeanDao.createTable(db, ifNotExists);
            }

            @Override
            public void onDropAllTables(Database db, boolean ifExists) {
                RecordsBeanDao.dropTable(db, ifExists);
            }
        }, RecordsBeanDao.class);
        // Last migration in the sequence; a table added to the schema without its own block here
        // keeps its old layout after an upgrade.
        MigrationHelper.migrate(db, new MigrationHelper.ReCreateAllTableListener() {
            @Override
            public void onCreateAllTables(Database db, boolean ifNotExists) {
                SwatchesBeanDao.createTable(db, ifNotExists);
            }

            @Override
            public void onDropAllTables(Database db, boolean ifExists) {
                SwatchesBeanDao.dropTable(db, ifExists);
            }
        }, SwatchesBeanDao.class);

    }
}
