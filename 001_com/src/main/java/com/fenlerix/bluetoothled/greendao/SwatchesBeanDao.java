/*
 * Maps SwatchesBean objects to rows of the SWATCHES_BEAN table for greenDAO. createTable and
 * dropTable manage the schema, the two bindValues methods write an entity's eight fields into an
 * insert or update statement, and readKey and the two readEntity methods turn a cursor row back
 * into fields. One column order is shared by the Properties ordinals, the CREATE statement, the
 * bind indexes (ordinal plus one) and the cursor offsets (offset plus ordinal), so adding or
 * moving a column means changing all four together. The key is the nullable Long _id, and after an
 * insert the row id SQLite assigns is written back into the entity.
 */
package com.fenlerix.bluetoothled.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.fenlerix.bluetoothled.bean.SwatchesBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "SWATCHES_BEAN".
*/
public class SwatchesBeanDao extends AbstractDao<SwatchesBean, Long> {

    /**
     * The table name is also spelled out in createTable and dropTable, so a rename has to change
     * all three.
     */
    public static final String TABLENAME = "SWATCHES_BEAN";

    /**
     * Properties of entity SwatchesBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each ordinal here is the cursor offset readEntity adds and one less than the bind index;
         * _id alone has the primary-key flag set.
         */
        public final static Property _id = new Property(0, Long.class, "_id", true, "_id");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        public final static Property Color = new Property(2, int.class, "color", false, "COLOR");
        public final static Property ColorInt = new Property(3, int.class, "colorInt", false, "COLOR_INT");
        public final static Property Type = new Property(4, int.class, "type", false, "TYPE");
        public final static Property Num = new Property(5, int.class, "num", false, "NUM");
        /**
         * Both booleans are stored as INTEGER 0 or 1, as the bind and read code below shows.
         */
        public final static Property IsSele = new Property(6, boolean.class, "isSele", false, "IS_SELE");
        public final static Property IsDele = new Property(7, boolean.class, "isDele", false, "IS_DELE");
    }

    public SwatchesBeanDao(DaoConfig config) {
        super(config);
    }
    
    public SwatchesBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, running this on a database that already has the table does
        // nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // _id is AUTOINCREMENT, so leaving it unbound on insert lets SQLite pick the next id; only
        // NAME may hold NULL, since every other column is NOT NULL and comes from a primitive
        // field.
        db.execSQL("CREATE TABLE " + constraint + "\"SWATCHES_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: _id
                "\"NAME\" TEXT," + // 1: name
                "\"COLOR\" INTEGER NOT NULL ," + // 2: color
                "\"COLOR_INT\" INTEGER NOT NULL ," + // 3: colorInt
                "\"TYPE\" INTEGER NOT NULL ," + // 4: type
                "\"NUM\" INTEGER NOT NULL ," + // 5: num
                "\"IS_SELE\" INTEGER NOT NULL ," + // 6: isSele
                "\"IS_DELE\" INTEGER NOT NULL );"); // 7: isDele
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SWATCHES_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, SwatchesBean entity) {
        // The statement can be reused, so clearing first stops a null _id or name from keeping the
        // value bound for the previous entity.
        stmt.clearBindings();

        Long _id = entity.get_id();
        // A null _id stays unbound, meaning NULL, which makes the AUTOINCREMENT column assign one.
        if (_id != null) {
            stmt.bindLong(1, _id);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
        stmt.bindLong(3, entity.getColor());
        stmt.bindLong(4, entity.getColorInt());
        stmt.bindLong(5, entity.getType());
        stmt.bindLong(6, entity.getNum());
        // true is bound as 1 and false as 0, matching the reads that take any non-zero value as
        // true.
        stmt.bindLong(7, entity.getIsSele() ? 1L: 0L);
        stmt.bindLong(8, entity.getIsDele() ? 1L: 0L);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, SwatchesBean entity) {
        // Same bindings as the DatabaseStatement overload, for the platform SQLiteStatement; the
        // two must stay identical.
        stmt.clearBindings();

        Long _id = entity.get_id();
        if (_id != null) {
            stmt.bindLong(1, _id);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
        stmt.bindLong(3, entity.getColor());
        stmt.bindLong(4, entity.getColorInt());
        stmt.bindLong(5, entity.getType());
        stmt.bindLong(6, entity.getNum());
        stmt.bindLong(7, entity.getIsSele() ? 1L: 0L);
        stmt.bindLong(8, entity.getIsDele() ? 1L: 0L);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // A NULL key column reads as null rather than 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public SwatchesBean readEntity(Cursor cursor, int offset) {
        // Arguments follow the column order, shifted by offset so the row can start after other
        // columns in the cursor.
        SwatchesBean entity = new SwatchesBean( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // _id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // name
            cursor.getInt(offset + 2), // color
            cursor.getInt(offset + 3), // colorInt
            cursor.getInt(offset + 4), // type
            cursor.getInt(offset + 5), // num
            cursor.getShort(offset + 6) != 0, // isSele
            cursor.getShort(offset + 7) != 0 // isDele
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, SwatchesBean entity, int offset) {
        // Refills an existing entity in place, column for column the same as the constructing
        // overload.
        entity.set_id(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setColor(cursor.getInt(offset + 2));
        entity.setColorInt(cursor.getInt(offset + 3));
        entity.setType(cursor.getInt(offset + 4));
        entity.setNum(cursor.getInt(offset + 5));
        entity.setIsSele(cursor.getShort(offset + 6) != 0);
        entity.setIsDele(cursor.getShort(offset + 7) != 0);
     }
    
    @Override
    protected final Long updateKeyAfterInsert(SwatchesBean entity, long rowId) {
        // Writing the assigned id back lets later updates and deletes find this row, and hasKey
        // then returns true.
        entity.set_id(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(SwatchesBean entity) {
        // A null entity gives a null key instead of failing.
        if(entity != null) {
            return entity.get_id();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(SwatchesBean entity) {
        // An entity whose _id is still null counts as not yet stored.
        return entity.get_id() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true allows update calls on stored rows.
        return true;
    }
    
}
