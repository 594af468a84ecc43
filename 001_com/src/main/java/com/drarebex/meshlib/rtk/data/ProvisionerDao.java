package com.drarebex.meshlib.rtk.data;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import java.util.List;

/**
 * mesh_provisioner rows of one network.
 */
@Dao
interface ProvisionerDao {
    /** Inserts or replaces the row and stores the row id on the entity. */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    long insert(Provisioner value);

    @Query("SELECT * FROM `mesh_provisioner` WHERE `mesh_uuid` = :meshUuid ORDER BY `id`")
    List<Provisioner> getAll(String meshUuid);
}
