/*
 * Holds a single count, read from the JSON key "count".
 */
package com.drasaren.tomodoko.data

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class PromptConfig(
    @SerializedName("count")
    val count: Int
)
