package com.drarebex.meshlib.rtk.data;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;

/**
 * mesh_network rows; the update, delete and query methods live in MeshDb.
 */
@Dao
interface NetworkDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(MeshNetwork network);
}
