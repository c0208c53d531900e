/*
 * Saves and reads the next page key stored for each message id.
 */
package com.drasaren.tomodoko.data.db.message

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface RemoteKeysDao {
    /**
     * REPLACE overwrites the key of an existing messageId.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertAll(remoteKeys: List<RemoteKeys>)

    /**
     * Null when no key is stored for the id.
     */
    @Query("SELECT * FROM remote_keys WHERE messageId = :repoId")
    suspend fun remoteKeysMessageId(repoId: String): RemoteKeys?

    // Clean up all remote keys
    @Query("DELETE FROM remote_keys")
    suspend fun clearRemoteKeys()
}
