/*
 * Room column converter: MessageContent is written to and read from JSON text by Gson with
 * MessageContentGsonParserAdapter registered, so both directions go through the same custom
 * adapter.
 */
package com.drasaren.tomodoko.data.chat.converter

import androidx.room.TypeConverter
import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken
import com.drasaren.tomodoko.data.chat.MessageContent
import com.drasaren.tomodoko.utility.MessageContentGsonParserAdapter

class MessageContentConverter {
    @TypeConverter
    fun fromMessageContent(value: MessageContent): String {
        // Each call builds a fresh Gson; the adapter must be registered before create(), because a
        // built Gson takes no further adapters.
        val gsonBuilder = GsonBuilder()
        gsonBuilder.registerTypeAdapter(MessageContent::class.java, MessageContentGsonParserAdapter())
        val gson = gsonBuilder.create()
        return gson.toJson(value, object : TypeToken<MessageContent>() {}.type)
    }

    @TypeConverter
    fun toMessageContent(value: String): MessageContent {
        val gsonBuilder = GsonBuilder()
        gsonBuilder.registerTypeAdapter(MessageContent::class.java, MessageContentGsonParserAdapter())
        val gson = gsonBuilder.create()
        return gson.fromJson(value, object : TypeToken<MessageContent>() {}.type)
    }

}
