/*
 * Room table holding the latest read timestamp for each room id.
 */
package com.drasaren.tomodoko.data.db.message

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "latest_read_timestamp")
data class LatestReadTimestamp(
    @PrimaryKey
    val roomId: String,
    val timestamp: Long
)
