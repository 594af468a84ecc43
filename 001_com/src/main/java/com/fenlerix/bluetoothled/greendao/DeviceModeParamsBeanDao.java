/*
 * Maps DeviceModeParamsBean objects to rows of the DEVICE_MODE_PARAMS_BEAN table on top of
 * greenDAO's AbstractDao, keyed by a nullable Long _id. The column order is fixed once and
 * repeated in places that must agree: the Properties ordinals, the CREATE TABLE column list, the
 * 1-based bind slots in both bindValues overloads, and the cursor offsets in both readEntity
 * overloads. On write, each non-null getter value is bound to its slot; on read, each column
 * becomes a constructor argument or a setter call, and SQL NULL turns back into null. After an
 * insert, updateKeyAfterInsert copies the assigned row id into the entity so that later updates
 * and deletes find the row.
 */
package com.fenlerix.bluetoothled.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.fenlerix.bluetoothled.common.bean.DeviceModeParamsBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "DEVICE_MODE_PARAMS_BEAN".
*/
public class DeviceModeParamsBeanDao extends AbstractDao<DeviceModeParamsBean, Long> {

    /**
     * Table name handed to greenDAO; it must match the quoted name used in createTable and
     * dropTable.
     */
    public static final String TABLENAME = "DEVICE_MODE_PARAMS_BEAN";

