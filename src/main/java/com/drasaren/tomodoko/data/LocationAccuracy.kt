/*
 * Holds a distance and time that Gson reads from JSON; either one is null when its key is absent.
 */
package com.drasaren.tomodoko.data

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
data class LocationAccuracy(
    @SerializedName("distance")
    val distance: Double?,
    @SerializedName("time")
    val time: Long?
)
