/*
 * Gson deserializer that builds a MessageContent from a JSON object, reading each field leniently
 * so that absent, null or wrongly shaped values become null instead of failing.
 */
package com.drasaren.tomodoko.utility

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.drasaren.tomodoko.data.chat.MessageContent
import java.lang.reflect.Type

class MessageContentGsonParserAdapter : JsonDeserializer<MessageContent> {
    override fun deserialize(json: JsonElement, typeOfT: Type?, context: JsonDeserializationContext?): MessageContent {
        val jsonObject = json.asJsonObject

        // A missing or JSON-null text becomes null here and an empty string in the result.
        val text = jsonObject.get("text")?.takeIf { !it.isJsonNull }?.asString

        val type = jsonObject.get("type")

        val block = jsonObject.safeParseJsonObject("block")
        // Member lists are kept only when the value is an array, and any other shape becomes null.
        val addMembers = jsonObject.get("addMembers")?.takeIf { it.isJsonArray }?.asJsonArray
        val removeMembers = jsonObject.get("removeMembers")?.takeIf { it.isJsonArray }?.asJsonArray
        val oldProps = jsonObject.safeParseJsonObject("oldProps")
        val newProps = jsonObject.safeParseJsonObject("newProps")
        val props = jsonObject.safeParseJsonObject("props")
        val msgId = jsonObject.get("msgId")?.takeIf { !it.isJsonNull }?.asString

        // If building throws, for example because asString is called on a non-primitive type, the
        // fallback keeps only a primitive type and the text.
        return try {
            MessageContent(
                type = type?.asString,
                text = text ?: "",
                block = block,
                addMembers = addMembers,
                removeMembers = removeMembers,
                newProps = newProps,
                oldProps = oldProps,
                props = props,
                msgId = msgId
            )
        } catch (e: Exception) {
            // handle the case where deserialization fails
            MessageContent(type = type?.takeIf { it.isJsonPrimitive }?.asString, text = text ?: "")
        }
    }
}
