/*
 * Carries a coordinate, optional accuracy and timestamp as a Parcelable.
 */
package com.drasaren.tomodoko.data.user.status

import android.os.Parcelable
import com.google.android.gms.maps.model.LatLng
import kotlinx.parcelize.Parcelize

@Parcelize
data class SimpleLocation(
    val latitude: Double,
    val longitude: Double,
    val accuracy: Float?,
    val timestamp: Long
) : Parcelable{
    /**
     * Keeps only latitude and longitude; accuracy and timestamp are dropped.
     */
    fun toLatLng(): LatLng {
        return LatLng(latitude, longitude)
    }
}
