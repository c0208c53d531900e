/*
 * Saves direct message room rows and looks one up by user id.
 */
package com.drasaren.tomodoko.data.db.message

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface DirectMessageRoomsDao {
    /**
     * REPLACE overwrites the room already stored for the same uid.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertAll(messages: List<DirectMessageRooms>)

    /**
     * Returns null when no room is stored for the uid.
     */
    @Query("SELECT * FROM direct_message_rooms WHERE uid=:uid")
    fun getDMRoomId(uid: Int): DirectMessageRooms?
}
