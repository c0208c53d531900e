/*
 * Room converter that stores MessageUserProp as JSON text through a default Gson, which maps its
 * fields by reflection.
 */
package com.drasaren.tomodoko.data.chat.converter

import androidx.room.TypeConverter
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.drasaren.tomodoko.data.chat.MessageUserProp

class MessageUserPropConverter {
    @TypeConverter
    fun fromMessageUserProp(value: MessageUserProp): String {
        // Both directions use the same default Gson setup, so stored keys match on read.
        val gson = Gson()
        return gson.toJson(value, object : TypeToken<MessageUserProp>() {}.type)
    }

    @TypeConverter
    fun toMessageUserProp(value: String): MessageUserProp {
        val gson = Gson()
        return gson.fromJson(value, object : TypeToken<MessageUserProp>() {}.type)
    }

}
