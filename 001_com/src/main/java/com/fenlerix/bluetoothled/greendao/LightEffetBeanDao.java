/*
 * Stores LightEffetBean objects in the LIGHT_EFFET_BEAN table through greenDAO's AbstractDao,
 * keyed by a nullable Long _id. The colorList field, a List<Integer>, is turned into one TEXT
 * column by an InterConverter on write and rebuilt from that column on read; all other fields are
 * copied as they are. The primitive id and time fields are always bound and declared NOT NULL,
 * while name and colorList may be NULL. Column order must stay the same across Properties,
 * createTable, both bindValues overloads and both readEntity overloads.
 */
package com.fenlerix.bluetoothled.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import java.util.List;

import com.fenlerix.bluetoothled.bean.LightEffetBean;
import com.fenlerix.bluetoothled.util.view.db.InterConverter;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "LIGHT_EFFET_BEAN".
*/
public class LightEffetBeanDao extends AbstractDao<LightEffetBean, Long> {

    public static final String TABLENAME = "LIGHT_EFFET_BEAN";

    /**
     * Properties of entity LightEffetBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property _id = new Property(0, Long.class, "_id", true, "_id");
        /**
         * Uses long.class rather than Long.class because id is a primitive on the entity; it can
         * never be null, and its column is NOT NULL.
         */
        public final static Property Id = new Property(1, long.class, "id", false, "ID");
        public final static Property Name = new Property(2, String.class, "name", false, "NAME");
        public final static Property Time = new Property(3, long.class, "time", false, "TIME");
        public final static Property ColorList = new Property(4, String.class, "colorList", false, "COLOR_LIST");
    }

    /**
     * This single converter instance handles every read and write of the COLOR_LIST column in this
     * DAO.
     */
    private final InterConverter colorListConverter = new InterConverter();

    public LightEffetBeanDao(DaoConfig config) {
        super(config);
    }
    
    public LightEffetBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // ID and TIME are NOT NULL because bindValues binds them unconditionally from primitive
        // getters.
        db.execSQL("CREATE TABLE " + constraint + "\"LIGHT_EFFET_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: _id
                "\"ID\" INTEGER NOT NULL ," + // 1: id
                "\"NAME\" TEXT," + // 2: name
                "\"TIME\" INTEGER NOT NULL ," + // 3: time
                "\"COLOR_LIST\" TEXT);"); // 4: colorList
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"LIGHT_EFFET_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, LightEffetBean entity) {
        // Cleared slots are sent as NULL, so a null name or colorList does not inherit the
        // previous entity's value on this reused statement.
        stmt.clearBindings();

        Long _id = entity.get_id();
        if (_id != null) {
            stmt.bindLong(1, _id);
        }
        // No null check is needed, since getId returns a primitive long; it is bound to slot 2 for
        // column ID.
        stmt.bindLong(2, entity.getId());

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }
        stmt.bindLong(4, entity.getTime());

        List<Integer> colorList = entity.getColorList();
        if (colorList != null) {
            // The converter serializes the list to a String. A null list skips the converter
            // entirely and leaves COLOR_LIST NULL.
            stmt.bindString(5, colorListConverter.convertToDatabaseValue(colorList));
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, LightEffetBean entity) {
        // Raw SQLiteStatement copy of the binding above; its slot numbers must match that overload
        // exactly.
        stmt.clearBindings();

        Long _id = entity.get_id();
        if (_id != null) {
            stmt.bindLong(1, _id);
        }
        stmt.bindLong(2, entity.getId());

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }
        stmt.bindLong(4, entity.getTime());

        List<Integer> colorList = entity.getColorList();
        if (colorList != null) {
            stmt.bindString(5, colorListConverter.convertToDatabaseValue(colorList));
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public LightEffetBean readEntity(Cursor cursor, int offset) {
        // Columns 1 and 3 are read without an isNull check, relying on the NOT NULL schema.
        // COLOR_LIST goes through the converter only when it is not NULL.
        LightEffetBean entity = new LightEffetBean( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // _id
            cursor.getLong(offset + 1), // id
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // name
            cursor.getLong(offset + 3), // time
            cursor.isNull(offset + 4) ? null : colorListConverter.convertToEntityProperty(cursor.getString(offset + 4)) // colorList
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, LightEffetBean entity, int offset) {
        entity.set_id(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setId(cursor.getLong(offset + 1));
        entity.setName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setTime(cursor.getLong(offset + 3));
        // Follows the same null rule as the constructor form: a NULL COLOR_LIST sets colorList to
        // null instead of calling the converter.
        entity.setColorList(cursor.isNull(offset + 4) ? null : colorListConverter.convertToEntityProperty(cursor.getString(offset + 4)));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(LightEffetBean entity, long rowId) {
        // Copies the database-assigned row id into _id after insert, so the entity can afterwards
        // be updated or deleted by key.
        entity.set_id(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(LightEffetBean entity) {
        if(entity != null) {
            return entity.get_id();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(LightEffetBean entity) {
        return entity.get_id() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
