/*
 * Holds a user's required uid and coordinates alongside optional speed, bearing, battery,
 * charging, stay-start and icon readings.
 */
package com.drasaren.tomodoko.data.user.status

import androidx.annotation.Keep
import com.drasaren.tomodoko.data.user.Icon

@Keep
data class StatusData(
    val uid: Int,
    val latitude: Double,
    val longitude: Double,
    val speed: Float?,
    val bearing: Float?,
    val battery_percentage: Int?,
    val is_charging: Boolean?,
    val stay_start_at: Long?,
    val icon: Icon?
)
