/*
 * Holds only a popup id, read from the JSON key "id".
 */
package com.drasaren.tomodoko.data

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class PopupInfo(
    @SerializedName("id")
    val id: Long
)
