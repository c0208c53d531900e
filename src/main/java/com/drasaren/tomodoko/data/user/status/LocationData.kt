/*
 * Holds one location fix together with device conditions as a flat record, built by three
 * constructors from different sources: a followed user's status, a platform Location plus values
 * the caller supplies, or a bare map coordinate. Each constructor fills every field, so the
 * sources differ only in which fields end up null.
 */
package com.drasaren.tomodoko.data.user.status

import android.location.Location
import androidx.annotation.Keep
import com.google.android.gms.maps.model.LatLng
import com.drasaren.tomodoko.utility.estimatedTimestamp

@Keep
data class LocationData(
    val latitude: Double,
    val longitude: Double,
    val updateTimestamp: Long,
    val altitude: Double?,
    val bearing: Float?,
    val horizontal_accuracy: Float?,
    val stay_start_at: Long?,
    val estimated_speed: Float?,
    val estimated_direction: Float?,
    val motion: String?,
    val isInPowerSavingMode: Boolean?,
    val isWifiDisabled: Boolean?,
    val isBatteryOptimizationOn: Boolean?,
    val isBackgroundDataRestricted: Boolean?,
    val isLocationPermissionDisabled: Boolean?,
    val isPhysicalActivityPermissionDisabled: Boolean?,
) {
    /**
     * The timestamp comes from the separate argument, not from the status. The physical-activity
     * flag is derived from motion: "no_permission" gives true, and any other value, including
     * null, gives false, so this flag is never null here.
     */
    constructor(location: FollowingLocationStatus, locationTimestamp: Long) : this(
        latitude = location.latitude,
        longitude = location.longitude,
        updateTimestamp = locationTimestamp,
        altitude = location.altitude,
        bearing = location.bearing,
        horizontal_accuracy = location.horizontal_accuracy,
        stay_start_at = location.stay_start_at,
        estimated_speed = location.estimated_speed,
        estimated_direction = location.estimated_direction,
        motion = location.motion,
        isInPowerSavingMode = location.isInPowerSavingMode,
        isWifiDisabled = location.isWifiDisabled,
        isBatteryOptimizationOn = location.isBatteryOptimizationOn,
        isBackgroundDataRestricted = location.isBackgroundDataRestricted,
        isLocationPermissionDisabled = location.isLocationPermissionDisabled,
        isPhysicalActivityPermissionDisabled = location.motion == "no_permission",
    )

    /**
     * Altitude, bearing and accuracy become null when the Location reports that it lacks them, so
     * a missing reading is not stored as a number. The bearing fills both bearing and
     * estimated_direction.
     */
    constructor(
        location: Location,
        stayStartAt: Long?,
        estimatedSpeed: Float?,
        motion: String?,
        isInPowerSavingMode: Boolean?,
        isWifiDisabled: Boolean?,
        isBatteryOptimizationOn: Boolean?,
        isBackgroundDataRestricted: Boolean?,
        isLocationPermissionDisabled: Boolean?,
        isPhysicalActivityPermissionDisabled: Boolean?,
    ) : this(
        latitude = location.latitude,
        longitude = location.longitude,
        updateTimestamp = location.estimatedTimestamp(),
        altitude = if (location.hasAltitude()) location.altitude else null,
        bearing = if (location.hasBearing()) location.bearing else null,
        horizontal_accuracy = if (location.hasAccuracy()) location.accuracy else null,
        stay_start_at = stayStartAt,
        estimated_speed = estimatedSpeed,
        estimated_direction = if (location.hasBearing()) location.bearing else null,
        motion = motion,
        isInPowerSavingMode = isInPowerSavingMode,
        isWifiDisabled = isWifiDisabled,
        isBatteryOptimizationOn = isBatteryOptimizationOn,
        isBackgroundDataRestricted = isBackgroundDataRestricted,
        isLocationPermissionDisabled = isLocationPermissionDisabled,
        isPhysicalActivityPermissionDisabled = isPhysicalActivityPermissionDisabled,
    )

    /**
     * Stamps the current time when the object is built. Every reading is null while all six
     * condition flags are false rather than null, so a LatLng input gives false flags, not unknown
     * ones.
     */
    constructor(location: LatLng) : this(
        latitude = location.latitude,
        longitude = location.longitude,
        updateTimestamp = System.currentTimeMillis(),
        altitude = null,
        bearing = null,
        horizontal_accuracy = null,
        stay_start_at = null,
        estimated_speed = null,
        estimated_direction = null,
        motion = null,
        isInPowerSavingMode = false,
        isWifiDisabled = false,
        isBatteryOptimizationOn = false,
        isBackgroundDataRestricted = false,
        isLocationPermissionDisabled = false,
        isPhysicalActivityPermissionDisabled = false,
    )
}
