/*
 * Wraps one nullable flag that Gson reads from the JSON key enabled.
 */
package com.drasaren.tomodoko.data

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class SubscriptionConfig(
    @SerializedName("enabled")
    val enabled: Boolean?
)