    /**
     * Properties of entity DeviceModeParamsBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The true flag marks ordinal 0 as the primary key, mapping field _id to column _id. Each
         * ordinal equals the column's position in createTable, so property n is read at cursor
         * offset+n and bound at slot n+1; for example, SceneId (ordinal 2) is bound at slot 3.
         */
        public final static Property _id = new Property(0, Long.class, "_id", true, "_id");
        /**
         * The field named id is an ordinary TEXT column ID, separate from the numeric _id key, and
         * nothing in this DAO keeps it unique.
         */
        public final static Property Id = new Property(1, String.class, "id", false, "ID");
        public final static Property SceneId = new Property(2, String.class, "sceneId", false, "SCENE_ID");
        public final static Property Name = new Property(3, String.class, "name", false, "NAME");
        public final static Property ModeNames = new Property(4, String.class, "modeNames", false, "MODE_NAMES");
        public final static Property DeviceModeName = new Property(5, String.class, "deviceModeName", false, "DEVICE_MODE_NAME");
        /**
         * These parameter and image fields are stored as plain TEXT and passed through unchanged;
         * this DAO never parses their content.
         */
        public final static Property CctParams = new Property(6, String.class, "cctParams", false, "CCT_PARAMS");
        public final static Property IntParams = new Property(7, String.class, "intParams", false, "INT_PARAMS");
        public final static Property FxParams = new Property(8, String.class, "fxParams", false, "FX_PARAMS");
        public final static Property RgbwParams = new Property(9, String.class, "rgbwParams", false, "RGBW_PARAMS");
        public final static Property HsiParams = new Property(10, String.class, "hsiParams", false, "HSI_PARAMS");
        public final static Property LightEffectParams = new Property(11, String.class, "lightEffectParams", false, "LIGHT_EFFECT_PARAMS");
        public final static Property PositionImg = new Property(12, String.class, "positionImg", false, "POSITION_IMG");
        public final static Property PhotographyImg = new Property(13, String.class, "photographyImg", false, "PHOTOGRAPHY_IMG");
    }

    /**
     * Builds the DAO from a table configuration alone, with no DaoSession attached.
     */
    public DeviceModeParamsBeanDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Passes the owning DaoSession to AbstractDao together with the table configuration.
     */
    public DeviceModeParamsBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement starts CREATE TABLE IF NOT EXISTS, so running it
        // against an existing table does nothing instead of raising an SQL error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // AUTOINCREMENT on _id makes SQLite assign a new key when the bound _id is NULL. Every
        // other column is nullable TEXT, which matches the null checks in bindValues.
        db.execSQL("CREATE TABLE " + constraint + "\"DEVICE_MODE_PARAMS_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: _id
                "\"ID\" TEXT," + // 1: id
                "\"SCENE_ID\" TEXT," + // 2: sceneId
                "\"NAME\" TEXT," + // 3: name
                "\"MODE_NAMES\" TEXT," + // 4: modeNames
                "\"DEVICE_MODE_NAME\" TEXT," + // 5: deviceModeName
                "\"CCT_PARAMS\" TEXT," + // 6: cctParams
                "\"INT_PARAMS\" TEXT," + // 7: intParams
                "\"FX_PARAMS\" TEXT," + // 8: fxParams
                "\"RGBW_PARAMS\" TEXT," + // 9: rgbwParams
                "\"HSI_PARAMS\" TEXT," + // 10: hsiParams
                "\"LIGHT_EFFECT_PARAMS\" TEXT," + // 11: lightEffectParams
                "\"POSITION_IMG\" TEXT," + // 12: positionImg
                "\"PHOTOGRAPHY_IMG\" TEXT);"); // 13: photographyImg
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists true the SQL is DROP TABLE IF EXISTS "DEVICE_MODE_PARAMS_BEAN"; with
        // false, dropping a missing table makes execSQL fail.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DEVICE_MODE_PARAMS_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, DeviceModeParamsBean entity) {
        // The statement is reused across entities, so this clearing step is needed: without it, a
        // field that is null now would keep the value bound for the previous entity. A cleared
        // slot is sent as SQL NULL.
        stmt.clearBindings();

        // A null _id leaves slot 1 NULL, so the AUTOINCREMENT key is assigned on insert; a set _id
        // is written as given. Slots are 1-based while property ordinals start at 0.
        Long _id = entity.get_id();
        if (_id != null) {
            stmt.bindLong(1, _id);
        }

        String id = entity.getId();
        if (id != null) {
            stmt.bindString(2, id);
        }

        String sceneId = entity.getSceneId();
        if (sceneId != null) {
            stmt.bindString(3, sceneId);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(4, name);
        }

        String modeNames = entity.getModeNames();
        if (modeNames != null) {
            stmt.bindString(5, modeNames);
        }

        String deviceModeName = entity.getDeviceModeName();
        if (deviceModeName != null) {
            stmt.bindString(6, deviceModeName);
        }

        String cctParams = entity.getCctParams();
        if (cctParams != null) {
            stmt.bindString(7, cctParams);
        }

        String intParams = entity.getIntParams();
        if (intParams != null) {
            stmt.bindString(8, intParams);
        }

        String fxParams = entity.getFxParams();
        if (fxParams != null) {
            stmt.bindString(9, fxParams);
        }

        String rgbwParams = entity.getRgbwParams();
        if (rgbwParams != null) {
            stmt.bindString(10, rgbwParams);
        }

        String hsiParams = entity.getHsiParams();
        if (hsiParams != null) {
            stmt.bindString(11, hsiParams);
        }

        String lightEffectParams = entity.getLightEffectParams();
        if (lightEffectParams != null) {
            stmt.bindString(12, lightEffectParams);
        }

        String positionImg = entity.getPositionImg();
        if (positionImg != null) {
            stmt.bindString(13, positionImg);
        }

        String photographyImg = entity.getPhotographyImg();
        if (photographyImg != null) {
            stmt.bindString(14, photographyImg);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, DeviceModeParamsBean entity) {
        // Same binding as the DatabaseStatement overload, but for a raw Android SQLiteStatement.
        // The two must keep identical slot numbers, or rows written through one path would read
        // back shifted through readEntity.
        stmt.clearBindings();

        Long _id = entity.get_id();
        if (_id != null) {
            stmt.bindLong(1, _id);
        }

        String id = entity.getId();
        if (id != null) {
            stmt.bindString(2, id);
        }

        String sceneId = entity.getSceneId();
        if (sceneId != null) {
            stmt.bindString(3, sceneId);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(4, name);
        }

        String modeNames = entity.getModeNames();
        if (modeNames != null) {
            stmt.bindString(5, modeNames);
        }

        String deviceModeName = entity.getDeviceModeName();
        if (deviceModeName != null) {
            stmt.bindString(6, deviceModeName);
        }

        String cctParams = entity.getCctParams();
        if (cctParams != null) {
            stmt.bindString(7, cctParams);
        }

        String intParams = entity.getIntParams();
        if (intParams != null) {
            stmt.bindString(8, intParams);
        }

        String fxParams = entity.getFxParams();
        if (fxParams != null) {
            stmt.bindString(9, fxParams);
        }

        String rgbwParams = entity.getRgbwParams();
        if (rgbwParams != null) {
            stmt.bindString(10, rgbwParams);
        }

        String hsiParams = entity.getHsiParams();
        if (hsiParams != null) {
            stmt.bindString(11, hsiParams);
        }

        String lightEffectParams = entity.getLightEffectParams();
        if (lightEffectParams != null) {
            stmt.bindString(12, lightEffectParams);
        }

        String positionImg = entity.getPositionImg();
        if (positionImg != null) {
            stmt.bindString(13, positionImg);
        }

        String photographyImg = entity.getPhotographyImg();
        if (photographyImg != null) {
            stmt.bindString(14, photographyImg);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the key column at offset, so greenDAO can look up the key without building
        // the whole entity; a NULL key gives null.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public DeviceModeParamsBean readEntity(Cursor cursor, int offset) {
        // The offset is where this entity's first column sits in the cursor, which lets the same
        // code work when its columns follow others in a joined query. With offset 3, _id is column
        // 3 and photographyImg is column 16.
        DeviceModeParamsBean entity = new DeviceModeParamsBean( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // _id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // id
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // sceneId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // name
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // modeNames
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // deviceModeName
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // cctParams
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // intParams
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // fxParams
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // rgbwParams
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // hsiParams
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // lightEffectParams
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // positionImg
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13) // photographyImg
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, DeviceModeParamsBean entity, int offset) {
        // Refills an existing instance in place, using the same column order as the constructor
        // form, so an entity that is already held can be reloaded.
        entity.set_id(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setSceneId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setModeNames(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setDeviceModeName(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setCctParams(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setIntParams(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setFxParams(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setRgbwParams(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setHsiParams(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setLightEffectParams(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setPositionImg(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setPhotographyImg(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(DeviceModeParamsBean entity, long rowId) {
        // The rowId from the insert is written back into _id, so hasKey becomes true and later
        // updates or deletes target this row. For example, an entity inserted with a null _id that
        // received rowId 7 now holds _id 7.
        entity.set_id(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(DeviceModeParamsBean entity) {
        // A null entity yields a null key instead of throwing.
        if(entity != null) {
            return entity.get_id();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(DeviceModeParamsBean entity) {
        // Expects a non-null entity; an entity whose _id is null is treated as not yet stored.
        return entity.get_id() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets greenDAO run updates on these entities, locating each row by its _id
        // key.
        return true;
    }
    
}
