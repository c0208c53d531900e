/*
 * Carries one flag that Gson reads from the JSON key night_place_auto_detection into
 * nightPlaceAutoDetection.
 */
package com.drasaren.tomodoko.data.user

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class PlaceSettingsResponse(
    @SerializedName("night_place_auto_detection")
    val nightPlaceAutoDetection: Boolean
)
