/*
 * Room entity for one received sticker message in table sticker_messages; msgId is the primary
 * key, so it must be unique across rows.
 */
package com.drasaren.tomodoko.data.chat

import androidx.annotation.Keep
import androidx.room.Entity
import androidx.room.PrimaryKey

@Keep
@Entity(tableName = "sticker_messages")
data class StickerMessageReceived(
    val roomId: String,
    @PrimaryKey val msgId: String,
    val format: String?,
    val contents: StickerMessageContent,
    val from: MessagedFrom,
    val timestamp: Long,
) {
    /**
     * Copies every field from another message but replaces its roomId with the given one.
     */
    constructor(
        roomId: String,
        messageReceived: StickerMessageReceived,
    ) : this(
        roomId,
        messageReceived.msgId,
        messageReceived.format,
        messageReceived.contents,
        messageReceived.from,
        messageReceived.timestamp,
    )
}
