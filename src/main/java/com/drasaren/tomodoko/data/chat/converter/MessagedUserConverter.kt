/*
 * Room converter that stores MessagedFrom as JSON text through a default Gson, which maps its
 * fields by reflection.
 */
package com.drasaren.tomodoko.data.chat.converter

import androidx.room.TypeConverter
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.drasaren.tomodoko.data.chat.MessagedFrom

class MessagedUserConverter {
    @TypeConverter
    fun fromMessagedUser(value: MessagedFrom): String {
        val gson = Gson()
        return gson.toJson(value, object : TypeToken<MessagedFrom>() {}.type)
    }

    @TypeConverter
    fun toMessagedUser(value: String): MessagedFrom {
        val gson = Gson()
        // Reading uses the same default setup as writing, so stored keys round-trip.
        return gson.fromJson(value, object : TypeToken<MessagedFrom>() {}.type)
    }

}
