/*
 * Gson turns each JSON object key under membership_level into an Int, so a non-numeric key fails
 * parsing.
 */
package com.drasaren.tomodoko.data

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class CustomPlaceCreationLimit (
    @SerializedName("membership_level")
    val membershipLevel: Map<Int,Int>?
)
