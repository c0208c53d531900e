/*
 * Wraps one chat room as received, with its type tags, raw JSON props, members and latest
 * messages, and derives display data from them. The type tags decide which props model the raw
 * JSON is parsed into. getRoomTitle and asRoomArgs read the current user's uid from
 * SharedPrefUtils to pick out the other member of a private room.
 */
package com.drasaren.tomodoko.data.chat

import android.content.Context
import androidx.annotation.Keep
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.drasaren.tomodoko.R
import com.drasaren.tomodoko.utility.SharedPrefUtils
import com.drasaren.tomodoko.utility.getPMUserProps

@Keep
data class ChatRoomItem(
    val roomId: String,
    val types: List<String>,
    val props: JsonObject,
    val members: List<RoomMember>,
    val lastMessages: List<MessageReceived>
) {
    val isGroupMessage get() = "group" in types
    val isPrivateMessage get() = "pm" in types
    val groupProps
        get() = if (isGroupMessage)
            /**
             * Gson parses the props JSON again on every read; the result is not cached.
             */
            Gson().fromJson(props, GroupMessageRoomProps::class.java)
        else null
    // Rooms without any type are also read as private message rooms
    val pmProps
        get() = if (isPrivateMessage || types.isEmpty())
            Gson().fromJson(props, PrivateMessageRoomProps::class.java)
        else null
    private val pmRoomProps get() = if (isPrivateMessage) members.getPMUserProps(SharedPrefUtils.getUID()) else null

    /**
     * A private room gets a name this way only with exactly two members; a pm room of any other
     * size goes on to the group check and then to the default string resource.
     */
    fun getRoomTitle(context: Context) = if (isPrivateMessage && members.size == 2)
        members.getPMUserProps(SharedPrefUtils.getUID())?.name ?: ""
    else if (isGroupMessage) {
        val name = groupProps?.name?.takeIf { it.isNotBlank() }
        // Fallback title: first three member names by uid, followed by the member count
        val defaultName = members.sortedBy { it.props.uid }
            .map { it.props.name }
            .take(3)
            .joinToString(", ")
            .plus(" (${members.size})")
        name ?: defaultName
    } else
        context.getString(R.string.chat_default_name)

    /**
     * A room tagged both pm and group gets type pm, and a room with neither tag gives null;
     * pmUserProps stays null for a room tagged only group.
     */
    fun asRoomArgs(context: Context) = when {
        isPrivateMessage -> ChatRoomArgs(
            type = "pm",
            roomId = roomId,
            title = getRoomTitle(context),
            pmUserProps = pmRoomProps
        )
        isGroupMessage -> ChatRoomArgs(
            type = "group",
            roomId = roomId,
            title = getRoomTitle(context),
            pmUserProps = pmRoomProps
        )
        else -> null
    }
}
