package com.drarebex.meshlib.rtk.data;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import java.util.List;

/**
 * mesh_group rows; a group's tag is the uuid of its network.
 */
@Dao
interface GroupDao {
    /** Inserts or replaces the row and stores the row id on the entity. */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    long insert(MeshGroup value);

    @Query("SELECT * FROM `mesh_group` WHERE `mesh_uuid` = :meshUuid ORDER BY `id`")
    List<MeshGroup> getAll(String meshUuid);
}
