/*
 * Holds one agent's reading: coordinates, optional altitude, bearing and accuracy, battery level,
 * charging state, stay timing and motion. The secondary constructor fills it from an Android
 * Location plus the caller's battery and stay values.
 */
package com.drasaren.tomodoko.data.user

import android.location.Location
import androidx.annotation.Keep

@Keep
data class FollowingAgentData(
    val uid: Int,
    var latitude: Double,
    var longitude: Double,
    val altitude: Double?,
    val bearing: Float?,
    val battery_percentage: Int?,
    val is_charging: Boolean?,
    val horizontal_accuracy: Float?,
    val stay_start_at: Long?,
    val stay_duration: Float?,
    val motion: String?
) {
    /**
     * Each optional Location value becomes null when its has-check fails; for example,
     * hasAltitude() false gives a null altitude. stay_duration starts at 0 and motion starts as
     * null.
     */
    constructor(
        profile: AgentProfile,
        location: Location,
        isCharging: Boolean,
        batteryPercentage: Int,
        stayStartAt: Long?
    ) : this(
        uid = profile.id,
        latitude = location.latitude,
        longitude = location.longitude,
        altitude = if (location.hasAltitude()) location.altitude else null,
        bearing = if (location.hasBearing()) location.bearing else null,
        battery_percentage = batteryPercentage,
        is_charging = isCharging,
        horizontal_accuracy = if (location.hasAccuracy()) location.accuracy else null,
        stay_start_at = stayStartAt,
        stay_duration = 0f,
        motion = null
    )
}
