/*
 * Caches one photo URL and its update time per attachment id.
 */
package com.drasaren.tomodoko.data.db.cache

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "photo_urls")
data class PhotoUrl(
    @PrimaryKey
    val attachmentId: String,
    val url: String?,
    val photoUpdateTime: String?,
)
