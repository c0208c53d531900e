/*
 * Holds an icon record whose every property is nullable, so absent values stay null.
 */
package com.drasaren.tomodoko.data.user.status

import androidx.annotation.Keep

@Keep
data class RTSStatusIcon(
    val icon_type: String?,
    val until: Long?,
    val uid: Int?,
    val latitude: Double?,
    val longitude: Double?,
    val content: String?,
    val place_name: String?
)
