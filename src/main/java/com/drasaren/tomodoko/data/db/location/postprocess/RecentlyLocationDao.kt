/*
 * Inserts, lists and bulk-deletes recently_locations rows.
 */
package com.drasaren.tomodoko.data.db.location.postprocess

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface RecentlyLocationDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(location: RecentlyLocation)

    /**
     * Newest first; not suspend, so Room by default rejects calls on the main thread.
     */
    @Query("SELECT * FROM recently_locations ORDER BY timestamp DESC")
    fun getAll(): List<RecentlyLocation>

    /**
     * Ids absent from the table are simply ignored.
     */
    @Query("DELETE FROM recently_locations WHERE id IN (:idList)")
    suspend fun deleteLocations(idList: List<Long>)
}
