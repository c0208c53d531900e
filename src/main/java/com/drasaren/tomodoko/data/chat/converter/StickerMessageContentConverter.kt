/*
 * Room column converter: StickerMessageContent is written to and read from JSON text by Gson with
 * StickerMessageContentGsonParserAdapter registered, so the custom adapter handles both
 * directions.
 */
package com.drasaren.tomodoko.data.chat.converter

import androidx.room.TypeConverter
import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken
import com.drasaren.tomodoko.data.chat.StickerMessageContent
import com.drasaren.tomodoko.utility.StickerMessageContentGsonParserAdapter

class StickerMessageContentConverter {
    @TypeConverter
    fun fromStickerMessageContent(value: StickerMessageContent): String {
        // Each call builds a fresh Gson; the adapter must be registered before create(), because a
        // built Gson takes no further adapters.
        val gsonBuilder = GsonBuilder()
        gsonBuilder.registerTypeAdapter(StickerMessageContent::class.java, StickerMessageContentGsonParserAdapter())
        val gson = gsonBuilder.create()
        return gson.toJson(value, object : TypeToken<StickerMessageContent>() {}.type)
    }

    @TypeConverter
    fun toStickerMessageContent(value: String): StickerMessageContent {
        val gsonBuilder = GsonBuilder()
        gsonBuilder.registerTypeAdapter(StickerMessageContent::class.java, StickerMessageContentGsonParserAdapter())
        val gson = gsonBuilder.create()
        return gson.fromJson(value, object : TypeToken<StickerMessageContent>() {}.type)
    }

}
