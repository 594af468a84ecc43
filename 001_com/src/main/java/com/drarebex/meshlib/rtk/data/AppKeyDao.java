package com.drarebex.meshlib.rtk.data;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import java.util.List;

/**
 * mesh_app_key rows; the key is stored as hex text.
 */
@Dao
interface AppKeyDao {
    /** Inserts or replaces the row and stores the row id on the entity. */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    long insert(MeshAppKey value);

    @Query("SELECT * FROM `mesh_app_key` WHERE `mesh_uuid` = :meshUuid ORDER BY `id`")
    List<MeshAppKey> getAll(String meshUuid);
}
