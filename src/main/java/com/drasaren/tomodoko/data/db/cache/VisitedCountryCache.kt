/*
 * Caches one country's shape as JSON, keyed by its code; shape may be null.
 */
package com.drasaren.tomodoko.data.db.cache

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.google.gson.JsonObject

@Entity(tableName = "visited_country_shape")
data class VisitedCountryCache(
    @PrimaryKey val code: String, val shape: JsonObject?
)
