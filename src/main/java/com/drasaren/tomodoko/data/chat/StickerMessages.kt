/*
 * Pairs a roomId with a list of received sticker messages.
 */
package com.drasaren.tomodoko.data.chat

import androidx.annotation.Keep

@Keep
data class StickerMessages(
    val roomId: String,
    val messages: List<StickerMessageReceived>,
)
