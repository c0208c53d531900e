/*
 * Pairs an Int uid with nullable battery percentage, charging and online values.
 */
package com.drasaren.tomodoko.data.user.status

import androidx.annotation.Keep

@Keep
data class FollowingInformationStatus(
    val uid: Int,
    val battery_percentage: Int?,
    val is_charging: Boolean?,
    val online: Boolean?
)
