/*
 * Lets Room store Gson JsonObject values as JSON text and parse them back, passing null through
 * unchanged both ways.
 */
package com.drasaren.tomodoko.data.db.cache

import androidx.room.TypeConverter
import com.google.gson.Gson
import com.google.gson.JsonObject

class NullableJsonObjectTypeConverter {
    @TypeConverter
    fun fromJsonObject(value: JsonObject?): String? {
        return value?.let { Gson().toJson(it) }
    }

    @TypeConverter
    fun toJsonObject(value: String?): JsonObject? {
        return value?.let { Gson().fromJson(it, JsonObject::class.java) }
    }
}
