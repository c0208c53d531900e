/*
 * Carries geofence settings that Gson parses from JSON, with each @SerializedName mapping a
 * snake_case key onto a camelCase property.
 */
package com.drasaren.tomodoko.data

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

/**
 * Every field is nullable, so a key missing from the JSON leaves that value null.
 */
@Keep
data class GeofenceConfig(
    @SerializedName("distance")
    val distance: Float?,
    @SerializedName("time")
    val time: Long?,
    @SerializedName("exponential_base")
    val exponentialBase: Float?,
    @SerializedName("moving_target_time")
    val movingTargetTime: Long?,
    @SerializedName("moving_min_radius")
    val movingMinRadius: Float?,
    @SerializedName("moving_max_radius")
    val movingMaxRadius: Float?
)
