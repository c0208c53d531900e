/*
 * Holds one chat message: its text, sender, and whether it is the user's own.
 */
package com.drasaren.tomodoko.data.chat

import androidx.annotation.Keep

@Keep
data class MessageItem(
    val content: String,
    val isSelf: Boolean,
    val from: String
)
