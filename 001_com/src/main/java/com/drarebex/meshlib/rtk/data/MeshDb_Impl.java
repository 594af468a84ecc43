/*
 * Concrete Room database for the mesh data: it creates, validates and clears eight tables and
 * hands out one DAO implementation per table. Room asks createOpenHelper for a helper when the
 * database is first opened; the delegate built there creates the schema on a fresh file, checks an
 * existing file against the expected columns, foreign keys and indices, and turns on foreign key
 * enforcement every time a connection opens. Every table except mesh_network has a mesh_uuid
 * column that references mesh_network with ON DELETE CASCADE, so removing one network row removes
 * everything that belongs to it. The DAO getters use double-checked locking on volatile fields, so
 * each DAO is built at most once per database instance.
 */
package com.drarebex.meshlib.rtk.data;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Extends MeshDb so the helpers there can reach the DAO objects created here; the DAO fields are
 * public and volatile for the lazy getters further down.
 */
public final class MeshDb_Impl extends MeshDb {
    /**
     * Null until getNetworkDao first runs; MeshDb casts that getter's result to this type to use
     * its db handle and adapters.
     */
    public volatile NetworkDao_Impl _networkDao;

    public volatile AppKeyDao_Impl _appKeyDao;

    public volatile NetKeyDao_Impl _netKeyDao;

    public volatile ProvisionerDao_Impl _provisionerDao;

    public volatile NodeDao_Impl _nodeDao;

    public volatile GroupDao_Impl _groupDao;

    public volatile SceneDao_Impl _sceneDao;

    public volatile SchedulerDao_Impl _schedulerDao;

