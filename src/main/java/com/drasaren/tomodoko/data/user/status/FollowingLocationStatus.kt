/*
 * Holds one followed user's location and device state for Gson binding: snake_case properties
 * match their JSON keys as written, while the five @SerializedName properties take differently
 * named keys. Only uid, latitude and longitude are non-nullable types.
 */
package com.drasaren.tomodoko.data.user.status

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class FollowingLocationStatus(
    val uid: Int,
    val latitude: Double,
    val longitude: Double,
    val altitude: Double?,
    val bearing: Float?,
    val battery_percentage: Int?,
    val is_charging: Boolean?,
    val horizontal_accuracy: Float?,
    val stay_start_at: Long?,
    val estimated_speed: Float?,
    val estimated_direction: Float?,
    val motion: String?,
    val online: Boolean?,
    val stay_duration: Double?,
    val db_stay_id: String?,
    val location_timestamp: Long?,
    @SerializedName("is_power_saving_mode") val isInPowerSavingMode: Boolean?,
    @SerializedName("no_wifi_connected") val isWifiDisabled: Boolean?,
    @SerializedName("is_battery_optimization_mode") val isBatteryOptimizationOn: Boolean?,
    @SerializedName("is_background_refresh_disabled") val isBackgroundDataRestricted: Boolean?,
    @SerializedName("is_location_permission_disabled") val isLocationPermissionDisabled: Boolean?,
)
