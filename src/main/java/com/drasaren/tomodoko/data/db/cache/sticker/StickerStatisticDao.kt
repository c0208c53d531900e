/*
 * Room access to sticker statistics: a single lookup by hash, two ordered listings as Flows that
 * Room emits again whenever the table changes, and a batch upsert.
 */
package com.drasaren.tomodoko.data.db.cache.sticker

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import kotlinx.coroutines.flow.Flow

@Dao
interface StickerStatisticDao {
    @Query("SELECT * FROM sticker_statistic WHERE hash = :hash")
    fun getStickerStatistic(hash: Int): StickerStatistic?

    @Query("SELECT * FROM sticker_statistic ORDER BY count DESC")
    fun getMostFrequentlyUsedStickers(): Flow<List<StickerStatistic>>

    @Query("SELECT * FROM sticker_statistic ORDER BY latestTimestamp DESC")
    fun getMostRecentlyUsedStickers(): Flow<List<StickerStatistic>>

    /**
     * REPLACE overwrites any row with an existing hash, so callers must pass the full new count,
     * not an increment.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertAll(statistics: List<StickerStatistic>)
}
