/*
 * Room row of table acps, keyed by event, holding its count, last update time and type.
 */
package com.drasaren.tomodoko.data.db.cache.acps

import androidx.annotation.Keep
import androidx.room.Entity
import androidx.room.PrimaryKey

@Keep
@Entity(tableName = "acps")
data class ACPSCache(
    @PrimaryKey
    val event: String,
    val count: Int,
    val lastUpdateTimestamp: Long,
    val type: String
)
