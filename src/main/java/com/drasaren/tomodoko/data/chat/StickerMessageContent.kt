/*
 * Holds a sticker message body, where type defaults to "sticker", text is required and block is
 * optional.
 */
package com.drasaren.tomodoko.data.chat

import androidx.annotation.Keep
import com.google.gson.JsonElement

@Keep
data class StickerMessageContent(
    val type: String = "sticker",
    val text: String,
    val block: JsonElement? = null,
)
