/*
 * Row for recently_locations: one position with horizontal accuracy, stay duration and timestamp;
 * id 0 lets Room assign the key.
 */
package com.drasaren.tomodoko.data.db.location.postprocess

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.drasaren.tomodoko.utility.toDateString

@Entity(tableName = "recently_locations")
data class RecentlyLocation(
    @PrimaryKey(autoGenerate = true) val id: Long = 0,
    val latitude: Double,
    val longitude: Double,
    val horizontalAccuracy: Float,
    val currentlyStayDuration: Long,
    val timestamp: Long,
) {
    /**
     * Only the hour and minute of timestamp are shown.
     */
    override fun toString(): String =
        "$id: [$latitude, $longitude], ${timestamp.toDateString("HH:mm")}"
}
