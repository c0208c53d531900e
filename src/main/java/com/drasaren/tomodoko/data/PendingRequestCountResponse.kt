/*
 * Wraps a single Int count, read from the JSON key "result".
 */
package com.drasaren.tomodoko.data

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
data class PendingRequestCountResponse(
    @SerializedName("result") val result: Int,
)
