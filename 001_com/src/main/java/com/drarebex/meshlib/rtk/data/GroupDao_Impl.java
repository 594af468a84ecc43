/*
 * Writes and reads MeshGroup rows for GroupDao, keeping each group's tag in the mesh_uuid column
 * and its database id in localId. A localId of 0 is bound as NULL to mark a group not yet stored.
 * insert runs in its own transaction and copies the returned row id into localId. getAll builds
 * the groups of one network in id order through MeshGroup's five-argument constructor.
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

public final class GroupDao_Impl implements GroupDao {
    public final RoomDatabase db;

    public final EntityInsertionAdapter<MeshGroup> insertionAdapter;

    public final EntityDeletionOrUpdateAdapter<MeshGroup> deletionAdapter;

    public final EntityDeletionOrUpdateAdapter<MeshGroup> updateAdapter;

    public GroupDao_Impl(RoomDatabase db) {
        this.db = db;
        this.insertionAdapter = new EntityInsertionAdapter<MeshGroup>(db) {
            @Override
            public String createQuery() {
                // This column order fixes the bind indexes below: tag 1, name 2, address 3, parent
                // address 4, id 5.
                return "INSERT OR REPLACE INTO `mesh_group` (`mesh_uuid`,`name`,`address`,`parent_address`,`id`) VALUES (?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, MeshGroup value) {
                final String _tmp1 = value.getTag();
                if (_tmp1 == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, _tmp1);
                }
                final String _tmp2 = value.getName();
                if (_tmp2 == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, _tmp2);
                }
                stmt.bindLong(3, value.getAddress());
                // The parent address is stored as a plain integer, so a top-level group's 0 is
                // kept as 0, not NULL.
                stmt.bindLong(4, value.getParentAddress());
                // A localId of 0 goes in as NULL so SQLite picks the new row's id; a set localId
                // makes INSERT OR REPLACE overwrite the row with that id.
                final Long _id = value.localId == 0 ? null : (long) value.localId;
                if (_id == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindLong(5, _id);
                }
            }
        };
        this.deletionAdapter = new EntityDeletionOrUpdateAdapter<MeshGroup>(db) {
            @Override
            public String createQuery() {
                return "DELETE FROM `mesh_group` WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, MeshGroup value) {
                // A group with localId 0 binds NULL, and id = NULL matches no row, so such a group
                // is never deleted here.
                final Long _id = value.localId == 0 ? null : (long) value.localId;
                if (_id == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindLong(1, _id);
                }
            }
        };
        this.updateAdapter = new EntityDeletionOrUpdateAdapter<MeshGroup>(db) {
            @Override
            public String createQuery() {
                // OR ABORT stops the statement on a constraint failure instead of replacing rows.
                return "UPDATE OR ABORT `mesh_group` SET `mesh_uuid` = ?,`name` = ?,`address` = ?,`parent_address` = ?,`id` = ? WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, MeshGroup value) {
                final String _tmp1 = value.getTag();
                if (_tmp1 == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, _tmp1);
                }
                final String _tmp2 = value.getName();
                if (_tmp2 == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, _tmp2);
                }
                stmt.bindLong(3, value.getAddress());
                stmt.bindLong(4, value.getParentAddress());
                final Long _id = value.localId == 0 ? null : (long) value.localId;
                if (_id == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindLong(5, _id);
                }
                // The same id in SET and WHERE keeps the row's id; for example, localId 4 gives id
                // = 4 WHERE id = 4.
                final Long _whereId = value.localId == 0 ? null : (long) value.localId;
                if (_whereId == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindLong(6, _whereId);
                }
            }
        };
    }

    @Override
    public long insert(final MeshGroup value) {
        // Room rejects this blocking call inside a suspending transaction.
        db.assertNotSuspendingTransaction();
        db.beginTransaction();
        try {
            final long rowId = insertionAdapter.insertAndReturnId(value);
            // The row id is narrowed to int for localId, while the full long value is returned.
            value.localId = (int) rowId;
            db.setTransactionSuccessful();
            return rowId;
        } finally {
            // Without setTransactionSuccessful, for example after an exception, ending the
            // transaction rolls the insert back.
            db.endTransaction();
        }
    }

    @Override
    public List<MeshGroup> getAll(final String meshUuid) {
        final String _sql = "SELECT * FROM `mesh_group` WHERE `mesh_uuid` = ? ORDER BY `id`";
        // Takes a pooled one-argument statement; it is released in the finally block after the
        // cursor is closed.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        if (meshUuid == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, meshUuid);
        }
        db.assertNotSuspendingTransaction();
        final Cursor _c = DBUtil.query(db, _statement, false, null);
        try {
            // Columns are found by name, so the order of SELECT * does not matter; a missing
            // column throws IllegalArgumentException.
            final int _cMeshUuid = CursorUtil.getColumnIndexOrThrow(_c, "mesh_uuid");
            final int _cName = CursorUtil.getColumnIndexOrThrow(_c, "name");
            final int _cAddress = CursorUtil.getColumnIndexOrThrow(_c, "address");
            final int _cParentAddress = CursorUtil.getColumnIndexOrThrow(_c, "parent_address");
            final int _cId = CursorUtil.getColumnIndexOrThrow(_c, "id");
            final List<MeshGroup> _result = new ArrayList<MeshGroup>(_c.getCount());
            while (_c.moveToNext()) {
                // The id is passed to the constructor rather than a setter, and a NULL name stays
                // null.
                final MeshGroup item = new MeshGroup(_c.getInt(_cId), _c.isNull(_cName) ? null : _c.getString(_cName),
                        _c.getInt(_cAddress), _c.getInt(_cParentAddress), _c.getString(_cMeshUuid));
                _result.add(item);
            }
            return _result;
        } finally {
            _c.close();
            _statement.release();
        }
    }
}
