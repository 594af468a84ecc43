/*
 * Stores and loads Provisioner objects in the mesh_provisioner table through Room. The constructor
 * builds three statement adapters, and each one binds the same nine columns in the same fixed
 * order. insert uses the insertion adapter inside its own transaction and copies the new row id
 * back onto the entity. getAll selects one network's rows by mesh uuid, ordered by id, and
 * rebuilds each Provisioner from cursor columns found by name.
 */
package com.drarebex.meshlib.rtk.data;

import android.database.Cursor;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;
import java.util.ArrayList;
import java.util.List;

public final class ProvisionerDao_Impl implements ProvisionerDao {
    public final RoomDatabase db;

    public final EntityInsertionAdapter<Provisioner> insertionAdapter;

    public final EntityDeletionOrUpdateAdapter<Provisioner> deletionAdapter;

    public final EntityDeletionOrUpdateAdapter<Provisioner> updateAdapter;

    public ProvisionerDao_Impl(RoomDatabase db) {
        this.db = db;
        // INSERT OR REPLACE removes an existing row that conflicts on a unique key and then
        // inserts. Saving a loaded provisioner again with its non-zero id therefore overwrites its
        // own row instead of adding a second one.
        this.insertionAdapter = new EntityInsertionAdapter<Provisioner>(db) {
            @Override
            public String createQuery() {
                // The placeholder order must match the bind indices below: 1 name, 2
                // last_selected, 3 address, 4 ranges_low, 5 ranges_high, 6 scenes, 7 mesh_uuid, 8
                // uuid, 9 id.
                return "INSERT OR REPLACE INTO `mesh_provisioner` (`name`,`last_selected`,`address`,`ranges_low`,`ranges_high`,`scenes`,`mesh_uuid`,`uuid`,`id`) VALUES (?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, Provisioner value) {
                final String _tmp1 = value.name;
                if (_tmp1 == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, _tmp1);
                }
                // The boolean is stored as 1 or 0, and getAll reads any non-zero value back as
                // true.
                stmt.bindLong(2, value.lastSelected ? 1 : 0);
                stmt.bindLong(3, value.address);
                stmt.bindLong(4, value.rangesLow);
                stmt.bindLong(5, value.rangesHigh);
                // A null scene string is written as an empty string, so this column never receives
                // NULL from this adapter.
                final String _tmp6 = value.scenes == null ? "" : value.scenes;
                if (_tmp6 == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, _tmp6);
                }
                final String _tmp7 = value.meshUuid;
                if (_tmp7 == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, _tmp7);
                }
                final String _tmp8 = value.uuid;
                if (_tmp8 == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, _tmp8);
                }
                // An id of 0 marks an unsaved entity and is bound as NULL, so the database assigns
                // the row id, which insert then reads back.
                final Long _id = value.id == 0 ? null : (long) value.id;
                if (_id == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindLong(9, _id);
                }
            }
        };
        // Deletes match on id alone. For an entity with id 0 this binds NULL, and id = NULL
        // matches no row, so nothing is deleted.
        this.deletionAdapter = new EntityDeletionOrUpdateAdapter<Provisioner>(db) {
            @Override
            public String createQuery() {
                return "DELETE FROM `mesh_provisioner` WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, Provisioner value) {
                final Long _id = value.id == 0 ? null : (long) value.id;
                if (_id == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindLong(1, _id);
                }
            }
        };
        this.updateAdapter = new EntityDeletionOrUpdateAdapter<Provisioner>(db) {
            @Override
            public String createQuery() {
                // If a constraint conflict occurs, UPDATE OR ABORT backs out this statement's
                // changes and fails it. The id is bound twice, as the new value at index 9 and as
                // the WHERE key at index 10, so a row keeps its own id.
                return "UPDATE OR ABORT `mesh_provisioner` SET `name` = ?,`last_selected` = ?,`address` = ?,`ranges_low` = ?,`ranges_high` = ?,`scenes` = ?,`mesh_uuid` = ?,`uuid` = ?,`id` = ? WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, Provisioner value) {
                final String _tmp1 = value.name;
                if (_tmp1 == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, _tmp1);
                }
                stmt.bindLong(2, value.lastSelected ? 1 : 0);
                stmt.bindLong(3, value.address);
                stmt.bindLong(4, value.rangesLow);
                stmt.bindLong(5, value.rangesHigh);
                final String _tmp6 = value.scenes == null ? "" : value.scenes;
                if (_tmp6 == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, _tmp6);
                }
                final String _tmp7 = value.meshUuid;
                if (_tmp7 == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, _tmp7);
                }
                final String _tmp8 = value.uuid;
                if (_tmp8 == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, _tmp8);
                }
                final Long _id = value.id == 0 ? null : (long) value.id;
                if (_id == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindLong(9, _id);
                }
                final Long _whereId = value.id == 0 ? null : (long) value.id;
                if (_whereId == null) {
                    stmt.bindNull(10);
                } else {
                    stmt.bindLong(10, _whereId);
                }
            }
        };
    }

    @Override
    public long insert(final Provisioner value) {
        db.assertNotSuspendingTransaction();
        // The insert runs in its own transaction. If insertAndReturnId throws,
        // setTransactionSuccessful is skipped, endTransaction in finally rolls the work back, and
        // value.id is left unchanged.
        db.beginTransaction();
        try {
            final long rowId = insertionAdapter.insertAndReturnId(value);
            // The cast keeps only the low 32 bits of the long row id. Later updates and deletes
            // find the row through this field.
            value.id = (int) rowId;
            db.setTransactionSuccessful();
            return rowId;
        } finally {
            db.endTransaction();
        }
    }

    @Override
    public List<Provisioner> getAll(final String meshUuid) {
        final String _sql = "SELECT * FROM `mesh_provisioner` WHERE `mesh_uuid` = ? ORDER BY `id`";
        // The statement comes from Room's shared pool, and the finally block returns it with
        // release.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        // A null meshUuid is bound as NULL. Because mesh_uuid = NULL matches no row, the result is
        // then an empty list.
        if (meshUuid == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, meshUuid);
        }
        db.assertNotSuspendingTransaction();
        final Cursor _c = DBUtil.query(db, _statement, false, null);
        try {
            // Columns are looked up by name, so their position in the table does not matter; a
            // missing column throws.
            final int _cName = CursorUtil.getColumnIndexOrThrow(_c, "name");
            final int _cLastSelected = CursorUtil.getColumnIndexOrThrow(_c, "last_selected");
            final int _cAddress = CursorUtil.getColumnIndexOrThrow(_c, "address");
            final int _cRangesLow = CursorUtil.getColumnIndexOrThrow(_c, "ranges_low");
            final int _cRangesHigh = CursorUtil.getColumnIndexOrThrow(_c, "ranges_high");
            final int _cScenes = CursorUtil.getColumnIndexOrThrow(_c, "scenes");
            final int _cMeshUuid = CursorUtil.getColumnIndexOrThrow(_c, "mesh_uuid");
            final int _cUuid = CursorUtil.getColumnIndexOrThrow(_c, "uuid");
            final int _cId = CursorUtil.getColumnIndexOrThrow(_c, "id");
            final List<Provisioner> _result = new ArrayList<Provisioner>(_c.getCount());
            while (_c.moveToNext()) {
                // name and uuid turn SQL NULL into null, while mesh uuid, address and both range
                // bounds are read directly.
                final Provisioner item = new Provisioner(_c.getString(_cMeshUuid), _c.isNull(_cName) ? null : _c.getString(_cName),
                        _c.isNull(_cUuid) ? null : _c.getString(_cUuid), _c.getInt(_cAddress), _c.getInt(_cRangesLow), _c.getInt(_cRangesHigh));
                // id, lastSelected and scenes are not constructor parameters, so they are set
                // after construction.
                item.id = _c.getInt(_cId);
                item.lastSelected = _c.getInt(_cLastSelected) != 0;
                item.scenes = _c.getString(_cScenes);
                _result.add(item);
            }
            return _result;
        } finally {
            // The cursor is closed before the statement is released, whether reading succeeds or
            // throws.
            _c.close();
            _statement.release();
        }
    }
}
