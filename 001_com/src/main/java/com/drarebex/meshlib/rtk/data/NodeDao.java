package com.drarebex.meshlib.rtk.data;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import java.util.List;

/**
 * mesh_node rows; node_info holds the whole node as configuration-database JSON.
 */
@Dao
interface NodeDao {
    /** Inserts or replaces the row and stores the row id on the entity. */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    long insert(ProvisionedNode value);

    @Query("SELECT * FROM `mesh_node` WHERE `mesh_uuid` = :meshUuid ORDER BY `id`")
    List<ProvisionedNode> getAll(String meshUuid);

    /** Inserts or replaces the node and gives it its row id. */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void saveNode(ProvisionedNode node);
}
