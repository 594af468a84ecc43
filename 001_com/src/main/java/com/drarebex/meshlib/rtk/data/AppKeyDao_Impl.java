/*
 * Stores and reads application keys in the mesh_app_key table for AppKeyDao. Key bytes go in and
 * out as hex text through HexCodec. An id of 0 is written as NULL, which is how a key not yet in
 * the table is told apart. insert runs in its own transaction and writes the new row id back into
 * the entity; getAll rebuilds entities from a cursor in id order.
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
import com.drarebex.meshlib.rtk.data.util.HexCodec;
import java.util.ArrayList;
import java.util.List;

public final class AppKeyDao_Impl implements AppKeyDao {
    /**
     * The adapters compile their statements against this database, and insert and getAll also use
     * it for their transaction and query.
     */
    public final RoomDatabase db;

    public final EntityInsertionAdapter<MeshAppKey> insertionAdapter;

    public final EntityDeletionOrUpdateAdapter<MeshAppKey> deletionAdapter;

    public final EntityDeletionOrUpdateAdapter<MeshAppKey> updateAdapter;

    public AppKeyDao_Impl(RoomDatabase db) {
        this.db = db;
        // Binds values in the column order of the INSERT text: name 1, index 2, key 3, bound net
        // key 4, mesh uuid 5, id 6. A null name, key text or mesh uuid becomes SQL NULL.
        this.insertionAdapter = new EntityInsertionAdapter<MeshAppKey>(db) {
            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `mesh_app_key` (`name`,`index`,`key`,`bound_network`,`mesh_uuid`,`id`) VALUES (?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, MeshAppKey value) {
                final String _tmp1 = value.getName();
                if (_tmp1 == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, _tmp1);
                }
                stmt.bindLong(2, value.getKeyIndex());
                final String _tmp3 = HexCodec.toHex(value.getKey());
                if (_tmp3 == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, _tmp3);
                }
                stmt.bindLong(4, value.boundNetKey);
                final String _tmp5 = value.getMeshUuid();
                if (_tmp5 == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, _tmp5);
                }
                // An id of 0 goes in as NULL, so SQLite picks the new row's id, which insert then
                // copies back. A non-zero id makes INSERT OR REPLACE overwrite the row with that
                // id.
                final Long _id = value.getId() == 0 ? null : (long) value.getId();
                if (_id == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindLong(6, _id);
                }
            }
        };
        // Deletes by id only. An entity with id 0 binds NULL, and id = NULL matches no row, so
        // nothing is deleted.
        this.deletionAdapter = new EntityDeletionOrUpdateAdapter<MeshAppKey>(db) {
            @Override
            public String createQuery() {
                return "DELETE FROM `mesh_app_key` WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, MeshAppKey value) {
                final Long _id = value.getId() == 0 ? null : (long) value.getId();
                if (_id == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindLong(1, _id);
                }
            }
        };
        this.updateAdapter = new EntityDeletionOrUpdateAdapter<MeshAppKey>(db) {
            @Override
            public String createQuery() {
                // OR ABORT makes a constraint failure stop the statement rather than replace other
                // rows.
                return "UPDATE OR ABORT `mesh_app_key` SET `name` = ?,`index` = ?,`key` = ?,`bound_network` = ?,`mesh_uuid` = ?,`id` = ? WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, MeshAppKey value) {
                final String _tmp1 = value.getName();
                if (_tmp1 == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, _tmp1);
                }
                stmt.bindLong(2, value.getKeyIndex());
                final String _tmp3 = HexCodec.toHex(value.getKey());
                if (_tmp3 == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, _tmp3);
                }
                stmt.bindLong(4, value.boundNetKey);
                final String _tmp5 = value.getMeshUuid();
                if (_tmp5 == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, _tmp5);
                }
                final Long _id = value.getId() == 0 ? null : (long) value.getId();
                if (_id == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindLong(6, _id);
                }
                // The id is bound twice, as the new value and in WHERE, so the row keeps its id;
                // for example, id 7 gives SET id = 7 WHERE id = 7.
                final Long _whereId = value.getId() == 0 ? null : (long) value.getId();
                if (_whereId == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindLong(7, _whereId);
                }
            }
        };
    }

    @Override
    public long insert(final MeshAppKey value) {
        // Room rejects this blocking call inside a suspending transaction.
        db.assertNotSuspendingTransaction();
        db.beginTransaction();
        try {
            final long rowId = insertionAdapter.insertAndReturnId(value);
            // The row id is narrowed to int for the entity, while the full long value is returned.
            value.setId((int) rowId);
            db.setTransactionSuccessful();
            return rowId;
        } finally {
            // If setTransactionSuccessful was not reached, for example because insertAndReturnId
            // threw, ending the transaction rolls the insert back.
            db.endTransaction();
        }
    }

    @Override
    public List<MeshAppKey> getAll(final String meshUuid) {
        final String _sql = "SELECT * FROM `mesh_app_key` WHERE `mesh_uuid` = ? ORDER BY `id`";
        // Takes a pooled statement with one argument; it is released in the finally block after
        // the cursor is closed.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        if (meshUuid == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, meshUuid);
        }
        db.assertNotSuspendingTransaction();
        final Cursor _c = DBUtil.query(db, _statement, false, null);
        try {
            // Columns are looked up by name, so the column order of SELECT * does not matter; a
            // missing column throws IllegalArgumentException.
            final int _cName = CursorUtil.getColumnIndexOrThrow(_c, "name");
            final int _cIndex = CursorUtil.getColumnIndexOrThrow(_c, "index");
            final int _cKey = CursorUtil.getColumnIndexOrThrow(_c, "key");
            final int _cBoundNetwork = CursorUtil.getColumnIndexOrThrow(_c, "bound_network");
            final int _cMeshUuid = CursorUtil.getColumnIndexOrThrow(_c, "mesh_uuid");
            final int _cId = CursorUtil.getColumnIndexOrThrow(_c, "id");
            final List<MeshAppKey> _result = new ArrayList<MeshAppKey>(_c.getCount());
            while (_c.moveToNext()) {
                // The key text is turned back into bytes with HexCodec, the reverse of what bind
                // writes.
                final MeshAppKey item = new MeshAppKey(_c.getInt(_cIndex), HexCodec.fromHex(_c.getString(_cKey)), _c.getString(_cMeshUuid));
                item.setId(_c.getInt(_cId));
                // A NULL name is skipped, so the item keeps whatever name its constructor set.
                if (!_c.isNull(_cName)) item.setName(_c.getString(_cName));
                item.boundNetKey = _c.getInt(_cBoundNetwork);
                _result.add(item);
            }
            return _result;
        } finally {
            _c.close();
            _statement.release();
        }
    }
}
