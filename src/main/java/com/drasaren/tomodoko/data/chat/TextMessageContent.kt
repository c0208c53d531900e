/*
 * Holds a chat message's text, with type defaulting to plain_text and optional blocks.
 */
package com.drasaren.tomodoko.data.chat

import androidx.annotation.Keep

@Keep
data class TextMessageContent(
    val type: String = "plain_text",
    val text: String,
    val blocks: TextMessageBlock? = null,
)
