/*
 * Room table linking a room id, the key, to its sticker room and uid.
 */
package com.drasaren.tomodoko.data.db.message

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "direct_sticker_message_rooms")
data class DirectStickerMessageRooms(
    @PrimaryKey
    val roomId: String,
    val stickerRoomId: String,
    val uid: Int
)
