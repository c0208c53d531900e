/*
 * Describes a device status built around one location reading, with every JSON key fixed by
 * SerializedName. The primary constructor takes every field directly. One secondary constructor
 * derives the fields from an Android Location plus battery, motion and device-setting inputs, and
 * stamps the current time. The other rebuilds a status from a stored StatusToUpdate and leaves
 * whatever that record lacks null or empty. toLatLng reduces a status to its coordinates for map
 * use.
 */
package com.drasaren.tomodoko.data.user

import android.location.Location
import androidx.annotation.Keep
import com.google.android.gms.maps.model.LatLng
import com.google.gson.annotations.SerializedName
import com.drasaren.tomodoko.data.db.location.StatusToUpdate
import com.drasaren.tomodoko.utility.age
import com.drasaren.tomodoko.utility.estimatedTimestamp

/**
 * Known provider tags; the provider property is a plain String, so SelfStatus stores whatever
 * value it receives without checking it against this list.
 */
const val STATUS_PROVIDER_GEOFENCE = "geofencing"
const val STATUS_PROVIDER_GEOFENCE_AROUND_PLACES_ENTER = "geofencing_around_places_enter"
const val STATUS_PROVIDER_GEOFENCE_AROUND_PLACES_EXIT = "geofencing_around_places_exit"
const val STATUS_PROVIDER_FOREGROUND = "foreground"
const val STATUS_PROVIDER_SERVICE = "service"
const val STATUS_PROVIDER_SERVICE_HFU = "service_hfu"
const val STATUS_PROVIDER_SERVICE_BETTER_ACCURACY = "service_better_accuracy"
const val STATUS_PROVIDER_SERVICE_WHILE_MOVING = "service_while_moving"
const val STATUS_PROVIDER_LAST_LOCATION = "last_location"

/**
 * Keep stops code shrinking from removing or renaming the class, and the explicit names keep JSON
 * keys stable if a Kotlin property is renamed. As a data class, equals and hashCode cover all
 * fields, including timestamp and checksum, so two statuses built from the same reading at
 * different moments are unequal.
 */
