/*
 * Body that sets new_status for the addressee ids, with an optional freeze_time; permanent,
 * latitude and longitude default to null when omitted.
 */
package com.drasaren.tomodoko.data.user.ghostmode

import androidx.annotation.Keep

@Keep
data class UpdateLocationAccuracyStatusBody(
    val addressees: List<Int>,
    val new_status: String,
    val freeze_time: Int?,
    val permanent: Boolean? = null,
    val latitude: Double? = null,
    val longitude: Double? = null,
)
