/*
 * Room row of table sticker_statistic: a sticker's use count and latest use time, keyed by hash.
 */
package com.drasaren.tomodoko.data.db.cache.sticker

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "sticker_statistic")
data class StickerStatistic(
    @PrimaryKey
    val hash: Int,
    val count: Int,
    val latestTimestamp: Long,
)
