/*
 * Room access to acps rows: look one up by event or read all, upsert one, and delete one by event
 * or all of them.
 */
package com.drasaren.tomodoko.data.db.cache.acps

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface ACPSEventDao {
    /**
     * Returns null when no row has this event.
     */
    @Query("SELECT * FROM acps WHERE event = :event")
    fun getEventCache(event: String): ACPSCache?

    @Query("SELECT * FROM acps")
    fun getEventCaches(): List<ACPSCache>

    /**
     * REPLACE turns insert into an upsert, so a row with the same event key overwrites the old
     * one.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(data: ACPSCache)

    @Query("DELETE FROM acps WHERE event = :event")
    suspend fun deleteEventCache(event: String)

    @Query("DELETE FROM acps")
    suspend fun deleteEventCaches()
}
