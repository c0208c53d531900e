/*
 * A Room-stored chat message that classifies itself by id prefix, format and content type. From
 * that it decides whether it should be cached, counted as unread or used as a read marker, and it
 * renders system events as localized text. The secondary constructor builds a local copy of a
 * message the user just sent, using the send payload and the server response. Sender checks
 * compare the sender uid with SharedPrefUtils.UID. ownReactions is parsed with Gson again on every
 * isHidden call.
 */
package com.drasaren.tomodoko.data.chat

import android.content.Context
import androidx.annotation.Keep
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.google.gson.Gson
import com.google.gson.JsonArray
import com.drasaren.tomodoko.R
import com.drasaren.tomodoko.utility.SharedPrefUtils
import com.drasaren.tomodoko.utility.logToCrashlytics
import com.drasaren.tomodoko.utility.recordExceptionToCrashlytics

@Keep
@Entity(tableName = "messages")
data class MessageReceived(
    val roomId: String,
    @PrimaryKey val msgId: String,
    val format: String?,
    val contents: MessageContent,
    val from: MessagedFrom,
    val timestamp: Long,
    val ownReactions: JsonArray? = null
) {
    /**
     * The room id comes from the payload's target, and the id and timestamp come from the server
     * response. The format is fixed to "user", a null name becomes "", and ownReactions stays
     * null, so the copy is never hidden.
     */
    constructor(
        sendingResponse: SendMessageResponse,
        sendingPayload: SendMessagePayload,
        uid: Int,
        name: String?
    ) : this(
        sendingPayload.to,
        sendingResponse.msgId,
        "user",
        sendingPayload.contents,
        MessagedFrom("", MessageUserProp(uid, name ?: "", null)),
        sendingResponse.timestamp
    )

    /**
     * Typing, pending, failed and limited messages are told apart only by a prefix on msgId, not
     * by a separate field.
     */
    private fun isTypingMessage() = msgId.startsWith("typing")

    /**
     * A message counts as unsent only when both hold: the format is "system" and the content type
     * is "message-removed".
     */
    val hasBeenUnsent: Boolean
        get() = format == "system" && contents.type == "message-removed"

    /**
     * A fixed allow-list of content types; any other type, including null, gives false.
     */
    val shouldCacheIntoDatabase: Boolean
        get() = contents.type == "plain_text" ||
                contents.type == "message-removed" ||
                contents.type == "room-members-updated" ||
                contents.type == "room-props-updated" ||
                contents.type == "room-created"

    /**
     * Any format qualifies here. The only exclusions are pending, failed, typing and limited ids.
     */
    val shouldMarkAsLatestReadTimestamp: Boolean
        get() = !isPendingMessage() && !isFailedMessage() && !isTypingMessage() && !isLimitedMessage()

    /**
     * Unlike shouldMarkAsLatestReadTimestamp, this needs the "user" format and does not exclude
     * limited ids.
     */
    val shouldMarkAsReadCursor: Boolean
        get() = format == "user" && !isPendingMessage() && !isFailedMessage() && !isTypingMessage()

    fun isLimitedMessage() = msgId.startsWith("limited")

    fun isFailedMessage() = msgId.startsWith("failed")

    /**
     * When props is null, a null uid is compared with the stored UID.
     */
    fun isFromSelf() = from.props?.uid == SharedPrefUtils.UID

    /**
     * Each reaction element is deserialized into OwnReaction. The message is hidden if any element
     * has the value "system:removeForMe", and a null array gives false.
     */
    fun isHidden(): Boolean =
        ownReactions?.any { Gson().fromJson(it, OwnReaction::class.java).value == "system:removeForMe" }
            ?: false

    fun isPendingMessage() = msgId.startsWith("pending")

    fun isSystemMessage() = format == "system"

    /**
     * The else branch takes the whole chain of ORs, so the user-only check binds to "sticker"
     * alone. Example: a system message in a sticker room gives false, while a plain_text message
     * from another uid gives true.
     */
    fun shouldCountAsUnreadMessage(isStickerRoom: Boolean = false) =
        from.props?.uid != SharedPrefUtils.UID && !isHidden() &&
                if (format == "system") !isStickerRoom
                else contents.type == "sticker" && format == "user"
                        || contents.type == "plain_text"
                        || contents.type == "media"
                        || contents.type == "static_sticker"
                        || contents.type == "whats_up"

    fun toPropsUpdatedMessageString(context: Context): String {
        // Both snapshots are parsed from JSON, and the new values are compared with the old ones.
        val oldProp: RoomProps = Gson().fromJson(contents.oldProps, RoomProps::class.java)
        val newProp: RoomProps = Gson().fromJson(contents.newProps, RoomProps::class.java)

        // A name change wins over an unlock-method change. Example: old name "A" and new name "B"
        // gives the rename text with the sender's name and "B".
        return if (newProp.name != oldProp.name && newProp.name != null) {
            String.format(
                context.getString(R.string.chat_room_room_name_changed_message),
                from.props?.name,
                newProp.name
            )
        } else if (newProp.unlimited_chats_unlocked_method != oldProp.unlimited_chats_unlocked_method && newProp.unlimited_chats_unlocked_method != null) {
            // "premium" selects the premium text, and any other non-null method selects the status
            // text with "20".
            if (newProp.unlimited_chats_unlocked_method == "premium") {
                context.getString(R.string.Message_Room_Premium_Status)
            } else {
                context.getString(R.string.Message_Room_Status, "20")
            }
        } else {
            ""
        }
    }

    fun toRoomCreatedMessageString(context: Context): String {
        // A failed parse or lookup is logged with the contents and recorded, and the method then
        // falls through to "".
        try {
            val propsAdapter: RoomProps = Gson().fromJson(contents.props, RoomProps::class.java)

            // Only "explore" rooms show unlock status. Every other mode shows a welcome that
            // includes the sender's name.
            return if (propsAdapter.mode == "explore") {
                when (propsAdapter.unlimited_chats_unlocked_method) {
                    "premium" -> context.getString(R.string.Message_Room_Premium_Status)
                    "intimacy_value" -> context.getString(R.string.Message_Room_Status, "20")
                    else -> ""
                }
            } else {
                context.getString(R.string.chat_room_welcome_message, from.props?.name)

            }
        } catch (e: Exception) {
            logToCrashlytics(contents.toString())
            recordExceptionToCrashlytics(e)
        }

        return ""
    }

    /**
     * A null content type defaults to "sticker", and ownReactions is not carried over.
     */
    fun toStickerMessage(): StickerMessageReceived {
        return StickerMessageReceived(
            roomId = roomId,
            msgId = msgId,
            format = format,
            contents = StickerMessageContent(
                type = contents.type ?: "sticker",
                text = contents.text,
                block = contents.block
            ),
            from = from,
            timestamp = timestamp
        )
    }
}
