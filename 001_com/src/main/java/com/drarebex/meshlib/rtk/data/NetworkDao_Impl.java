/*
 * Room-style implementation of NetworkDao for the mesh_network table, which it keys by mesh uuid.
 * The constructor builds insert-or-replace, delete and update adapters. They bind the uuid, name,
 * last group address, sequence number, IV index and last-selected flag in a fixed column order.
 * insert runs the insertion adapter inside a transaction, so the row is either fully written or
 * not written at all.
 */
package com.drarebex.meshlib.rtk.data;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class NetworkDao_Impl implements NetworkDao {
    public final RoomDatabase db;

    public final EntityInsertionAdapter<MeshNetwork> insertionAdapter;

    public final EntityDeletionOrUpdateAdapter<MeshNetwork> deletionAdapter;

    public final EntityDeletionOrUpdateAdapter<MeshNetwork> updateAdapter;

    public NetworkDao_Impl(RoomDatabase db) {
        this.db = db;
        this.insertionAdapter = new EntityInsertionAdapter<MeshNetwork>(db) {
            @Override
            public String createQuery() {
                // The delete and update statements treat mesh_uuid as the row key, so saving a
                // network whose uuid already has a row overwrites that row.
                return "INSERT OR REPLACE INTO `mesh_network` (`mesh_uuid`,`mesh_name`,`last_group`,`seq`,`iv_index`,`last_selected`) VALUES (?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, MeshNetwork value) {
                if (value.getMeshUuid() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getMeshUuid());
                }
                if (value.getMeshName() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getMeshName());
                }
                // last_group is read straight from the public lastGroupAddress field, while the
                // other values come from getters.
                stmt.bindLong(3, value.lastGroupAddress);
                stmt.bindLong(4, value.getSeq());
                stmt.bindLong(5, value.getIvIndex());
                // The flag is stored as 1 or 0.
                final int _tmp = value.isLastSelected() ? 1 : 0;
                stmt.bindLong(6, _tmp);
            }
        };
        this.deletionAdapter = new EntityDeletionOrUpdateAdapter<MeshNetwork>(db) {
            @Override
            public String createQuery() {
                return "DELETE FROM `mesh_network` WHERE `mesh_uuid` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, MeshNetwork value) {
                // A null uuid is bound as NULL, which the WHERE comparison never matches, so no
                // row is deleted.
                if (value.getMeshUuid() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getMeshUuid());
                }
            }
        };
        this.updateAdapter = new EntityDeletionOrUpdateAdapter<MeshNetwork>(db) {
            @Override
            public String createQuery() {
                return "UPDATE OR ABORT `mesh_network` SET `mesh_uuid` = ?,`mesh_name` = ?,`last_group` = ?,`seq` = ?,`iv_index` = ?,`last_selected` = ? WHERE `mesh_uuid` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, MeshNetwork value) {
                if (value.getMeshUuid() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getMeshUuid());
                }
                if (value.getMeshName() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getMeshName());
                }
                stmt.bindLong(3, value.lastGroupAddress);
                stmt.bindLong(4, value.getSeq());
                stmt.bindLong(5, value.getIvIndex());
                final int _tmp = value.isLastSelected() ? 1 : 0;
                stmt.bindLong(6, _tmp);
                // The uuid fills both the SET and the WHERE clause, so this statement keeps the
                // row's key as it is and cannot change a network's uuid.
                if (value.getMeshUuid() == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, value.getMeshUuid());
                }
            }
        };
    }

    @Override
    public void insert(final MeshNetwork network) {
        db.assertNotSuspendingTransaction();
        db.beginTransaction();
        try {
            // If the insert throws, setTransactionSuccessful is skipped and endTransaction in the
            // finally block rolls the insert back.
            insertionAdapter.insert(network);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }
}
