/*
 * Room database base class that adds hand-written read and write helpers on top of the generated
 * DAO implementations. Each helper casts the DAO returned by an abstract getter to its generated
 * _Impl class and uses that class's db handle, adapters or methods directly. The plain methods
 * block on the calling thread; each ...Async variant posts the same work to the shared four-thread
 * executor, and the ...Sync readers submit the read to that executor and wait for its result. The
 * update and remove helpers each run inside their own transaction, so a failure in the adapter
 * rolls the whole change back.
 */
package com.drarebex.meshlib.rtk.data;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 蓝牙设备和Mesh网络数据库对象类
 */
abstract class MeshDb extends RoomDatabase {

    /**
     * MeshDb_Impl creates each DAO lazily and only once; the helpers below rely on the result
     * being the generated _Impl type when they cast it to reach its db and adapters.
     */
    public abstract NetworkDao getNetworkDao();

    public abstract ProvisionerDao getProvisionerDao();

    public abstract NetKeyDao getNetKeyDao();

    public abstract AppKeyDao getAppKeyDao();

    public abstract GroupDao getGroupDao();

    public abstract NodeDao getNodeDao();

    public abstract SceneDao getSceneDao();

    public abstract SchedulerDao getSchedulerDao();

    /**
     * Used by every Async and Sync helper here; with four threads, two Async calls posted one
     * after the other may run at the same time or finish in either order.
     */
    public final static ExecutorService executor = Executors.newFixedThreadPool(4);
    /**
     * Declared volatile so that a reference stored on one thread is visible to every other thread
     * that reads it.
     */
    public volatile static MeshDb instance;

    public MeshDb() {
    }

    /**
     * Blocks the caller until a pool thread has run the query; a failure inside the query comes
     * back wrapped in ExecutionException, and an interrupted wait throws InterruptedException.
     */
    final public MeshNetwork getSelectedNetworkSync() throws InterruptedException, ExecutionException {
        return executor.submit(this::getSelectedNetwork).get();
    }

