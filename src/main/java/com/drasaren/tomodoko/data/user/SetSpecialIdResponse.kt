/*
 * Holds a place id, name, optional following place id and icon.
 */
package com.drasaren.tomodoko.data.user

import androidx.annotation.Keep

@Keep
data class SetSpecialIdResponse(
    val place_id: String,
    val name: String,
    val following_place_id: Int?,
    val icon: String?
)
