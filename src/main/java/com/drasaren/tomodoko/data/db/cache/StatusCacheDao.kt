/*
 * Reads and writes StatusCache rows in the status table. Both inserts replace any row with the
 * same id, so they act as upserts.
 */
package com.drasaren.tomodoko.data.db.cache

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface StatusCacheDao {
    /**
     * LiveData form of getFriendStatusCaches, which Room re-emits when the table changes. The
     * plain List form blocks its caller.
     */
    @Query("SELECT * FROM status ORDER BY id")
    fun friendStatusCaches(): LiveData<List<StatusCache>>

    @Query("SELECT * FROM status ORDER BY id")
    fun getFriendStatusCaches(): List<StatusCache>

    /**
     * Returns null when no row has that id.
     */
    @Query("SELECT * FROM status WHERE id = :id")
    fun getStatusCache(id: Int): StatusCache?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertAll(statuses: List<StatusCache>)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun updateStatus(status: StatusCache)

    @Query("DELETE FROM status")
    suspend fun deleteAll()

    @Query("DELETE FROM status WHERE id = :id")
    suspend fun deleteStatus(id: Int)
}
