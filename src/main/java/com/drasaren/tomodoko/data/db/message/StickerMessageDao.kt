package com.drasaren.tomodoko.data.db.message

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.drasaren.tomodoko.data.chat.StickerMessageReceived

@Dao
interface StickerMessageDao {
    // Insert messages, replacing rows whose keys already exist
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertAll(messages: List<StickerMessageReceived>)

    /**
     * Deletes every sticker message of the room.
     */
    @Query("DELETE FROM sticker_messages WHERE roomId=:roomId")
    suspend fun deleteMessagesOfRoom(roomId: String)

    /**
     * Newest first. Blocking, so call it off the main thread.
     */
    @Query("SELECT * FROM sticker_messages WHERE roomId=:roomId ORDER BY timestamp DESC")
    fun getMessageByRoomId(roomId: String): List<StickerMessageReceived>
}
