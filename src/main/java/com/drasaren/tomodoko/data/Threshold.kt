/*
 * Wraps one nullable time value that Gson reads from the JSON key "time".
 */
package com.drasaren.tomodoko.data

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class Threshold(
    @SerializedName("time") val time: Int?
)