    @Override
    public final SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // Delegate(2) sets schema version 2. The two strings passed after the delegate are
        // identity hashes that Room compares with the one stored in room_master_table when an
        // existing file opens; the first must equal the value written by createAllTables below.
        final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(2) {
            @Override
            public void createAllTables(SupportSQLiteDatabase _db) {
                // mesh_uuid is the primary key that every other table references; last_selected
                // holds 0 or 1 and is read back by MeshDb.getSelectedNetwork.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `mesh_network` (`mesh_uuid` TEXT NOT NULL, `mesh_name` TEXT, `last_group` INTEGER NOT NULL, `seq` INTEGER NOT NULL, `iv_index` INTEGER NOT NULL, `last_selected` INTEGER NOT NULL, PRIMARY KEY(`mesh_uuid`))");
                // Provisioner rows get autoincremented ids and are dropped together with their
                // network; scenes is NOT NULL, so an insert without it fails.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `mesh_provisioner` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT, `last_selected` INTEGER NOT NULL, `address` INTEGER NOT NULL, `ranges_low` INTEGER NOT NULL, `ranges_high` INTEGER NOT NULL, `scenes` TEXT NOT NULL, `mesh_uuid` TEXT NOT NULL, `uuid` TEXT, FOREIGN KEY(`mesh_uuid`) REFERENCES `mesh_network`(`mesh_uuid`) ON UPDATE NO ACTION ON DELETE CASCADE )");
                // Each child table gets a non-unique index on mesh_uuid, which lets cascade
                // deletes and per-network lookups find rows without scanning the whole table.
                _db.execSQL("CREATE INDEX IF NOT EXISTS `index_mesh_provisioner_mesh_uuid` ON `mesh_provisioner` (`mesh_uuid`)");
                // index and key are wrapped in backticks because both words are SQL keywords; key
                // is a nullable TEXT column here.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `mesh_net_key` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT, `index` INTEGER NOT NULL, `key` TEXT, `min_security` INTEGER NOT NULL, `mesh_uuid` TEXT NOT NULL, FOREIGN KEY(`mesh_uuid`) REFERENCES `mesh_network`(`mesh_uuid`) ON UPDATE NO ACTION ON DELETE CASCADE )");
                _db.execSQL("CREATE INDEX IF NOT EXISTS `index_mesh_net_key_mesh_uuid` ON `mesh_net_key` (`mesh_uuid`)");
                // Same layout as mesh_net_key except that the NOT NULL integer bound_network takes
                // the place of min_security.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `mesh_app_key` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT, `index` INTEGER NOT NULL, `key` TEXT, `bound_network` INTEGER NOT NULL, `mesh_uuid` TEXT NOT NULL, FOREIGN KEY(`mesh_uuid`) REFERENCES `mesh_network`(`mesh_uuid`) ON UPDATE NO ACTION ON DELETE CASCADE )");
                _db.execSQL("CREATE INDEX IF NOT EXISTS `index_mesh_app_key_mesh_uuid` ON `mesh_app_key` (`mesh_uuid`)");
                // A group row keeps its own address and parent_address; MeshGroup treats parent 0
                // as a top-level group.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `mesh_group` (`mesh_uuid` TEXT NOT NULL, `name` TEXT, `address` INTEGER NOT NULL, `parent_address` INTEGER NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, FOREIGN KEY(`mesh_uuid`) REFERENCES `mesh_network`(`mesh_uuid`) ON UPDATE NO ACTION ON DELETE CASCADE )");
                _db.execSQL("CREATE INDEX IF NOT EXISTS `index_mesh_group_mesh_uuid` ON `mesh_group` (`mesh_uuid`)");
                // The widest table: columns ending in _json and the other descriptive fields are
                // nullable TEXT, and the autoincrement id is declared last.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `mesh_node` (`mesh_uuid` TEXT NOT NULL, `name` TEXT, `node_address` INTEGER NOT NULL, `device_key` TEXT, `is_provisioned` INTEGER NOT NULL, `node_identity` INTEGER NOT NULL, `proxy_identity` INTEGER NOT NULL, `node_info` TEXT, `excluded` INTEGER NOT NULL, `configuration_src` INTEGER NOT NULL, `security_eleMap` TEXT, `lights_json` TEXT, `app_keys_json` TEXT, `excluded_bd_address_json` TEXT, `seq` INTEGER NOT NULL, `timeStamp` INTEGER NOT NULL, `node_version` TEXT, `node_trace` TEXT, `node_product_id` TEXT, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, FOREIGN KEY(`mesh_uuid`) REFERENCES `mesh_network`(`mesh_uuid`) ON UPDATE NO ACTION ON DELETE CASCADE )");
                _db.execSQL("CREATE INDEX IF NOT EXISTS `index_mesh_node_mesh_uuid` ON `mesh_node` (`mesh_uuid`)");
                _db.execSQL("CREATE TABLE IF NOT EXISTS `mesh_scene` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT, `number` INTEGER NOT NULL, `mesh_uuid` TEXT NOT NULL, FOREIGN KEY(`mesh_uuid`) REFERENCES `mesh_network`(`mesh_uuid`) ON UPDATE NO ACTION ON DELETE CASCADE )");
                _db.execSQL("CREATE INDEX IF NOT EXISTS `index_mesh_scene_mesh_uuid` ON `mesh_scene` (`mesh_uuid`)");
                // date is NOT NULL, unlike name and color, so every scheduler row must carry a
                // date string.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `mesh_scheduler` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `mesh_uuid` TEXT NOT NULL, `node_address` INTEGER NOT NULL, `number` INTEGER NOT NULL, `name` TEXT, `function` INTEGER NOT NULL, `weekDay` INTEGER NOT NULL, `date` TEXT NOT NULL, `hour` INTEGER NOT NULL, `minute` INTEGER NOT NULL, `seconds` INTEGER NOT NULL, `color` TEXT, `gradient` INTEGER NOT NULL, `scene` INTEGER NOT NULL, FOREIGN KEY(`mesh_uuid`) REFERENCES `mesh_network`(`mesh_uuid`) ON UPDATE NO ACTION ON DELETE CASCADE )");
                _db.execSQL("CREATE INDEX IF NOT EXISTS `index_mesh_scheduler_mesh_uuid` ON `mesh_scheduler` (`mesh_uuid`)");
                // room_master_table records the identity hash so that the next open can tell
                // whether the stored schema matches this code.
                _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // The stored hash must equal the first hash given to RoomOpenHelper; if a later
                // build changes the schema and its hash, Room no longer treats the file as
                // matching.
                _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '9d97541f4ed14ffaaad690810d5b4fe9')");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase _db) {
                // Used when Room rebuilds the database destructively: all eight tables are dropped
                // with their data, and only then are the registered callbacks told.
                _db.execSQL("DROP TABLE IF EXISTS `mesh_network`");
                _db.execSQL("DROP TABLE IF EXISTS `mesh_provisioner`");
                _db.execSQL("DROP TABLE IF EXISTS `mesh_net_key`");
                _db.execSQL("DROP TABLE IF EXISTS `mesh_app_key`");
                _db.execSQL("DROP TABLE IF EXISTS `mesh_group`");
                _db.execSQL("DROP TABLE IF EXISTS `mesh_node`");
                _db.execSQL("DROP TABLE IF EXISTS `mesh_scene`");
                _db.execSQL("DROP TABLE IF EXISTS `mesh_scheduler`");
                // mCallbacks is null when no RoomDatabase.Callback was registered, so the loop is
                // guarded.
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onDestructiveMigration(_db);
                    }
                }
            }

            @Override
            protected void onCreate(SupportSQLiteDatabase _db) {
                // Runs after createAllTables on a brand-new file, so registered callbacks see the
                // empty schema.
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onCreate(_db);
                    }
                }
            }

            @Override
            public void onOpen(SupportSQLiteDatabase _db) {
                // Stores the open handle first so the invalidation tracker and the callbacks below
                // work against this connection.
                mDatabase = _db;
                _db.execSQL("PRAGMA foreign_keys = ON");
                // Attaches the tracker built in createInvalidationTracker to this connection so
                // table changes reach observers.
                internalInitInvalidationTracker(_db);
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onOpen(_db);
                    }
                }
            }

            @Override
            public void onPreMigrate(SupportSQLiteDatabase _db) {
                // Removes full-text search sync triggers before a migration runs; this schema
                // declares no full-text tables.
                DBUtil.dropFtsSyncTriggers(_db);
            }

            @Override
            public void onPostMigrate(SupportSQLiteDatabase _db) {
            }

            @Override
            protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
                // Each block builds the expected TableInfo for one table, reads the real one from
                // the file and stops at the first mismatch, returning a message with the table,
                // its entity class and both descriptions.
                final HashMap<String, TableInfo.Column> _columnsMeshNetwork = new HashMap<String, TableInfo.Column>(6);
                // The fourth argument is the column's position in the primary key: 1 for
                // mesh_uuid, 0 for every column outside it; true means NOT NULL and must match
                // createAllTables.
                _columnsMeshNetwork.put("mesh_uuid", new TableInfo.Column("mesh_uuid", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsMeshNetwork.put("mesh_name", new TableInfo.Column("mesh_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsMeshNetwork.put("last_group", new TableInfo.Column("last_group", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsMeshNetwork.put("seq", new TableInfo.Column("seq", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsMeshNetwork.put("iv_index", new TableInfo.Column("iv_index", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsMeshNetwork.put("last_selected", new TableInfo.Column("last_selected", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                // mesh_network references no other table and has no explicit index, so both sets
                // are empty.
                final HashSet<TableInfo.ForeignKey> _foreignKeysMeshNetwork = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesMeshNetwork = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoMeshNetwork = new TableInfo("mesh_network", _columnsMeshNetwork, _foreignKeysMeshNetwork, _indicesMeshNetwork);
                final TableInfo _existingMeshNetwork = TableInfo.read(_db, "mesh_network");
                // Any difference in column type, nullability, key position, foreign key or index
                // fails validation, and Room then refuses to open the database.
                if (!_infoMeshNetwork.equals(_existingMeshNetwork)) {
                    return new RoomOpenHelper.ValidationResult(false, "mesh_network(com.drarebex.meshlib.rtk.data.MeshNetwork).\n"
                            + " Expected:\n" + _infoMeshNetwork + "\n"
                            + " Found:\n" + _existingMeshNetwork);
                }
                final HashMap<String, TableInfo.Column> _columnsMeshProvisioner = new HashMap<String, TableInfo.Column>(9);
                // id is the only primary key column, position 1; AUTOINCREMENT itself is not part
                // of what TableInfo compares.
                _columnsMeshProvisioner.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsMeshProvisioner.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsMeshProvisioner.put("last_selected", new TableInfo.Column("last_selected", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsMeshProvisioner.put("address", new TableInfo.Column("address", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsMeshProvisioner.put("ranges_low", new TableInfo.Column("ranges_low", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsMeshProvisioner.put("ranges_high", new TableInfo.Column("ranges_high", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                // scenes is NOT NULL both here and in the CREATE statement; changing it in only
                // one place would fail validation on the next open.
                _columnsMeshProvisioner.put("scenes", new TableInfo.Column("scenes", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsMeshProvisioner.put("mesh_uuid", new TableInfo.Column("mesh_uuid", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsMeshProvisioner.put("uuid", new TableInfo.Column("uuid", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysMeshProvisioner = new HashSet<TableInfo.ForeignKey>(1);
                // The arguments are referenced table, ON DELETE action, ON UPDATE action, local
                // columns and referenced columns, and they mirror the REFERENCES clause in
                // createAllTables.
                _foreignKeysMeshProvisioner.add(new TableInfo.ForeignKey("mesh_network", "CASCADE", "NO ACTION", Arrays.asList("mesh_uuid"), Arrays.asList("mesh_uuid")));
                final HashSet<TableInfo.Index> _indicesMeshProvisioner = new HashSet<TableInfo.Index>(1);
                // A non-unique ascending index on mesh_uuid; its name must equal the one used in
                // CREATE INDEX, or the check fails.
                _indicesMeshProvisioner.add(new TableInfo.Index("index_mesh_provisioner_mesh_uuid", false, Arrays.asList("mesh_uuid"), Arrays.asList("ASC")));
                final TableInfo _infoMeshProvisioner = new TableInfo("mesh_provisioner", _columnsMeshProvisioner, _foreignKeysMeshProvisioner, _indicesMeshProvisioner);
                final TableInfo _existingMeshProvisioner = TableInfo.read(_db, "mesh_provisioner");
                if (!_infoMeshProvisioner.equals(_existingMeshProvisioner)) {
                    return new RoomOpenHelper.ValidationResult(false, "mesh_provisioner(com.drarebex.meshlib.rtk.data.MeshProvisioner).\n"
                            + " Expected:\n" + _infoMeshProvisioner + "\n"
                            + " Found:\n" + _existingMeshProvisioner);
                }
                final HashMap<String, TableInfo.Column> _columnsMeshNetKey = new HashMap<String, TableInfo.Column>(6);
                _columnsMeshNetKey.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsMeshNetKey.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsMeshNetKey.put("index", new TableInfo.Column("index", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                // key is nullable TEXT here and in the CREATE statement.
                _columnsMeshNetKey.put("key", new TableInfo.Column("key", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsMeshNetKey.put("min_security", new TableInfo.Column("min_security", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsMeshNetKey.put("mesh_uuid", new TableInfo.Column("mesh_uuid", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysMeshNetKey = new HashSet<TableInfo.ForeignKey>(1);
                _foreignKeysMeshNetKey.add(new TableInfo.ForeignKey("mesh_network", "CASCADE", "NO ACTION", Arrays.asList("mesh_uuid"), Arrays.asList("mesh_uuid")));
                final HashSet<TableInfo.Index> _indicesMeshNetKey = new HashSet<TableInfo.Index>(1);
                _indicesMeshNetKey.add(new TableInfo.Index("index_mesh_net_key_mesh_uuid", false, Arrays.asList("mesh_uuid"), Arrays.asList("ASC")));
                final TableInfo _infoMeshNetKey = new TableInfo("mesh_net_key", _columnsMeshNetKey, _foreignKeysMeshNetKey, _indicesMeshNetKey);
                final TableInfo _existingMeshNetKey = TableInfo.read(_db, "mesh_net_key");
                if (!_infoMeshNetKey.equals(_existingMeshNetKey)) {
                    return new RoomOpenHelper.ValidationResult(false, "mesh_net_key(com.drarebex.meshlib.rtk.data.MeshNetKey).\n"
                            + " Expected:\n" + _infoMeshNetKey + "\n"
                            + " Found:\n" + _existingMeshNetKey);
                }
                final HashMap<String, TableInfo.Column> _columnsMeshAppKey = new HashMap<String, TableInfo.Column>(6);
                _columnsMeshAppKey.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsMeshAppKey.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsMeshAppKey.put("index", new TableInfo.Column("index", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsMeshAppKey.put("key", new TableInfo.Column("key", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsMeshAppKey.put("bound_network", new TableInfo.Column("bound_network", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsMeshAppKey.put("mesh_uuid", new TableInfo.Column("mesh_uuid", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysMeshAppKey = new HashSet<TableInfo.ForeignKey>(1);
                _foreignKeysMeshAppKey.add(new TableInfo.ForeignKey("mesh_network", "CASCADE", "NO ACTION", Arrays.asList("mesh_uuid"), Arrays.asList("mesh_uuid")));
                final HashSet<TableInfo.Index> _indicesMeshAppKey = new HashSet<TableInfo.Index>(1);
                _indicesMeshAppKey.add(new TableInfo.Index("index_mesh_app_key_mesh_uuid", false, Arrays.asList("mesh_uuid"), Arrays.asList("ASC")));
                final TableInfo _infoMeshAppKey = new TableInfo("mesh_app_key", _columnsMeshAppKey, _foreignKeysMeshAppKey, _indicesMeshAppKey);
                final TableInfo _existingMeshAppKey = TableInfo.read(_db, "mesh_app_key");
                if (!_infoMeshAppKey.equals(_existingMeshAppKey)) {
                    return new RoomOpenHelper.ValidationResult(false, "mesh_app_key(com.drarebex.meshlib.rtk.data.MeshAppKey).\n"
                            + " Expected:\n" + _infoMeshAppKey + "\n"
                            + " Found:\n" + _existingMeshAppKey);
                }
                // id is listed last, as in the CREATE statement; the order of entries in the map
                // does not affect the comparison.
                final HashMap<String, TableInfo.Column> _columnsMeshGroup = new HashMap<String, TableInfo.Column>(5);
                _columnsMeshGroup.put("mesh_uuid", new TableInfo.Column("mesh_uuid", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsMeshGroup.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsMeshGroup.put("address", new TableInfo.Column("address", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsMeshGroup.put("parent_address", new TableInfo.Column("parent_address", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsMeshGroup.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysMeshGroup = new HashSet<TableInfo.ForeignKey>(1);
                _foreignKeysMeshGroup.add(new TableInfo.ForeignKey("mesh_network", "CASCADE", "NO ACTION", Arrays.asList("mesh_uuid"), Arrays.asList("mesh_uuid")));
                final HashSet<TableInfo.Index> _indicesMeshGroup = new HashSet<TableInfo.Index>(1);
                _indicesMeshGroup.add(new TableInfo.Index("index_mesh_group_mesh_uuid", false, Arrays.asList("mesh_uuid"), Arrays.asList("ASC")));
                final TableInfo _infoMeshGroup = new TableInfo("mesh_group", _columnsMeshGroup, _foreignKeysMeshGroup, _indicesMeshGroup);
                final TableInfo _existingMeshGroup = TableInfo.read(_db, "mesh_group");
                if (!_infoMeshGroup.equals(_existingMeshGroup)) {
                    return new RoomOpenHelper.ValidationResult(false, "mesh_group(com.drarebex.meshlib.rtk.data.MeshGroup).\n"
                            + " Expected:\n" + _infoMeshGroup + "\n"
                            + " Found:\n" + _existingMeshGroup);
                }
                // mesh_node rows map to ProvisionedNode, the entity named in the failure message
                // below.
                final HashMap<String, TableInfo.Column> _columnsMeshNode = new HashMap<String, TableInfo.Column>(19);
                _columnsMeshNode.put("mesh_uuid", new TableInfo.Column("mesh_uuid", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsMeshNode.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsMeshNode.put("node_address", new TableInfo.Column("node_address", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsMeshNode.put("device_key", new TableInfo.Column("device_key", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsMeshNode.put("is_provisioned", new TableInfo.Column("is_provisioned", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsMeshNode.put("node_identity", new TableInfo.Column("node_identity", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsMeshNode.put("proxy_identity", new TableInfo.Column("proxy_identity", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsMeshNode.put("node_info", new TableInfo.Column("node_info", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsMeshNode.put("excluded", new TableInfo.Column("excluded", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsMeshNode.put("configuration_src", new TableInfo.Column("configuration_src", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsMeshNode.put("security_eleMap", new TableInfo.Column("security_eleMap", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsMeshNode.put("lights_json", new TableInfo.Column("lights_json", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsMeshNode.put("app_keys_json", new TableInfo.Column("app_keys_json", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsMeshNode.put("excluded_bd_address_json", new TableInfo.Column("excluded_bd_address_json", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsMeshNode.put("seq", new TableInfo.Column("seq", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                // The spelling timeStamp has to match the CREATE statement for this column to be
                // found.
                _columnsMeshNode.put("timeStamp", new TableInfo.Column("timeStamp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsMeshNode.put("node_version", new TableInfo.Column("node_version", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsMeshNode.put("node_trace", new TableInfo.Column("node_trace", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsMeshNode.put("node_product_id", new TableInfo.Column("node_product_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsMeshNode.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysMeshNode = new HashSet<TableInfo.ForeignKey>(1);
                _foreignKeysMeshNode.add(new TableInfo.ForeignKey("mesh_network", "CASCADE", "NO ACTION", Arrays.asList("mesh_uuid"), Arrays.asList("mesh_uuid")));
                final HashSet<TableInfo.Index> _indicesMeshNode = new HashSet<TableInfo.Index>(1);
                _indicesMeshNode.add(new TableInfo.Index("index_mesh_node_mesh_uuid", false, Arrays.asList("mesh_uuid"), Arrays.asList("ASC")));
                final TableInfo _infoMeshNode = new TableInfo("mesh_node", _columnsMeshNode, _foreignKeysMeshNode, _indicesMeshNode);
                final TableInfo _existingMeshNode = TableInfo.read(_db, "mesh_node");
                if (!_infoMeshNode.equals(_existingMeshNode)) {
                    return new RoomOpenHelper.ValidationResult(false, "mesh_node(com.drarebex.meshlib.rtk.data.ProvisionedNode).\n"
                            + " Expected:\n" + _infoMeshNode + "\n"
                            + " Found:\n" + _existingMeshNode);
                }
                final HashMap<String, TableInfo.Column> _columnsMeshScene = new HashMap<String, TableInfo.Column>(4);
                _columnsMeshScene.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsMeshScene.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsMeshScene.put("number", new TableInfo.Column("number", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsMeshScene.put("mesh_uuid", new TableInfo.Column("mesh_uuid", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysMeshScene = new HashSet<TableInfo.ForeignKey>(1);
                _foreignKeysMeshScene.add(new TableInfo.ForeignKey("mesh_network", "CASCADE", "NO ACTION", Arrays.asList("mesh_uuid"), Arrays.asList("mesh_uuid")));
                final HashSet<TableInfo.Index> _indicesMeshScene = new HashSet<TableInfo.Index>(1);
                _indicesMeshScene.add(new TableInfo.Index("index_mesh_scene_mesh_uuid", false, Arrays.asList("mesh_uuid"), Arrays.asList("ASC")));
                final TableInfo _infoMeshScene = new TableInfo("mesh_scene", _columnsMeshScene, _foreignKeysMeshScene, _indicesMeshScene);
                final TableInfo _existingMeshScene = TableInfo.read(_db, "mesh_scene");
                if (!_infoMeshScene.equals(_existingMeshScene)) {
                    return new RoomOpenHelper.ValidationResult(false, "mesh_scene(com.drarebex.meshlib.rtk.data.MeshScene).\n"
                            + " Expected:\n" + _infoMeshScene + "\n"
                            + " Found:\n" + _existingMeshScene);
                }
                // Fourteen columns, the same set that the mesh_scheduler CREATE statement
                // declares.
                final HashMap<String, TableInfo.Column> _columnsMeshScheduler = new HashMap<String, TableInfo.Column>(14);
                _columnsMeshScheduler.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsMeshScheduler.put("mesh_uuid", new TableInfo.Column("mesh_uuid", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsMeshScheduler.put("node_address", new TableInfo.Column("node_address", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsMeshScheduler.put("number", new TableInfo.Column("number", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsMeshScheduler.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsMeshScheduler.put("function", new TableInfo.Column("function", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsMeshScheduler.put("weekDay", new TableInfo.Column("weekDay", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                // date is the only NOT NULL text column in this table besides mesh_uuid.
                _columnsMeshScheduler.put("date", new TableInfo.Column("date", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsMeshScheduler.put("hour", new TableInfo.Column("hour", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsMeshScheduler.put("minute", new TableInfo.Column("minute", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsMeshScheduler.put("seconds", new TableInfo.Column("seconds", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsMeshScheduler.put("color", new TableInfo.Column("color", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsMeshScheduler.put("gradient", new TableInfo.Column("gradient", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsMeshScheduler.put("scene", new TableInfo.Column("scene", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysMeshScheduler = new HashSet<TableInfo.ForeignKey>(1);
                _foreignKeysMeshScheduler.add(new TableInfo.ForeignKey("mesh_network", "CASCADE", "NO ACTION", Arrays.asList("mesh_uuid"), Arrays.asList("mesh_uuid")));
                final HashSet<TableInfo.Index> _indicesMeshScheduler = new HashSet<TableInfo.Index>(1);
                _indicesMeshScheduler.add(new TableInfo.Index("index_mesh_scheduler_mesh_uuid", false, Arrays.asList("mesh_uuid"), Arrays.asList("ASC")));
                final TableInfo _infoMeshScheduler = new TableInfo("mesh_scheduler", _columnsMeshScheduler, _foreignKeysMeshScheduler, _indicesMeshScheduler);
                final TableInfo _existingMeshScheduler = TableInfo.read(_db, "mesh_scheduler");
                if (!_infoMeshScheduler.equals(_existingMeshScheduler)) {
                    return new RoomOpenHelper.ValidationResult(false, "mesh_scheduler(com.drarebex.meshlib.rtk.data.MeshScheduler).\n"
                            + " Expected:\n" + _infoMeshScheduler + "\n"
                            + " Found:\n" + _existingMeshScheduler);
                }
                // Reached only when all eight tables match their expected descriptions.
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "9d97541f4ed14ffaaad690810d5b4fe9", "1062cb24955cb9274e61ac7652ab3309");
        // The helper opens the file named in the Room configuration and runs the delegate above
        // through _openCallback.
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
                .name(configuration.name).callback(_openCallback).build();
        // The factory comes from the configuration, so whichever SQLite helper factory the builder
        // set is the one that builds the actual helper.
        final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
        return _helper;
    }

    @Override
    public final InvalidationTracker createInvalidationTracker() {
        // No full-text shadow tables and no views, so both maps are empty; the eight table names
        // listed are the ones observers can watch for changes.
        final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
        HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "mesh_network","mesh_provisioner","mesh_net_key","mesh_app_key","mesh_group","mesh_node","mesh_scene","mesh_scheduler");
    }

    @Override
    public final void clearAllTables() {
        // Room throws if this is called on the main thread, because the deletes below do blocking
        // disk work.
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            super.beginTransaction();
            // Defers foreign key checks until commit, so rows can be deleted parent-first without
            // a check failing partway through the transaction.
            _db.execSQL("PRAGMA defer_foreign_keys = TRUE");
            // With foreign keys on, this delete already cascades to the child tables; the deletes
            // that follow clear anything left in them.
            _db.execSQL("DELETE FROM `mesh_network`");
            _db.execSQL("DELETE FROM `mesh_provisioner`");
            _db.execSQL("DELETE FROM `mesh_net_key`");
            _db.execSQL("DELETE FROM `mesh_app_key`");
            _db.execSQL("DELETE FROM `mesh_group`");
            _db.execSQL("DELETE FROM `mesh_node`");
            _db.execSQL("DELETE FROM `mesh_scene`");
            _db.execSQL("DELETE FROM `mesh_scheduler`");
            super.setTransactionSuccessful();
        } finally {
            // Ends the transaction whether or not the deletes succeeded; without
            // setTransactionSuccessful all of them are rolled back.
            super.endTransaction();
            // A full write-ahead log checkpoint writes the cleared pages back into the main file
            // before VACUUM compacts it.
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            // VACUUM cannot run inside a transaction, so it is skipped while an outer transaction
            // is still open on this connection.
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    @Override
    public final NetworkDao getNetworkDao() {
        // Fast path without locking once the DAO exists; the volatile read sees a fully built
        // instance.
        if (_networkDao != null) {
            return _networkDao;
        } else {
            // Re-checks under the lock, so two threads that both saw null here still create only
            // one NetworkDao_Impl.
            synchronized(this) {
                if(_networkDao == null) {
                    _networkDao = new NetworkDao_Impl(this);
                }
                return _networkDao;
            }
        }
    }

    @Override
    public final ProvisionerDao getProvisionerDao() {
        if (_provisionerDao != null) {
            return _provisionerDao;
        } else {
            synchronized(this) {
                if(_provisionerDao == null) {
                    _provisionerDao = new ProvisionerDao_Impl(this);
                }
                return _provisionerDao;
            }
        }
    }

    @Override
    public final NetKeyDao getNetKeyDao() {
        if (_netKeyDao != null) {
            return _netKeyDao;
        } else {
            synchronized(this) {
                if(_netKeyDao == null) {
                    _netKeyDao = new NetKeyDao_Impl(this);
                }
                return _netKeyDao;
            }
        }
    }

    @Override
    public final AppKeyDao getAppKeyDao() {
        if (_appKeyDao != null) {
            return _appKeyDao;
        } else {
            synchronized(this) {
                if(_appKeyDao == null) {
                    _appKeyDao = new AppKeyDao_Impl(this);
                }
                return _appKeyDao;
            }
        }
    }

    /**
     * MeshDb's group helpers cast this result to GroupDao_Impl.
     */
    @Override
    public final GroupDao getGroupDao() {
        if (_groupDao != null) {
            return _groupDao;
        } else {
            synchronized(this) {
                if(_groupDao == null) {
                    _groupDao = new GroupDao_Impl(this);
                }
                return _groupDao;
            }
        }
    }

    /**
     * MeshDb.saveNodeAsync, updateNode and removeNodes cast this result to NodeDao_Impl.
     */
    @Override
    public final NodeDao getNodeDao() {
        if (_nodeDao != null) {
            return _nodeDao;
        } else {
            synchronized(this) {
                if(_nodeDao == null) {
                    _nodeDao = new NodeDao_Impl(this);
                }
                return _nodeDao;
            }
        }
    }

    /**
     * MeshDb's scene helpers cast this result to SceneDao_Impl.
     */
    @Override
    public final SceneDao getSceneDao() {
        if (_sceneDao != null) {
            return _sceneDao;
        } else {
            synchronized(this) {
                if(_sceneDao == null) {
                    _sceneDao = new SceneDao_Impl(this);
                }
                return _sceneDao;
            }
        }
    }

    /**
     * MeshDb's scheduler helpers cast this result to SchedulerDao_Impl.
     */
    @Override
    public final SchedulerDao getSchedulerDao() {
        if (_schedulerDao != null) {
            return _schedulerDao;
        } else {
            synchronized(this) {
                if(_schedulerDao == null) {
                    _schedulerDao = new SchedulerDao_Impl(this);
                }
                return _schedulerDao;
            }
        }
    }

    @Override
    public final List<Migration> getAutoMigrations(
            Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
        // No auto-migrations are declared, so the list is always empty.
        return new ArrayList<Migration>();
    }

    @Override
    public final Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
        // Empty: none of the auto-migrations needs an AutoMigrationSpec class.
        final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
        return _autoMigrationSpecsSet;
    }

    @Override
    public final Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        // Every DAO is registered with an empty list, meaning none of them needs a type converter
        // class.
        final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
        _typeConvertersMap.put(NetworkDao.class, Collections.emptyList());
        _typeConvertersMap.put(AppKeyDao.class, Collections.emptyList());
        _typeConvertersMap.put(NetKeyDao.class, Collections.emptyList());
        _typeConvertersMap.put(ProvisionerDao.class, Collections.emptyList());
        _typeConvertersMap.put(NodeDao.class, Collections.emptyList());
        _typeConvertersMap.put(GroupDao.class, Collections.emptyList());
        _typeConvertersMap.put(SceneDao.class, Collections.emptyList());
        _typeConvertersMap.put(SchedulerDao.class, Collections.emptyList());
        return _typeConvertersMap;
    }
}
