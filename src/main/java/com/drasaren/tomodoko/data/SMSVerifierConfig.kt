/*
 * Gson-mapped SMS verifier settings: an ordered list of waterfall entries and a nullable enabled
 * flag.
 */
package com.drasaren.tomodoko.data

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
data class SMSVerifierConfig(
    @SerializedName("waterfall")
    val waterfall: List<SMSVerifierWaterfallConfig>,
    @SerializedName("enabled")
    val enabled: Boolean?,
)
