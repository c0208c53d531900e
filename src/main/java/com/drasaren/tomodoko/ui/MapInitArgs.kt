/*
 * Parcelable holder for a map's starting latitude, longitude and zoom; position builds a new
 * LatLng from them on each read.
 */
package com.drasaren.tomodoko.ui

import android.os.Parcelable
import androidx.annotation.Keep
import com.google.android.gms.maps.model.LatLng
import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
data class MapInitArgs(
    val initLat: Double,
    val initLng: Double,
    val zoomLevel: Float,
) : Parcelable {
    val position: LatLng
        get() = LatLng(initLat, initLng)
}