@Keep
data class SelfStatus(
    @SerializedName("latitude")
    val latitude: Double,
    @SerializedName("longitude")
    val longitude: Double,
    @SerializedName("altitude")
    val altitude: Double?,
    @SerializedName("bearing")
    val bearing: Float?,
    @SerializedName("speed")
    val speed: Float?,
    @SerializedName("horizontal_accuracy")
    val horizontalAccuracy: Float?,
    @SerializedName("vertical_accuracy")
    val verticalAccuracy: Float?,
    @SerializedName("bearing_accuracy")
    val bearingAccuracy: Float?,
    @SerializedName("speed_accuracy")
    val speedAccuracy: Float?,
    @SerializedName("battery_percentage")
    val batteryPct: Int?,
    @SerializedName("is_charging")
    val isCharging: Boolean,
    @SerializedName("altitude_reference_system")
    val altitudeReferenceSystem: String,
    @SerializedName("motion")
    val motion: String,
    @SerializedName("location_age")
    val locationAge: Long,
    @SerializedName("online")
    val online: Boolean,
    @SerializedName("location_timestamp")
    val locationTimestamp: Long,
    @SerializedName("provider")
    val provider: String,
    @SerializedName("new_geohash")
    val newGeohash: List<String>,
    @SerializedName("checksum")
    val checksum: String? = null,
    @SerializedName("country_code")
    val countryCode: String?,
    @SerializedName("is_power_saving_mode")
    val isPowerSavingModeOn: Boolean? = null,
    @SerializedName("no_wifi_connected")
    val isWifiDisabled: Boolean? = null,
    @SerializedName("is_battery_optimization_mode")
    val isBatteryOptimizationOn: Boolean? = null,
    @SerializedName("is_background_refresh_disabled")
    val isBackgroundDataRestricted: Boolean? = null,
    @SerializedName("is_location_permission_disabled")
    val isLocationPermissionDisabled: Boolean? = null,
    @SerializedName("address")
    val address: String?,
    @SerializedName("area")
    val area: String?,
    @SerializedName("prevent_stay_interruption")
    val preventStayInterruption: Boolean? = null,
    @SerializedName("timestamp")
    val timestamp: Long? = null,
) {
    // Copies each optional Location reading only when its matching has* check is true, so a
    // missing bearing or speed becomes null rather than the default value Location returns. The
    // altitude reference is fixed to ellipsoid. locationAge divides age() by 1000 in Long
    // arithmetic, so 2,999 becomes 2. online mirrors isInForeground, a null checksum becomes
    // NULL_CHECKSUM, and timestamp is the wall-clock time when this runs.
    constructor(
        location: Location,
        isCharging: Boolean,
        batteryPct: Int?,
        motion: String,
        isInForeground: Boolean,
        provider: String,
        newGeoHashes: List<String>,
        checksum: String?,
        countryCode: String?,
        isInPowerSavingMode: Boolean?,
        isWifiDisabled: Boolean?,
        isBatteryOptimizationOn: Boolean?,
        isBackgroundDataRestricted: Boolean?,
        isLocationPermissionDisabled: Boolean?,
        address: String?,
        area: String?,
        ignoreStayInterruption: Boolean?,
    ) : this(
        latitude = location.latitude,
        longitude = location.longitude,
        altitude = if (location.hasAltitude()) location.altitude else null,
        bearing = if (location.hasBearing()) location.bearing else null,
        speed = if (location.hasSpeed()) location.speed else null,
        horizontalAccuracy = if (location.hasAccuracy()) location.accuracy else null,
        verticalAccuracy = if (location.hasVerticalAccuracy()) location.verticalAccuracyMeters else null,
        bearingAccuracy = if (location.hasBearingAccuracy()) location.bearingAccuracyDegrees else null,
        speedAccuracy = if (location.hasSpeedAccuracy()) location.speedAccuracyMetersPerSecond else null,
        batteryPct = batteryPct,
        isCharging = isCharging,
        altitudeReferenceSystem = "ellipsoid",
        motion = motion,
        // Age in seconds
        locationAge = location.age() / 1000L,
        online = isInForeground,
        locationTimestamp = location.estimatedTimestamp(),
        provider = provider,
        newGeohash = newGeoHashes,
        checksum = checksum ?: NULL_CHECKSUM,
        countryCode = countryCode,
        isPowerSavingModeOn = isInPowerSavingMode,
        isWifiDisabled = isWifiDisabled,
        isBatteryOptimizationOn = isBatteryOptimizationOn,
        isBackgroundDataRestricted = isBackgroundDataRestricted,
        isLocationPermissionDisabled = isLocationPermissionDisabled,
        address = address,
        area = area,
        preventStayInterruption = ignoreStayInterruption,
        timestamp = System.currentTimeMillis()
    )

    // Rebuilds a status from a stored StatusToUpdate. Altitude, the three extra accuracies, the
    // device-setting flags, address and area become null, and newGeohash is empty. Checksum and
    // timestamp stay null instead of falling back to NULL_CHECKSUM and the current time as the
    // Location constructor does. Age is copied as stored, with no unit conversion here.
    constructor(statusToUpdate: StatusToUpdate) : this(
        latitude = statusToUpdate.latitude,
        longitude = statusToUpdate.longitude,
        altitude = null,
        bearing = statusToUpdate.bearing,
        speed = statusToUpdate.speed,
        horizontalAccuracy = statusToUpdate.horizontalAccuracy,
        verticalAccuracy = null,
        bearingAccuracy = null,
        speedAccuracy = null,
        batteryPct = statusToUpdate.batteryPercentage,
        isCharging = statusToUpdate.isCharging,
        altitudeReferenceSystem = "ellipsoid",
        motion = statusToUpdate.motion,
        locationAge = statusToUpdate.age,
        online = statusToUpdate.isOnline,
        locationTimestamp = statusToUpdate.timestamp,
        provider = statusToUpdate.provider,
        newGeohash = emptyList(),
        checksum = null,
        countryCode = statusToUpdate.countryCode,
        isPowerSavingModeOn = null,
        isWifiDisabled = null,
        isBatteryOptimizationOn = null,
        isBackgroundDataRestricted = null,
        isLocationPermissionDisabled = null,
        address = null,
        area = null,
        preventStayInterruption = statusToUpdate.preventStayInterruption,
        timestamp = null
    )

    // Keeps only latitude and longitude, dropping every other field, to give a Google Maps LatLng.
    fun toLatLng() = LatLng(latitude, longitude)

    companion object {
        // Placeholder used as the checksum when the Location constructor receives null, so that
        // path never yields a null checksum.
        private const val NULL_CHECKSUM = "null-checksum"
    }
}
