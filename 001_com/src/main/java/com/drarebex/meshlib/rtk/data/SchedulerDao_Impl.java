/*
 * Stores and loads MeshScheduler entries in the mesh_scheduler table, flattening each entry into
 * fourteen columns. Several columns hold values under other names: node_address keeps getAddress,
 * number the scheduler index, function the action, weekDay the week, color the valid flag as text,
 * gradient the transition and scene the scene number. insert binds these through the insertion
 * adapter in a transaction and writes the row id back with setId. getAll reverses the mapping and
 * splits the date text back into year, month and day.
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

public final class SchedulerDao_Impl implements SchedulerDao {
    public final RoomDatabase db;

    public final EntityInsertionAdapter<MeshScheduler> insertionAdapter;

    public final EntityDeletionOrUpdateAdapter<MeshScheduler> deletionAdapter;

    public final EntityDeletionOrUpdateAdapter<MeshScheduler> updateAdapter;

    public SchedulerDao_Impl(RoomDatabase db) {
        this.db = db;
        this.insertionAdapter = new EntityInsertionAdapter<MeshScheduler>(db) {
            @Override
            public String createQuery() {
                // The fourteen placeholders follow the column list, and bind indices 1 to 14 below
                // follow the same order, so adding a column means changing the list and every
                // bind.
                return "INSERT OR REPLACE INTO `mesh_scheduler` (`mesh_uuid`,`node_address`,`number`,`name`,`function`,`weekDay`,`date`,`hour`,`minute`,`seconds`,`color`,`gradient`,`scene`,`id`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, MeshScheduler value) {
                // uuid holds the mesh uuid, which is the column getAll filters by.
                final String _tmp1 = value.uuid;
                if (_tmp1 == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, _tmp1);
                }
                // node_address stores the node's address, and number stores the entry's index in
                // that node's scheduler.
                stmt.bindLong(2, value.getAddress());
                stmt.bindLong(3, value.getSchedulerIndex());
                final String _tmp4 = value.getName();
                if (_tmp4 == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, _tmp4);
                }
                stmt.bindLong(5, value.getAction());
                stmt.bindLong(6, value.getWeek());
                // The date is stored as text joined with dashes and no padding. For example, year
                // 2024, month 5 and day 3 give "2024-5-3".
                final String _tmp7 = value.getYear() + "-" + value.getMonth() + "-" + value.getDay();
                if (_tmp7 == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, _tmp7);
                }
                stmt.bindLong(8, value.getHour());
                stmt.bindLong(9, value.getMinute());
                stmt.bindLong(10, value.getSecond());
                // The color column stores the valid flag as the word "valid" or "invalid".
                final String _tmp11 = value.isValid() ? "valid" : "invalid";
                if (_tmp11 == null) {
                    stmt.bindNull(11);
                } else {
                    stmt.bindString(11, _tmp11);
                }
                // gradient stores the transition and scene stores the scene number.
                stmt.bindLong(12, value.getTransition());
                stmt.bindLong(13, value.getSceneNumber());
                // An id of 0 means the entry is unsaved and is bound as NULL, so the database
                // assigns the row id.
                final Long _id = value.getId() == 0 ? null : (long) value.getId();
                if (_id == null) {
                    stmt.bindNull(14);
                } else {
                    stmt.bindLong(14, _id);
                }
            }
        };
        this.deletionAdapter = new EntityDeletionOrUpdateAdapter<MeshScheduler>(db) {
            @Override
            public String createQuery() {
                // With id 0 the condition id = NULL matches no row, so deleting an unsaved entry
                // changes nothing.
                return "DELETE FROM `mesh_scheduler` WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, MeshScheduler value) {
                final Long _id = value.getId() == 0 ? null : (long) value.getId();
                if (_id == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindLong(1, _id);
                }
            }
        };
        this.updateAdapter = new EntityDeletionOrUpdateAdapter<MeshScheduler>(db) {
            @Override
            public String createQuery() {
                // UPDATE OR ABORT fails the statement on a constraint conflict. The id is set to
                // its own value and is also the WHERE key.
                return "UPDATE OR ABORT `mesh_scheduler` SET `mesh_uuid` = ?,`node_address` = ?,`number` = ?,`name` = ?,`function` = ?,`weekDay` = ?,`date` = ?,`hour` = ?,`minute` = ?,`seconds` = ?,`color` = ?,`gradient` = ?,`scene` = ?,`id` = ? WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, MeshScheduler value) {
                final String _tmp1 = value.uuid;
                if (_tmp1 == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, _tmp1);
                }
                stmt.bindLong(2, value.getAddress());
                stmt.bindLong(3, value.getSchedulerIndex());
                final String _tmp4 = value.getName();
                if (_tmp4 == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, _tmp4);
                }
                stmt.bindLong(5, value.getAction());
                stmt.bindLong(6, value.getWeek());
                final String _tmp7 = value.getYear() + "-" + value.getMonth() + "-" + value.getDay();
                if (_tmp7 == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, _tmp7);
                }
                stmt.bindLong(8, value.getHour());
                stmt.bindLong(9, value.getMinute());
                stmt.bindLong(10, value.getSecond());
                final String _tmp11 = value.isValid() ? "valid" : "invalid";
                if (_tmp11 == null) {
                    stmt.bindNull(11);
                } else {
                    stmt.bindString(11, _tmp11);
                }
                stmt.bindLong(12, value.getTransition());
                stmt.bindLong(13, value.getSceneNumber());
                final Long _id = value.getId() == 0 ? null : (long) value.getId();
                if (_id == null) {
                    stmt.bindNull(14);
                } else {
                    stmt.bindLong(14, _id);
                }
                // Index 15 is the WHERE key and carries the same id as index 14.
                final Long _whereId = value.getId() == 0 ? null : (long) value.getId();
                if (_whereId == null) {
                    stmt.bindNull(15);
                } else {
                    stmt.bindLong(15, _whereId);
                }
            }
        };
    }

    @Override
    public long insert(final MeshScheduler value) {
        db.assertNotSuspendingTransaction();
        // If insertAndReturnId throws, endTransaction in finally rolls the work back and setId is
        // never reached.
        db.beginTransaction();
        try {
            final long rowId = insertionAdapter.insertAndReturnId(value);
            // setId receives the row id narrowed to int, which the update and delete adapters
            // later match on.
            value.setId((int) rowId);
            db.setTransactionSuccessful();
            return rowId;
        } finally {
            db.endTransaction();
        }
    }

    @Override
    public List<MeshScheduler> getAll(final String meshUuid) {
        final String _sql = "SELECT * FROM `mesh_scheduler` WHERE `mesh_uuid` = ? ORDER BY `id`";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        // A null meshUuid binds NULL, which matches no row, so the result is empty.
        if (meshUuid == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, meshUuid);
        }
        db.assertNotSuspendingTransaction();
        final Cursor _c = DBUtil.query(db, _statement, false, null);
        try {
            final int _cMeshUuid = CursorUtil.getColumnIndexOrThrow(_c, "mesh_uuid");
            final int _cNodeAddress = CursorUtil.getColumnIndexOrThrow(_c, "node_address");
            final int _cNumber = CursorUtil.getColumnIndexOrThrow(_c, "number");
            final int _cName = CursorUtil.getColumnIndexOrThrow(_c, "name");
            final int _cFunction = CursorUtil.getColumnIndexOrThrow(_c, "function");
            final int _cWeekDay = CursorUtil.getColumnIndexOrThrow(_c, "weekDay");
            final int _cDate = CursorUtil.getColumnIndexOrThrow(_c, "date");
            final int _cHour = CursorUtil.getColumnIndexOrThrow(_c, "hour");
            final int _cMinute = CursorUtil.getColumnIndexOrThrow(_c, "minute");
            final int _cSeconds = CursorUtil.getColumnIndexOrThrow(_c, "seconds");
            final int _cColor = CursorUtil.getColumnIndexOrThrow(_c, "color");
            final int _cGradient = CursorUtil.getColumnIndexOrThrow(_c, "gradient");
            final int _cScene = CursorUtil.getColumnIndexOrThrow(_c, "scene");
            // Columns are looked up by name, so a missing column throws before any row is read.
            final int _cId = CursorUtil.getColumnIndexOrThrow(_c, "id");
            final List<MeshScheduler> _result = new ArrayList<MeshScheduler>(_c.getCount());
            while (_c.moveToNext()) {
                // "2024-5-3" splits into {"2024","5","3"}, which are parsed below as year 2024,
                // month 5 and day 3. Text with fewer than two dashes makes the index access throw,
                // and non-numeric parts throw NumberFormatException.
                final String[] date = _c.getString(_cDate).split("-");
                // Arguments follow the constructor's order, not the column order: mesh uuid, id,
                // number, name, year, month, day, hour, minute, seconds, weekDay, function, scene,
                // gradient, valid flag, node address. Anything in color other than exactly
                // "invalid", NULL included, reads back as valid.
                final MeshScheduler item = new MeshScheduler(_c.getString(_cMeshUuid), _c.getInt(_cId), _c.getInt(_cNumber),
                        _c.isNull(_cName) ? null : _c.getString(_cName), Integer.parseInt(date[0]), Integer.parseInt(date[1]),
                        Integer.parseInt(date[2]), _c.getInt(_cHour), _c.getInt(_cMinute), _c.getInt(_cSeconds), _c.getInt(_cWeekDay),
                        _c.getInt(_cFunction), _c.getInt(_cScene), _c.getInt(_cGradient), !"invalid".equals(_c.getString(_cColor)),
                        _c.getInt(_cNodeAddress));
                _result.add(item);
            }
            return _result;
        } finally {
            // The cursor is closed and the statement returned to the pool, even when parsing a
            // date throws.
            _c.close();
            _statement.release();
        }
    }
}
