/*
 * Room row keyed by one hash string, so each string is stored at most once.
 */
package com.drasaren.tomodoko.data.db.location

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "new_geohashes")
data class NewGeohashes (
    @PrimaryKey val hashString: String,
)
