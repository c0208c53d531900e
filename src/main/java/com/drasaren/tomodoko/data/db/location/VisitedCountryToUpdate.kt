/*
 * Room row keyed by one country code, so each code is queued at most once.
 */
package com.drasaren.tomodoko.data.db.location

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "visited_country_to_update")
data class VisitedCountryToUpdate (
    @PrimaryKey val countryCode: String,
)
