/*
 * Holds one typed piece of message text; neither field can be null.
 */
package com.drasaren.tomodoko.data.chat

import androidx.annotation.Keep

@Keep
data class TextMessageBlock(
    val type: String,
    val text: String
)
