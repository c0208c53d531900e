/*
 * Room converter between a nullable Gson JsonArray and its JSON text.
 */
package com.drasaren.tomodoko.data.chat.converter

import androidx.room.TypeConverter
import com.google.gson.Gson
import com.google.gson.JsonArray

class OwnReactionTypeConverter {
    @TypeConverter
    fun fromJsonArray(jsonArray: JsonArray?): String? {
        return jsonArray?.toString()
    }

    @TypeConverter
    fun toJsonArray(jsonArrayString: String?): JsonArray? {
        return try {
            // Null or empty text skips parsing, and any parse exception is caught, so unreadable
            // text reads back as null.
            if (jsonArrayString.isNullOrEmpty()) null else Gson().fromJson(jsonArrayString, JsonArray::class.java)
        } catch (e: Exception) {
            null
        }
    }
}