    /**
     * 查询最后选中的网络，没有时返回null
     */
    final public MeshNetwork getSelectedNetwork() {
        NetworkDao_Impl networkDao = (NetworkDao_Impl) getNetworkDao();
        // Binding 1 to last_selected matches rows stored as true; if several rows are marked, only
        // the first row the cursor yields is used.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM mesh_network WHERE last_selected IS ?", 1);
        query.bindLong(1, 1);
        // Room guard that throws if this runs inside a suspending transaction, the same check the
        // generated DAO methods make.
        networkDao.db.assertNotSuspendingTransaction();
        MeshNetwork network = null;
        // The query runs without copying the cursor and without a cancellation signal.
        Cursor cursor = DBUtil.query(networkDao.db, query, false, null);
        try {
            // Columns are looked up by name, so a schema without one of these columns throws
            // IllegalArgumentException instead of reading the wrong field.
            int uuidIndex = CursorUtil.getColumnIndexOrThrow(cursor, "mesh_uuid");
            int nameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "mesh_name");
            int lastGroupIndex = CursorUtil.getColumnIndexOrThrow(cursor, "last_group");
            int seqIndex = CursorUtil.getColumnIndexOrThrow(cursor, "seq");
            int ivIndexIndex = CursorUtil.getColumnIndexOrThrow(cursor, "iv_index");
            int lastSelectedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "last_selected");
            // When no row matches, network stays null and null is returned.
            if (cursor.moveToFirst()) {
                String meshUuid = cursor.isNull(uuidIndex) ? null : cursor.getString(uuidIndex);
                network = new MeshNetwork(meshUuid);
                network.setMeshName(cursor.isNull(nameIndex) ? null : cursor.getString(nameIndex));
                network.lastGroupAddress = cursor.getInt(lastGroupIndex);
                network.setSeq(cursor.getInt(seqIndex));
                network.setIvIndex(cursor.getInt(ivIndexIndex));
                // Booleans are stored as integers; any nonzero value reads as true.
                network.setLastSelected(cursor.getInt(lastSelectedIndex) != 0);
            }
        } finally {
            // Runs even when reading throws, so the cursor is closed and the pooled
            // RoomSQLiteQuery goes back to its pool.
            cursor.close();
            query.release();
        }
        return network;
    }

    final public void removeNetworkAsync(MeshNetwork network) {
        // Returns at once; an exception thrown on the pool thread never reaches this caller.
        executor.execute(() -> removeNetwork(network));
    }

    final public void removeNetwork(MeshNetwork network) {
        // The deletion adapter matches the row by its primary key mesh_uuid; because foreign keys
        // are switched on when the database opens, ON DELETE CASCADE then removes the network's
        // provisioners, keys, groups, nodes, scenes and schedulers in the same transaction.
        NetworkDao_Impl networkDao = (NetworkDao_Impl) getNetworkDao();
        networkDao.db.assertNotSuspendingTransaction();
        networkDao.db.beginTransaction();
        try {
            networkDao.deletionAdapter.handle(network);
            // Only this call lets endTransaction commit; if handle throws, this line is skipped
            // and the transaction is rolled back.
            networkDao.db.setTransactionSuccessful();
        } finally {
            networkDao.db.endTransaction();
        }
    }

    final public void updateNetworkAsync(MeshNetwork network) {
        executor.execute(() -> updateNetwork(network));
    }

    final public void updateNetwork(MeshNetwork network) {
        NetworkDao_Impl networkDao = (NetworkDao_Impl) getNetworkDao();
        networkDao.db.assertNotSuspendingTransaction();
        networkDao.db.beginTransaction();
        try {
            // The update matches by primary key; a network that was never stored changes no rows
            // and raises no error.
            networkDao.updateAdapter.handle(network);
            networkDao.db.setTransactionSuccessful();
        } finally {
            networkDao.db.endTransaction();
        }
    }

    /**
     * Same blocking pattern as getSelectedNetworkSync, for the full table.
     */
    final public List<MeshNetwork> getAllNetworksSync() throws InterruptedException, ExecutionException {
        return executor.submit(this::getAllNetworks).get();
    }

    final public List<MeshNetwork> getAllNetworks() {
        NetworkDao_Impl networkDao = (NetworkDao_Impl) getNetworkDao();
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM mesh_network", 0);
        networkDao.db.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(networkDao.db, query, false, null);
        ArrayList<MeshNetwork> list;
        try {
            int uuidIndex = CursorUtil.getColumnIndexOrThrow(cursor, "mesh_uuid");
            int nameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "mesh_name");
            int lastGroupIndex = CursorUtil.getColumnIndexOrThrow(cursor, "last_group");
            int seqIndex = CursorUtil.getColumnIndexOrThrow(cursor, "seq");
            int ivIndexIndex = CursorUtil.getColumnIndexOrThrow(cursor, "iv_index");
            int lastSelectedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "last_selected");
            // The list is sized to the row count up front; an empty table yields an empty list,
            // never null.
            list = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                String meshUuid = cursor.isNull(uuidIndex) ? null : cursor.getString(uuidIndex);
                MeshNetwork network = new MeshNetwork(meshUuid);
                network.setMeshName(cursor.isNull(nameIndex) ? null : cursor.getString(nameIndex));
                network.lastGroupAddress = cursor.getInt(lastGroupIndex);
                network.setSeq(cursor.getInt(seqIndex));
                network.setIvIndex(cursor.getInt(ivIndexIndex));
                network.setLastSelected(cursor.getInt(lastSelectedIndex) != 0);
                list.add(network);
            }
        } finally {
            cursor.close();
            query.release();
        }
        return list;
    }

    final public void saveNodeAsync(ProvisionedNode node) {
        // Hands the node to NodeDao_Impl.saveNode on a pool thread and returns before it has run.
        executor.execute(() -> ((NodeDao_Impl) getNodeDao()).saveNode(node));
    }

    final public void updateNodeAsync(ProvisionedNode node) {
        executor.execute(() -> updateNode(node));
    }

    final public void updateNode(ProvisionedNode node) {
        NodeDao_Impl nodeDao = (NodeDao_Impl) getNodeDao();
        nodeDao.db.assertNotSuspendingTransaction();
        nodeDao.db.beginTransaction();
        try {
            nodeDao.updateAdapter.handle(node);
            nodeDao.db.setTransactionSuccessful();
        } finally {
            nodeDao.db.endTransaction();
        }
    }

    final public void removeNodesAsync(List<ProvisionedNode> nodes) {
        executor.execute(() -> removeNodes(nodes));
    }

    final public void removeNodes(List<ProvisionedNode> nodes) {
        NodeDao_Impl nodeDao = (NodeDao_Impl) getNodeDao();
        nodeDao.db.assertNotSuspendingTransaction();
        nodeDao.db.beginTransaction();
        try {
            // All given nodes are deleted in one transaction: either every matched row goes or, on
            // failure, none do.
            nodeDao.deletionAdapter.handleMultiple(nodes);
            nodeDao.db.setTransactionSuccessful();
        } finally {
            nodeDao.db.endTransaction();
        }
    }

    final public void removeGroupAsync(MeshGroup group) {
        executor.execute(() -> removeGroup(group));
    }

    final public void removeGroup(MeshGroup group) {
        GroupDao_Impl groupDao = (GroupDao_Impl) getGroupDao();
        groupDao.db.assertNotSuspendingTransaction();
        groupDao.db.beginTransaction();
        try {
            groupDao.deletionAdapter.handle(group);
            groupDao.db.setTransactionSuccessful();
        } finally {
            groupDao.db.endTransaction();
        }
    }

    final public void updateGroupAsync(MeshGroup group) {
        executor.execute(() -> updateGroup(group));
    }

    final public void updateGroup(MeshGroup group) {
        GroupDao_Impl groupDao = (GroupDao_Impl) getGroupDao();
        groupDao.db.assertNotSuspendingTransaction();
        groupDao.db.beginTransaction();
        try {
            groupDao.updateAdapter.handle(group);
            groupDao.db.setTransactionSuccessful();
        } finally {
            groupDao.db.endTransaction();
        }
    }

    final public void removeSceneAsync(MeshScene scene) {
        executor.execute(() -> removeScene(scene));
    }

    final public void removeScene(MeshScene scene) {
        SceneDao_Impl sceneDao = (SceneDao_Impl) getSceneDao();
        sceneDao.db.assertNotSuspendingTransaction();
        sceneDao.db.beginTransaction();
        try {
            sceneDao.deletionAdapter.handle(scene);
            sceneDao.db.setTransactionSuccessful();
        } finally {
            sceneDao.db.endTransaction();
        }
    }

    final public void updateSceneAsync(MeshScene scene) {
        executor.execute(() -> updateScene(scene));
    }

    final public void updateScene(MeshScene scene) {
        SceneDao_Impl sceneDao = (SceneDao_Impl) getSceneDao();
        sceneDao.db.assertNotSuspendingTransaction();
        sceneDao.db.beginTransaction();
        try {
            sceneDao.updateAdapter.handle(scene);
            sceneDao.db.setTransactionSuccessful();
        } finally {
            sceneDao.db.endTransaction();
        }
    }

    /**
     * Accepts only an ArrayList, though removeScenes takes any List.
     */
    final public void removeScenesAsync(ArrayList<MeshScene> scenes) {
        executor.execute(() -> removeScenes(scenes));
    }

    final public void removeScenes(List<MeshScene> scenes) {
        SceneDao_Impl sceneDao = (SceneDao_Impl) getSceneDao();
        sceneDao.db.assertNotSuspendingTransaction();
        sceneDao.db.beginTransaction();
        try {
            sceneDao.deletionAdapter.handleMultiple(scenes);
            sceneDao.db.setTransactionSuccessful();
        } finally {
            sceneDao.db.endTransaction();
        }
    }

    final public void removeSchedulerAsync(MeshScheduler scheduler) {
        executor.execute(() -> removeScheduler(scheduler));
    }

    final public void removeScheduler(MeshScheduler scheduler) {
        SchedulerDao_Impl schedulerDao = (SchedulerDao_Impl) getSchedulerDao();
        schedulerDao.db.assertNotSuspendingTransaction();
        schedulerDao.db.beginTransaction();
        try {
            schedulerDao.deletionAdapter.handle(scheduler);
            schedulerDao.db.setTransactionSuccessful();
        } finally {
            schedulerDao.db.endTransaction();
        }
    }

    final public void updateSchedulerAsync(MeshScheduler scheduler) {
        executor.execute(() -> updateScheduler(scheduler));
    }

    final public void updateScheduler(MeshScheduler scheduler) {
        SchedulerDao_Impl schedulerDao = (SchedulerDao_Impl) getSchedulerDao();
        schedulerDao.db.assertNotSuspendingTransaction();
        schedulerDao.db.beginTransaction();
        try {
            schedulerDao.updateAdapter.handle(scheduler);
            schedulerDao.db.setTransactionSuccessful();
        } finally {
            schedulerDao.db.endTransaction();
        }
    }

    final public void removeSchedulersAsync(ArrayList<MeshScheduler> schedulers) {
        executor.execute(() -> removeSchedulers(schedulers));
    }

    /**
     * An empty list deletes nothing and still commits an empty transaction.
     */
    final public void removeSchedulers(List<MeshScheduler> schedulers) {
        SchedulerDao_Impl schedulerDao = (SchedulerDao_Impl) getSchedulerDao();
        schedulerDao.db.assertNotSuspendingTransaction();
        schedulerDao.db.beginTransaction();
        try {
            schedulerDao.deletionAdapter.handleMultiple(schedulers);
            schedulerDao.db.setTransactionSuccessful();
        } finally {
            schedulerDao.db.endTransaction();
        }
    }
}
