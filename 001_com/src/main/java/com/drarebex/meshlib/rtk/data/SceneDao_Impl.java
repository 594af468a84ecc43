/*
 * Stores and loads MeshScene objects in the mesh_scene table, keeping only four columns: name,
 * number, mesh uuid and id. insert binds them through the insertion adapter inside a transaction
 * and writes the assigned row id into sceneId. getAll reads one network's rows ordered by id and
 * builds each scene with two new empty lists, since no column of this table fills them.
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

public final class SceneDao_Impl implements SceneDao {
    public final RoomDatabase db;

    public final EntityInsertionAdapter<MeshScene> insertionAdapter;

    public final EntityDeletionOrUpdateAdapter<MeshScene> deletionAdapter;

    public final EntityDeletionOrUpdateAdapter<MeshScene> updateAdapter;

    public SceneDao_Impl(RoomDatabase db) {
        this.db = db;
        // INSERT OR REPLACE lets a scene loaded with its sceneId be saved again over its own row.
        this.insertionAdapter = new EntityInsertionAdapter<MeshScene>(db) {
            @Override
            public String createQuery() {
                // The placeholders map to bind indices 1 name, 2 number, 3 mesh_uuid and 4 id.
                return "INSERT OR REPLACE INTO `mesh_scene` (`name`,`number`,`mesh_uuid`,`id`) VALUES (?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, MeshScene value) {
                final String _tmp1 = value.getName();
                if (_tmp1 == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, _tmp1);
                }
                // getNumber() is widened to long here, and getAll narrows the value back to short.
                stmt.bindLong(2, value.getNumber());
                // The entity's uuid field holds the network's mesh uuid, which is the key getAll
                // filters on.
                final String _tmp3 = value.uuid;
                if (_tmp3 == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, _tmp3);
                }
                // A sceneId of 0 means the scene is unsaved and is bound as NULL, so the database
                // assigns the id.
                final Long _id = value.sceneId == 0 ? null : (long) value.sceneId;
                if (_id == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindLong(4, _id);
                }
            }
        };
        // With sceneId 0 the condition id = NULL matches no row, so deleting an unsaved scene
        // changes nothing.
        this.deletionAdapter = new EntityDeletionOrUpdateAdapter<MeshScene>(db) {
            @Override
            public String createQuery() {
                return "DELETE FROM `mesh_scene` WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, MeshScene value) {
                final Long _id = value.sceneId == 0 ? null : (long) value.sceneId;
                if (_id == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindLong(1, _id);
                }
            }
        };
        this.updateAdapter = new EntityDeletionOrUpdateAdapter<MeshScene>(db) {
            @Override
            public String createQuery() {
                // UPDATE OR ABORT fails the statement on a constraint conflict.
                return "UPDATE OR ABORT `mesh_scene` SET `name` = ?,`number` = ?,`mesh_uuid` = ?,`id` = ? WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, MeshScene value) {
                final String _tmp1 = value.getName();
                if (_tmp1 == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, _tmp1);
                }
                stmt.bindLong(2, value.getNumber());
                final String _tmp3 = value.uuid;
                if (_tmp3 == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, _tmp3);
                }
                final Long _id = value.sceneId == 0 ? null : (long) value.sceneId;
                if (_id == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindLong(4, _id);
                }
                // The id is bound both as the new value and as the WHERE key, so an update never
                // moves a row to another id.
                final Long _whereId = value.sceneId == 0 ? null : (long) value.sceneId;
                if (_whereId == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindLong(5, _whereId);
                }
            }
        };
    }

    @Override
    public long insert(final MeshScene value) {
        db.assertNotSuspendingTransaction();
        // If insertAndReturnId throws, the transaction is rolled back in finally and sceneId keeps
        // its old value.
        db.beginTransaction();
        try {
            final long rowId = insertionAdapter.insertAndReturnId(value);
            // The cast keeps the low 32 bits of the row id, which later updates and deletes use.
            value.sceneId = (int) rowId;
            db.setTransactionSuccessful();
            return rowId;
        } finally {
            db.endTransaction();
        }
    }

    @Override
    public List<MeshScene> getAll(final String meshUuid) {
        final String _sql = "SELECT * FROM `mesh_scene` WHERE `mesh_uuid` = ? ORDER BY `id`";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        // A null meshUuid matches no row and yields an empty list.
        if (meshUuid == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, meshUuid);
        }
        db.assertNotSuspendingTransaction();
        final Cursor _c = DBUtil.query(db, _statement, false, null);
        try {
            final int _cName = CursorUtil.getColumnIndexOrThrow(_c, "name");
            final int _cNumber = CursorUtil.getColumnIndexOrThrow(_c, "number");
            final int _cMeshUuid = CursorUtil.getColumnIndexOrThrow(_c, "mesh_uuid");
            final int _cId = CursorUtil.getColumnIndexOrThrow(_c, "id");
            final List<MeshScene> _result = new ArrayList<MeshScene>(_c.getCount());
            while (_c.moveToNext()) {
                // The cast to short keeps the low 16 bits. A stored 65535 reads back as -1, while
                // values from -32768 to 32767 come back unchanged.
                final MeshScene item = new MeshScene(_c.getInt(_cId), _c.isNull(_cName) ? null : _c.getString(_cName),
                        (short) _c.getInt(_cNumber), _c.getString(_cMeshUuid), new ArrayList<Integer>(), new ArrayList<Integer>());
                _result.add(item);
            }
            return _result;
        } finally {
            // The cursor is closed and the pooled statement released, even if building a scene
            // throws.
            _c.close();
            _statement.release();
        }
    }
}
