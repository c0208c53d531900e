/*
 * Holds a battery percentage and charging flag; either may be null.
 */
package com.drasaren.tomodoko.data.user.status

import androidx.annotation.Keep

@Keep
data class BatteryData(
    val battery_percentage: Int?,
    val is_charging: Boolean?
)
