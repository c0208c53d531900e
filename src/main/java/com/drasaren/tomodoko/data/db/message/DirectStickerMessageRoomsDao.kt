/*
 * Saves sticker room links and finds one by room id, uid or sticker room id, returning null when
 * none matches.
 */
package com.drasaren.tomodoko.data.db.message

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface DirectStickerMessageRoomsDao {
    /**
     * REPLACE overwrites the existing link that has the same roomId.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertAll(messages: List<DirectStickerMessageRooms>)

    /**
     * Only roomId is unique, so the uid and stickerRoomId lookups below may match several rows,
     * and Room then returns just the first.
     */
    @Query("SELECT * FROM direct_sticker_message_rooms WHERE roomId=:roomId")
    fun findStickerRoomId(roomId: String): DirectStickerMessageRooms?

    @Query("SELECT * FROM direct_sticker_message_rooms WHERE uid=:id")
    fun findStickerRoomIdByUid(id: Int): DirectStickerMessageRooms?

    @Query("SELECT * FROM direct_sticker_message_rooms WHERE stickerRoomId=:id")
    fun findStickerRoomIdByStickerId(id: String): DirectStickerMessageRooms?
}
