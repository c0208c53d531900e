/*
 * Message content: an untyped data list, a type string and optional raw JSON rooms.
 */
package com.drasaren.tomodoko.data.user

import androidx.annotation.Keep
import com.google.gson.JsonElement

@Keep
data class ServerMessageContent(
    val data: List<*>,
    val type: String,
    val rooms: JsonElement? = null
)
