/*
 * Creates a Gson with custom parsers for RTS responses, message contents and sticker message
 * contents. Each invoke returns a new instance typed as Any, so callers must cast it to Gson.
 */
package com.drasaren.tomodoko.backend

import com.google.gson.GsonBuilder
import com.drasaren.tomodoko.data.RTSResponse
import com.drasaren.tomodoko.data.chat.MessageContent
import com.drasaren.tomodoko.data.chat.StickerMessageContent
import com.drasaren.tomodoko.utility.MessageContentGsonParserAdapter
import com.drasaren.tomodoko.utility.RTSResponseGsonParserAdapter
import com.drasaren.tomodoko.utility.StickerMessageContentGsonParserAdapter

object GsonProvider : () -> Any {
    override fun invoke(): Any {
        val gsonBuilder = GsonBuilder()
        // registerTypeAdapter matches only the exact class given, so subclasses of these types
        // fall back to Gson's default handling.
        gsonBuilder.registerTypeAdapter(
            RTSResponse::class.java, RTSResponseGsonParserAdapter()
        )
        gsonBuilder.registerTypeAdapter(
            MessageContent::class.java, MessageContentGsonParserAdapter()
        )
        gsonBuilder.registerTypeAdapter(
            StickerMessageContent::class.java, StickerMessageContentGsonParserAdapter()
        )
        return gsonBuilder.create()
    }
}
