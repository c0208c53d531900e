/*
 * One waterfall entry, read from the JSON keys server and times.
 */
package com.drasaren.tomodoko.data

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
data class SMSVerifierWaterfallConfig(
    @SerializedName("server")
    val server: String,
    @SerializedName("times")
    val times: Int,
)
