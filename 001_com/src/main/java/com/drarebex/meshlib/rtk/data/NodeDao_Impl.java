/*
 * Room-style implementation of NodeDao over the mesh_node table. The insertion and update adapters
 * flatten a ProvisionedNode into twenty columns and also write the whole node as JSON through
 * NodeInfo. getAll rebuilds each node from that JSON plus the row's id and mesh uuid. insert and
 * saveNode share one path: a transaction around the insertion adapter, then the new row id written
 * to the node's string id. Several columns are always written as fixed zeros or NULLs, and
 * timeStamp takes the clock time at the moment of binding.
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

public final class NodeDao_Impl implements NodeDao {
    /**
     * Database used by the adapters and by getAll's query.
     */
    public final RoomDatabase db;

    public final EntityInsertionAdapter<ProvisionedNode> insertionAdapter;

    public final EntityDeletionOrUpdateAdapter<ProvisionedNode> deletionAdapter;

    public final EntityDeletionOrUpdateAdapter<ProvisionedNode> updateAdapter;

    public NodeDao_Impl(RoomDatabase db) {
        this.db = db;
        // Insert-or-replace adapter; positions 1 to 20 follow the column list in its SQL, and the
        // update adapter binds the same values in the same order.
        this.insertionAdapter = new EntityInsertionAdapter<ProvisionedNode>(db) {
            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `mesh_node` (`mesh_uuid`,`name`,`node_address`,`device_key`,`is_provisioned`,`node_identity`,`proxy_identity`,`node_info`,`excluded`,`configuration_src`,`security_eleMap`,`lights_json`,`app_keys_json`,`excluded_bd_address_json`,`seq`,`timeStamp`,`node_version`,`node_trace`,`node_product_id`,`id`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, ProvisionedNode value) {
                // meshUuid is a plain field on the node; getAll sets it from this column because
                // the node JSON does not carry it.
                final String _tmp1 = value.meshUuid;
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
                stmt.bindLong(3, value.getUnicastAddress());
                // The device key is stored as hex text, or as NULL when absent; getAll takes the
                // key from the node JSON rather than from this column.
                final String _tmp4 = value.getDeviceKey() == null ? null : HexCodec.toHex(value.getDeviceKey());
                if (_tmp4 == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, _tmp4);
                }
                // is_provisioned holds the configComplete flag as 1 or 0, and node_identity is
                // always written as 0.
                stmt.bindLong(5, value.configComplete ? 1 : 0);
                stmt.bindLong(6, 0);
                // proxy_identity holds the proxy feature state, or 2 (not supported, in
                // NodeFeatures' coding) when the node has no features object.
                stmt.bindLong(7, value.features == null ? 2 : value.features.proxy);
                // node_info holds the full node as JSON from ProvisionedNodeTypeAdapter. It is the
                // only column getAll rebuilds the node from, so any node field that must survive a
                // reload has to be in that JSON.
                final String _tmp8 = NodeInfo.toJson(value);
                if (_tmp8 == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, _tmp8);
                }
                // excluded stores the blacklisted flag as 1 or 0, and configuration_src is always
                // written as 0.
                stmt.bindLong(9, value.blacklisted ? 1 : 0);
                stmt.bindLong(10, 0);
                final String _tmp11 = value.security;
                if (_tmp11 == null) {
                    stmt.bindNull(11);
                } else {
                    stmt.bindString(11, _tmp11);
                }
                final String _tmp12 = null;
                if (_tmp12 == null) {
                    stmt.bindNull(12);
                } else {
                    stmt.bindString(12, _tmp12);
                }
                // app_keys_json holds the node's app key list as JSON, alongside the copy of the
                // same keys inside node_info.
                final String _tmp13 = NodeInfo.keysToJson(value.getAppKeys());
                if (_tmp13 == null) {
                    stmt.bindNull(13);
                } else {
                    stmt.bindString(13, _tmp13);
                }
                final String _tmp14 = null;
                if (_tmp14 == null) {
                    stmt.bindNull(14);
                } else {
                    stmt.bindString(14, _tmp14);
                }
                // seq is always 0 here. timeStamp is the wall-clock time in milliseconds when the
                // row is bound, so every insert refreshes it.
                stmt.bindLong(15, 0);
                stmt.bindLong(16, System.currentTimeMillis());
                final String _tmp17 = null;
                if (_tmp17 == null) {
                    stmt.bindNull(17);
                } else {
                    stmt.bindString(17, _tmp17);
                }
                // node_trace holds the node's MAC string.
                final String _tmp18 = value.getMac();
                if (_tmp18 == null) {
                    stmt.bindNull(18);
                } else {
                    stmt.bindString(18, _tmp18);
                }
                // The product identifier is stored as the text that String.valueOf produces, so a
                // value of 258 is stored as "258".
                final String _tmp19 = String.valueOf(value.getProductIdentifier());
                if (_tmp19 == null) {
                    stmt.bindNull(19);
                } else {
                    stmt.bindString(19, _tmp19);
                }
                // The node's id is a string. A null id is bound as NULL and left for the insert to
                // fill, while a non-numeric id makes Long.valueOf throw NumberFormatException
                // before anything is written.
                final Long _id = value.id == null ? null : Long.valueOf(value.id);
                if (_id == null) {
                    stmt.bindNull(20);
                } else {
                    stmt.bindLong(20, _id);
                }
            }
        };
        // Delete adapter that matches on the numeric id; a null id binds NULL and matches no row.
        this.deletionAdapter = new EntityDeletionOrUpdateAdapter<ProvisionedNode>(db) {
            @Override
            public String createQuery() {
                return "DELETE FROM `mesh_node` WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, ProvisionedNode value) {
                final Long _id = value.id == null ? null : Long.valueOf(value.id);
                if (_id == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindLong(1, _id);
                }
            }
        };
        // Update adapter with the same twenty bindings as the insertion adapter, plus the id again
        // for the WHERE clause.
        this.updateAdapter = new EntityDeletionOrUpdateAdapter<ProvisionedNode>(db) {
            @Override
            public String createQuery() {
                return "UPDATE OR ABORT `mesh_node` SET `mesh_uuid` = ?,`name` = ?,`node_address` = ?,`device_key` = ?,`is_provisioned` = ?,`node_identity` = ?,`proxy_identity` = ?,`node_info` = ?,`excluded` = ?,`configuration_src` = ?,`security_eleMap` = ?,`lights_json` = ?,`app_keys_json` = ?,`excluded_bd_address_json` = ?,`seq` = ?,`timeStamp` = ?,`node_version` = ?,`node_trace` = ?,`node_product_id` = ?,`id` = ? WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, ProvisionedNode value) {
                final String _tmp1 = value.meshUuid;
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
                stmt.bindLong(3, value.getUnicastAddress());
                final String _tmp4 = value.getDeviceKey() == null ? null : HexCodec.toHex(value.getDeviceKey());
                if (_tmp4 == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, _tmp4);
                }
                stmt.bindLong(5, value.configComplete ? 1 : 0);
                stmt.bindLong(6, 0);
                stmt.bindLong(7, value.features == null ? 2 : value.features.proxy);
                final String _tmp8 = NodeInfo.toJson(value);
                if (_tmp8 == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, _tmp8);
                }
                stmt.bindLong(9, value.blacklisted ? 1 : 0);
                stmt.bindLong(10, 0);
                final String _tmp11 = value.security;
                if (_tmp11 == null) {
                    stmt.bindNull(11);
                } else {
                    stmt.bindString(11, _tmp11);
                }
                final String _tmp12 = null;
                if (_tmp12 == null) {
                    stmt.bindNull(12);
                } else {
                    stmt.bindString(12, _tmp12);
                }
                final String _tmp13 = NodeInfo.keysToJson(value.getAppKeys());
                if (_tmp13 == null) {
                    stmt.bindNull(13);
                } else {
                    stmt.bindString(13, _tmp13);
                }
                final String _tmp14 = null;
                if (_tmp14 == null) {
                    stmt.bindNull(14);
                } else {
                    stmt.bindString(14, _tmp14);
                }
                stmt.bindLong(15, 0);
                // Like insert, every update stamps the current time into timeStamp.
                stmt.bindLong(16, System.currentTimeMillis());
                final String _tmp17 = null;
                if (_tmp17 == null) {
                    stmt.bindNull(17);
                } else {
                    stmt.bindString(17, _tmp17);
                }
                final String _tmp18 = value.getMac();
                if (_tmp18 == null) {
                    stmt.bindNull(18);
                } else {
                    stmt.bindString(18, _tmp18);
                }
                final String _tmp19 = String.valueOf(value.getProductIdentifier());
                if (_tmp19 == null) {
                    stmt.bindNull(19);
                } else {
                    stmt.bindString(19, _tmp19);
                }
                final Long _id = value.id == null ? null : Long.valueOf(value.id);
                if (_id == null) {
                    stmt.bindNull(20);
                } else {
                    stmt.bindLong(20, _id);
                }
                // Position 21 repeats the id for the WHERE clause, so an update rewrites the row
                // under its existing id.
                final Long _whereId = value.id == null ? null : Long.valueOf(value.id);
                if (_whereId == null) {
                    stmt.bindNull(21);
                } else {
                    stmt.bindLong(21, _whereId);
                }
            }
        };
    }

    @Override
    public long insert(final ProvisionedNode value) {
        db.assertNotSuspendingTransaction();
        db.beginTransaction();
        try {
            // insertAndReturnId runs the INSERT OR REPLACE and returns the row id. The node stores
            // it as decimal text, so row 7 gives id "7", the same form getAll sets.
            final long rowId = insertionAdapter.insertAndReturnId(value);
            value.id = String.valueOf(rowId);
            db.setTransactionSuccessful();
            return rowId;
        } finally {
            // endTransaction rolls back when a step before setTransactionSuccessful threw, so the
            // node's id is then never committed to a row.
            db.endTransaction();
        }
    }

    @Override
    public List<ProvisionedNode> getAll(final String meshUuid) {
        final String _sql = "SELECT * FROM `mesh_node` WHERE `mesh_uuid` = ? ORDER BY `id`";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        // A null uuid is bound as NULL, which equality never matches, so the list comes back
        // empty.
        if (meshUuid == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, meshUuid);
        }
        db.assertNotSuspendingTransaction();
        final Cursor _c = DBUtil.query(db, _statement, false, null);
        try {
            // All twenty column indexes are resolved up front and each lookup throws if its column
            // is missing. The query therefore fails on any schema mismatch, even though the loop
            // reads only three of these columns.
            final int _cMeshUuid = CursorUtil.getColumnIndexOrThrow(_c, "mesh_uuid");
            final int _cName = CursorUtil.getColumnIndexOrThrow(_c, "name");
            final int _cNodeAddress = CursorUtil.getColumnIndexOrThrow(_c, "node_address");
            final int _cDeviceKey = CursorUtil.getColumnIndexOrThrow(_c, "device_key");
            final int _cIsProvisioned = CursorUtil.getColumnIndexOrThrow(_c, "is_provisioned");
            final int _cNodeIdentity = CursorUtil.getColumnIndexOrThrow(_c, "node_identity");
            final int _cProxyIdentity = CursorUtil.getColumnIndexOrThrow(_c, "proxy_identity");
            final int _cNodeInfo = CursorUtil.getColumnIndexOrThrow(_c, "node_info");
            final int _cExcluded = CursorUtil.getColumnIndexOrThrow(_c, "excluded");
            final int _cConfigurationSrc = CursorUtil.getColumnIndexOrThrow(_c, "configuration_src");
            final int _cSecurityEleMap = CursorUtil.getColumnIndexOrThrow(_c, "security_eleMap");
            final int _cLightsJson = CursorUtil.getColumnIndexOrThrow(_c, "lights_json");
            final int _cAppKeysJson = CursorUtil.getColumnIndexOrThrow(_c, "app_keys_json");
            final int _cExcludedBdAddressJson = CursorUtil.getColumnIndexOrThrow(_c, "excluded_bd_address_json");
            final int _cSeq = CursorUtil.getColumnIndexOrThrow(_c, "seq");
            final int _cTimeStamp = CursorUtil.getColumnIndexOrThrow(_c, "timeStamp");
            final int _cNodeVersion = CursorUtil.getColumnIndexOrThrow(_c, "node_version");
            final int _cNodeTrace = CursorUtil.getColumnIndexOrThrow(_c, "node_trace");
            final int _cNodeProductId = CursorUtil.getColumnIndexOrThrow(_c, "node_product_id");
            final int _cId = CursorUtil.getColumnIndexOrThrow(_c, "id");
            final List<ProvisionedNode> _result = new ArrayList<ProvisionedNode>(_c.getCount());
            while (_c.moveToNext()) {
                // The node is rebuilt from node_info alone through NodeInfo.fromJson; the
                // flattened columns are not read back into it.
                final ProvisionedNode item = NodeInfo.fromJson(_c.getString(_cNodeInfo));
                // id and meshUuid are not part of the node JSON, so they are taken from the row;
                // id becomes its decimal string, matching what insert writes.
                item.id = String.valueOf(_c.getLong(_cId));
                item.meshUuid = _c.getString(_cMeshUuid);
                _result.add(item);
            }
            return _result;
        } finally {
            // The cursor is closed and the pooled statement released on every path, including a
            // JSON parse failure.
            _c.close();
            _statement.release();
        }
    }

    @Override
    public void saveNode(final ProvisionedNode node) {
        // saveNode behaves exactly like insert: it runs its own transaction, replaces any row with
        // the same id and writes the row id onto the node. The returned row id is dropped.
        insert(node);
    }
}
