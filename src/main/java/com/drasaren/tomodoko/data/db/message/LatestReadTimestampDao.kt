/*
 * Saves and reads each room's latest read time, either one room at a time or as a flow of all
 * rows.
 */
package com.drasaren.tomodoko.data.db.message

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import kotlinx.coroutines.flow.Flow

@Dao
interface LatestReadTimestampDao {
    /**
     * REPLACE overwrites the stored time even if the new one is older.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(time: LatestReadTimestamp)

    /**
     * Null when the room has no stored time; the flow below emits the whole table again after each
     * change.
     */
    @Query("SELECT * FROM latest_read_timestamp WHERE roomId=:roomId")
    fun getLatestReadTime(roomId: String): LatestReadTimestamp?

    @Query("SELECT * FROM latest_read_timestamp")
    fun latestReadTimestampFlow(): Flow<List<LatestReadTimestamp>>
}
