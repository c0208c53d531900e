/*
 * Pairs a recipient string with sticker contents for sending a sticker.
 */
package com.drasaren.tomodoko.data.chat

import androidx.annotation.Keep

@Keep
data class SendChatStickerPayload(
    val to: String,
    val contents: StickerMessageContent
)
