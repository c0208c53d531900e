/*
 * Gson deserializer that builds StickerMessageContent from a JSON object. A missing or null text
 * becomes an empty string, and block is read through safeParseJsonObject and then logged.
 */
package com.drasaren.tomodoko.utility

import android.util.Log
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.drasaren.tomodoko.data.chat.StickerMessageContent
import java.lang.reflect.Type

class StickerMessageContentGsonParserAdapter : JsonDeserializer<StickerMessageContent> {
    override fun deserialize(
        json: JsonElement,
        typeOfT: Type?,
        context: JsonDeserializationContext?
    ): StickerMessageContent {
        val jsonObject = json.asJsonObject
        val text = if (jsonObject.has("text") && !jsonObject.get("text").isJsonNull) {
            jsonObject.get("text").asString
        } else {
            ""
        }

        val type = jsonObject.get("type")
        val block = jsonObject.safeParseJsonObject("block")
        Log.d("RTSResponse", block.toString())

        // A missing type throws NullPointerException through !!, and a JSON null type throws from
        // asString.
        return StickerMessageContent(
            type = type?.asString!!,
            text = text,
            block = block
        )
    }
}
