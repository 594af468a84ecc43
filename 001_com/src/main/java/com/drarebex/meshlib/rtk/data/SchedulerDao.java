package com.drarebex.meshlib.rtk.data;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import java.util.List;

/**
 * mesh_scheduler rows; the date column holds year-month-day and color whether the entry is valid.
 */
@Dao
interface SchedulerDao {
    /** Inserts or replaces the row and stores the row id on the entity. */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    long insert(MeshScheduler value);

    @Query("SELECT * FROM `mesh_scheduler` WHERE `mesh_uuid` = :meshUuid ORDER BY `id`")
    List<MeshScheduler> getAll(String meshUuid);
}
