/*
 * Room table mapping each uid to exactly one direct message room id.
 */
package com.drasaren.tomodoko.data.db.message

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "direct_message_rooms")
data class DirectMessageRooms(
    @PrimaryKey
    val uid: Int,
    val roomId: String
)
