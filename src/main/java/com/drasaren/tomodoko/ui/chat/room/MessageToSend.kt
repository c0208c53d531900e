/*
 * Describes the kinds of outgoing chat message and converts each one to the MessageContent the
 * data layer sends. toMessageContent picks a type tag for each subclass. For sticker and media
 * messages, it uses Gson to turn a block object into a JSON tree, while plain text carries no
 * block.
 */
package com.drasaren.tomodoko.ui.chat.room

import android.net.Uri
import com.google.gson.Gson
import com.drasaren.tomodoko.data.chat.MediaMessageBlock
import com.drasaren.tomodoko.data.chat.MessageContent
import com.drasaren.tomodoko.data.chat.StaticStickerMessageBlock

sealed class MessageToSend {
    data class TextMessage(val text: String) : MessageToSend()
    data class StickerMessage(
        val text: String,
        val packageId: Int,
        val stickerId: Int,
    ) : MessageToSend()

    data class MediaMessage(
        val text: String,
        val uris: List<Uri>,
    ) : MessageToSend()

    data class WhatsUpRequest(val startTimestamp: Long) : MessageToSend()

    fun toMessageContent(): MessageContent = Gson().run {
        /**
         * this@MessageToSend is needed because, inside Gson().run, the plain receiver this is the
         * Gson instance.
         */
        when (this@MessageToSend) {
            is StickerMessage -> {
                val messageBlock = StaticStickerMessageBlock(packageId, stickerId)
                MessageContent(
                    "static_sticker", text,
                    toJsonTree(messageBlock, StaticStickerMessageBlock::class.java)
                )
            }

            is TextMessage -> MessageContent("plain_text", text)
            is MediaMessage -> {
                // Each Uri is turned into its string form before it goes into the media block.
                val uris = uris.map { it.toString() }
                val mediaMessageBlock = MediaMessageBlock(uris)
                MessageContent(
                    "media", text,
                    Gson().toJsonTree(
                        mediaMessageBlock,
                        MediaMessageBlock::class.java
                    )
                )
            }

            is WhatsUpRequest -> MessageContent("plain_text", "what's up testing")
        }
    }

}
