package com.drasaren.tomodoko.data.db.message

import androidx.paging.PagingSource
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.drasaren.tomodoko.data.chat.MessageReceived

@Dao
interface MessageDao {
    // Insert messages, replacing rows whose keys already exist
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertAll(messages: List<MessageReceived>)

    // Query used to get paged messages sorted by time
    @Query("SELECT * FROM messages WHERE roomId=:roomId ORDER BY timestamp DESC")
    fun messagesByTime(roomId: String): PagingSource<Int, MessageReceived>

    /**
     * Returns null when absent. Blocking, so keep it off the main thread.
     */
    @Query("SELECT * FROM messages WHERE roomId=:roomId AND msgId=:msgId")
    fun getMessage(roomId: String, msgId: String): MessageReceived?

    // Query used to get the last 20 messages stored locally
    @Query("SELECT * FROM messages WHERE roomId=:roomId ORDER BY timestamp DESC LIMIT 20")
    fun getLastMessages(roomId: String): List<MessageReceived>

    // Clean up all messages of the room stored locally
    @Query("DELETE FROM messages WHERE roomId=:roomId")
    suspend fun clearMessages(roomId: String)

    // Delete single message
    @Query("DELETE FROM messages WHERE roomId=:roomId AND msgId=:msgId")
    suspend fun deleteMessage(roomId: String, msgId: String)

    /**
     * Same statement as clearMessages, so it deletes every message of the room.
     */
    @Query("DELETE FROM messages WHERE roomId=:roomId")
    suspend fun deleteRoom(roomId: String)

    // Clean up locally stored messages whose msgId matches pendingPrefix, up to the given timestamp
    @Query("DELETE FROM messages WHERE roomId=:roomId AND msgId LIKE :pendingPrefix AND timestamp <= :timestamp")
    suspend fun clearPendingMessages(
        roomId: String,
        timestamp: Long,
        pendingPrefix: String = PENDING_MESSAGE_PREFIX
    )

    /**
     * Renames the id in place; other columns keep their values.
     */
    @Query("UPDATE messages SET msgId=:failMessageId WHERE roomId=:roomId AND msgId=:pendingMsgId")
    suspend fun convertToFailMessage(roomId: String, pendingMsgId: String, failMessageId: String)
}
