package com.drarebex.meshlib.rtk.data;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import java.util.List;

/**
 * mesh_scene rows; the scene's addresses are kept in the provisioner's scenes column.
 */
@Dao
interface SceneDao {
    /** Inserts or replaces the row and stores the row id on the entity. */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    long insert(MeshScene value);

    @Query("SELECT * FROM `mesh_scene` WHERE `mesh_uuid` = :meshUuid ORDER BY `id`")
    List<MeshScene> getAll(String meshUuid);
}
