/*
 * Describes a room in a new-message notification, and @Keep keeps it through code shrinking.
 */
package com.drasaren.tomodoko.data.chat.notification

import androidx.annotation.Keep
import com.google.gson.JsonElement

@Keep
data class NewMessageRoom(
    val id: String,
    val num_members: Int,
    val members: List<NewMessageRoomMember>,
    val types: List<String>,
    val props: JsonElement? = null
) {
    fun isGroupMessage(): Boolean {
        // Tests for an exact tag, so a room listing both "group" and "pm" passes both checks.
        return types.contains("group")
    }

    fun isPrivateMessage(): Boolean {
        return types.contains("pm")
    }
}
