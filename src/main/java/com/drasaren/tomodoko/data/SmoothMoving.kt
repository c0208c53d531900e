/*
 * Gson-mapped wrapper whose only field, threshold, may be null or absent.
 */
package com.drasaren.tomodoko.data

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
data class SmoothMoving(
    @SerializedName("threshold")
    val threshold: Threshold?,
)
