package com.drasaren.tomodoko.data.db.message

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * One row per messageId.
 */
@Entity(tableName = "remote_keys")
data class RemoteKeys(
    @PrimaryKey
    val messageId: String,
    // Key of the next page, or null if there is none
    val nextKey: String?
)
