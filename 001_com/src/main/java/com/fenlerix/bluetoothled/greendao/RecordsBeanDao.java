/*
 * Persists RecordsBean objects in the RECORDS_BEAN table via greenDAO's AbstractDao, with a
 * nullable Long _id as the AUTOINCREMENT key. Strings pass through unchanged, and Integer fields
 * are bound as SQLite integers and read back with getInt. The two List<Integer> fields, groupId
 * and devicesId, are flattened to TEXT by their own InterConverter instances and rebuilt on read.
 * Every field is nullable, so each write binds only non-null values into a freshly cleared
 * statement, and each read maps SQL NULL back to null. The fifteen columns share one order across
 * Properties, createTable, both bindValues overloads and both readEntity overloads.
 */
package com.fenlerix.bluetoothled.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import java.util.List;

import com.fenlerix.bluetoothled.common.bean.RecordsBean;
import com.fenlerix.bluetoothled.util.view.db.InterConverter;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "RECORDS_BEAN".
*/
public class RecordsBeanDao extends AbstractDao<RecordsBean, Long> {

    public static final String TABLENAME = "RECORDS_BEAN";

    /**
     * Properties of entity RecordsBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Throughout this class, ordinal n is cursor offset n and bind slot n+1. For example, Time
         * has ordinal 9, is bound at slot 10 and is read at offset+9.
         */
        public final static Property _id = new Property(0, Long.class, "_id", true, "_id");
        public final static Property Id = new Property(1, String.class, "id", false, "ID");
        public final static Property SceneName = new Property(2, String.class, "sceneName", false, "SCENE_NAME");
        public final static Property SceneRemarks = new Property(3, String.class, "sceneRemarks", false, "SCENE_REMARKS");
        /**
         * Integer.class (boxed) lets these count columns hold NULL, which a primitive field could
         * not.
         */
        public final static Property SceneDevCount = new Property(4, Integer.class, "sceneDevCount", false, "SCENE_DEV_COUNT");
        public final static Property ScenePowerDevCount = new Property(5, Integer.class, "scenePowerDevCount", false, "SCENE_POWER_DEV_COUNT");
        public final static Property SceneGroupCount = new Property(6, Integer.class, "sceneGroupCount", false, "SCENE_GROUP_COUNT");
        public final static Property BgIdName = new Property(7, String.class, "bgIdName", false, "BG_ID_NAME");
        /**
         * GroupId is a List<Integer> on the entity but is declared here as String, because the
         * column stores the converter's text form; queries on it compare against that text.
         */
        public final static Property GroupId = new Property(8, String.class, "groupId", false, "GROUP_ID");
        public final static Property Time = new Property(9, String.class, "time", false, "TIME");
        public final static Property DevicesId = new Property(10, String.class, "devicesId", false, "DEVICES_ID");
        public final static Property Species = new Property(11, Integer.class, "species", false, "SPECIES");
        public final static Property PowerSpecies = new Property(12, Integer.class, "powerSpecies", false, "POWER_SPECIES");
        /**
         * This DAO treats these JSON-named columns as plain TEXT; it neither builds nor parses
         * their content.
         */
        public final static Property DevicesDevCountJson = new Property(13, String.class, "devicesDevCountJson", false, "DEVICES_DEV_COUNT_JSON");
        public final static Property DevicesSpeciesJson = new Property(14, String.class, "devicesSpeciesJson", false, "DEVICES_SPECIES_JSON");
    }

    /**
     * Each list column has its own converter instance, but both are the same type, so the two
     * columns use one text format.
     */
    private final InterConverter groupIdConverter = new InterConverter();
    private final InterConverter devicesIdConverter = new InterConverter();

    public RecordsBeanDao(DaoConfig config) {
        super(config);
    }
    
    public RecordsBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Integer fields map to INTEGER columns and the lists to TEXT. No column other than _id
        // has a constraint, so any field may be stored as NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"RECORDS_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: _id
                "\"ID\" TEXT," + // 1: id
                "\"SCENE_NAME\" TEXT," + // 2: sceneName
                "\"SCENE_REMARKS\" TEXT," + // 3: sceneRemarks
                "\"SCENE_DEV_COUNT\" INTEGER," + // 4: sceneDevCount
                "\"SCENE_POWER_DEV_COUNT\" INTEGER," + // 5: scenePowerDevCount
                "\"SCENE_GROUP_COUNT\" INTEGER," + // 6: sceneGroupCount
                "\"BG_ID_NAME\" TEXT," + // 7: bgIdName
                "\"GROUP_ID\" TEXT," + // 8: groupId
                "\"TIME\" TEXT," + // 9: time
                "\"DEVICES_ID\" TEXT," + // 10: devicesId
                "\"SPECIES\" INTEGER," + // 11: species
                "\"POWER_SPECIES\" INTEGER," + // 12: powerSpecies
                "\"DEVICES_DEV_COUNT_JSON\" TEXT," + // 13: devicesDevCountJson
                "\"DEVICES_SPECIES_JSON\" TEXT);"); // 14: devicesSpeciesJson
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Removes the table along with every stored record; with ifExists false, a missing table
        // makes execSQL fail.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"RECORDS_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, RecordsBean entity) {
        // Resets all fifteen slots to NULL, so fields that are null on this entity are not filled
        // from the previous bind of this reused statement.
        stmt.clearBindings();

        Long _id = entity.get_id();
        if (_id != null) {
            stmt.bindLong(1, _id);
        }

        String id = entity.getId();
        if (id != null) {
            stmt.bindString(2, id);
        }

        String sceneName = entity.getSceneName();
        if (sceneName != null) {
            stmt.bindString(3, sceneName);
        }

        String sceneRemarks = entity.getSceneRemarks();
        if (sceneRemarks != null) {
            stmt.bindString(4, sceneRemarks);
        }

        Integer sceneDevCount = entity.getSceneDevCount();
        if (sceneDevCount != null) {
            // bindLong widens the Integer to long, and getInt narrows it back on read, so any int
            // value round-trips unchanged.
            stmt.bindLong(5, sceneDevCount);
        }

        Integer scenePowerDevCount = entity.getScenePowerDevCount();
        if (scenePowerDevCount != null) {
            stmt.bindLong(6, scenePowerDevCount);
        }

        Integer sceneGroupCount = entity.getSceneGroupCount();
        if (sceneGroupCount != null) {
            stmt.bindLong(7, sceneGroupCount);
        }

        String bgIdName = entity.getBgIdName();
        if (bgIdName != null) {
            stmt.bindString(8, bgIdName);
        }

        List<Integer> groupId = entity.getGroupId();
        if (groupId != null) {
            // Only a non-null list is converted. A null groupId leaves GROUP_ID NULL and is read
            // back as null rather than passed through the converter.
            stmt.bindString(9, groupIdConverter.convertToDatabaseValue(groupId));
        }

        String time = entity.getTime();
        if (time != null) {
            stmt.bindString(10, time);
        }

        List<Integer> devicesId = entity.getDevicesId();
        if (devicesId != null) {
            // devicesId uses its own converter field but follows the same null rule, and it is
            // bound at slot 11 for column DEVICES_ID.
            stmt.bindString(11, devicesIdConverter.convertToDatabaseValue(devicesId));
        }

        Integer species = entity.getSpecies();
        if (species != null) {
            stmt.bindLong(12, species);
        }

        Integer powerSpecies = entity.getPowerSpecies();
        if (powerSpecies != null) {
            stmt.bindLong(13, powerSpecies);
        }

        String devicesDevCountJson = entity.getDevicesDevCountJson();
        if (devicesDevCountJson != null) {
            stmt.bindString(14, devicesDevCountJson);
        }

        String devicesSpeciesJson = entity.getDevicesSpeciesJson();
        if (devicesSpeciesJson != null) {
            stmt.bindString(15, devicesSpeciesJson);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, RecordsBean entity) {
        // Mirror of the DatabaseStatement overload for a raw SQLiteStatement; any added column
        // must be bound at the same slot in both.
        stmt.clearBindings();

        Long _id = entity.get_id();
        if (_id != null) {
            stmt.bindLong(1, _id);
        }

        String id = entity.getId();
        if (id != null) {
            stmt.bindString(2, id);
        }

        String sceneName = entity.getSceneName();
        if (sceneName != null) {
            stmt.bindString(3, sceneName);
        }

        String sceneRemarks = entity.getSceneRemarks();
        if (sceneRemarks != null) {
            stmt.bindString(4, sceneRemarks);
        }

        Integer sceneDevCount = entity.getSceneDevCount();
        if (sceneDevCount != null) {
            stmt.bindLong(5, sceneDevCount);
        }

        Integer scenePowerDevCount = entity.getScenePowerDevCount();
        if (scenePowerDevCount != null) {
            stmt.bindLong(6, scenePowerDevCount);
        }

        Integer sceneGroupCount = entity.getSceneGroupCount();
        if (sceneGroupCount != null) {
            stmt.bindLong(7, sceneGroupCount);
        }

        String bgIdName = entity.getBgIdName();
        if (bgIdName != null) {
            stmt.bindString(8, bgIdName);
        }

        List<Integer> groupId = entity.getGroupId();
        if (groupId != null) {
            stmt.bindString(9, groupIdConverter.convertToDatabaseValue(groupId));
        }

        String time = entity.getTime();
        if (time != null) {
            stmt.bindString(10, time);
        }

        List<Integer> devicesId = entity.getDevicesId();
        if (devicesId != null) {
            stmt.bindString(11, devicesIdConverter.convertToDatabaseValue(devicesId));
        }

        Integer species = entity.getSpecies();
        if (species != null) {
            stmt.bindLong(12, species);
        }

        Integer powerSpecies = entity.getPowerSpecies();
        if (powerSpecies != null) {
            stmt.bindLong(13, powerSpecies);
        }

        String devicesDevCountJson = entity.getDevicesDevCountJson();
        if (devicesDevCountJson != null) {
            stmt.bindString(14, devicesDevCountJson);
        }

        String devicesSpeciesJson = entity.getDevicesSpeciesJson();
        if (devicesSpeciesJson != null) {
            stmt.bindString(15, devicesSpeciesJson);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Key lookup reads only column offset+0; a NULL key returns null.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public RecordsBean readEntity(Cursor cursor, int offset) {
        // Builds a new entity from columns offset through offset+14, in constructor-argument
        // order. With offset 0, SCENE_DEV_COUNT at column 4 becomes the fifth argument.
        RecordsBean entity = new RecordsBean( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // _id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // id
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // sceneName
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // sceneRemarks
            cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4), // sceneDevCount
            cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5), // scenePowerDevCount
            cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6), // sceneGroupCount
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // bgIdName
            cursor.isNull(offset + 8) ? null : groupIdConverter.convertToEntityProperty(cursor.getString(offset + 8)), // groupId
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // time
            cursor.isNull(offset + 10) ? null : devicesIdConverter.convertToEntityProperty(cursor.getString(offset + 10)), // devicesId
            cursor.isNull(offset + 11) ? null : cursor.getInt(offset + 11), // species
            cursor.isNull(offset + 12) ? null : cursor.getInt(offset + 12), // powerSpecies
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // devicesDevCountJson
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14) // devicesSpeciesJson
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, RecordsBean entity, int offset) {
        // Overwrites every field of an existing entity, including _id, from the same column
        // positions used by the constructor form.
        entity.set_id(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setSceneName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setSceneRemarks(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setSceneDevCount(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
        entity.setScenePowerDevCount(cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5));
        entity.setSceneGroupCount(cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6));
        entity.setBgIdName(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        // A NULL GROUP_ID sets groupId to null without calling the converter; DEVICES_ID below
        // follows the same rule.
        entity.setGroupId(cursor.isNull(offset + 8) ? null : groupIdConverter.convertToEntityProperty(cursor.getString(offset + 8)));
        entity.setTime(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setDevicesId(cursor.isNull(offset + 10) ? null : devicesIdConverter.convertToEntityProperty(cursor.getString(offset + 10)));
        entity.setSpecies(cursor.isNull(offset + 11) ? null : cursor.getInt(offset + 11));
        entity.setPowerSpecies(cursor.isNull(offset + 12) ? null : cursor.getInt(offset + 12));
        entity.setDevicesDevCountJson(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setDevicesSpeciesJson(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(RecordsBean entity, long rowId) {
        // The insert's rowId is stored in _id. For example, rowId 12 makes get_id() return 12 and
        // hasKey return true.
        entity.set_id(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(RecordsBean entity) {
        // A null entity yields a null key instead of throwing.
        if(entity != null) {
            return entity.get_id();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(RecordsBean entity) {
        // Requires a non-null entity; a record whose _id is null counts as not yet inserted.
        return entity.get_id() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true allows update calls, which locate the row by _id.
        return true;
    }
    
}
