/*
 * Room row for one queued self-status reading, made up of position, motion, battery, connectivity
 * and place fields, and kept in status_to_update until deleted. The secondary constructor copies a
 * SelfStatus field by field into the primary constructor's positional parameters. It maps
 * locationTimestamp to the key and batteryPct, locationAge and online to the renamed columns.
 */
package com.drasaren.tomodoko.data.db.location

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.drasaren.tomodoko.data.user.SelfStatus

@Entity(tableName = "status_to_update")
data class StatusToUpdate (
    @PrimaryKey val timestamp: Long,
    val latitude: Double,
    val longitude: Double,
    val bearing: Float?,
    val speed: Float?,
    val horizontalAccuracy: Float?,
    val batteryPercentage: Int?,
    val isCharging: Boolean,
    val motion: String,
    val age: Long,
    val isOnline: Boolean,
    val provider: String,
    val countryCode: String?,
    val address: String?,
    val area: String?,
    val preventStayInterruption: Boolean?,
) {
    /**
     * The arguments must follow the primary constructor's parameter order. Since timestamp is the
     * primary key, two statuses with the same locationTimestamp share one row, and under the DAO's
     * REPLACE the later insert wins.
     */
    constructor(selfStatus: SelfStatus) : this(
        selfStatus.locationTimestamp,
        selfStatus.latitude,
        selfStatus.longitude,
        selfStatus.bearing,
        selfStatus.speed,
        selfStatus.horizontalAccuracy,
        selfStatus.batteryPct,
        selfStatus.isCharging,
        selfStatus.motion,
        selfStatus.locationAge,
        selfStatus.online,
        selfStatus.provider,
        selfStatus.countryCode,
        selfStatus.address,
        selfStatus.area,
        selfStatus.preventStayInterruption,
    )
}
