/*
 * Holds a latitude and longitude, a coarsening range and a Long last-activate time.
 */
package com.drasaren.tomodoko.data.dating

import androidx.annotation.Keep

@Keep
data class DatingMapPositionSetting(
    val latitude: Double,
    val longitude: Double,
    val coarsen_range: Double,
    val last_activate_time: Long
)
