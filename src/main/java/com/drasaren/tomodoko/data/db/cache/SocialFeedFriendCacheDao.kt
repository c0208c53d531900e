/*
 * Reads the cached social-feed friend rows as a one-off list or as a Flow, and writes or clears
 * them.
 */
package com.drasaren.tomodoko.data.db.cache

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import kotlinx.coroutines.flow.Flow

@Dao
interface SocialFeedFriendCacheDao {
    /**
     * Emits a fresh list whenever social_feed_friends changes.
     */
    @Query("SELECT * FROM social_feed_friends")
    fun socialFeedFriendsFlow(): Flow<List<SocialFeedFriendCache>>

    @Query("SELECT * FROM social_feed_friends")
    fun getSocialFeedFriends(): List<SocialFeedFriendCache>

    /**
     * An existing row with the same fiendUid is overwritten.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertAll(countries: List<SocialFeedFriendCache>)

    /**
     * Removes every friend row.
     */
    @Query("DELETE FROM social_feed_friends")
    suspend fun deleteAll()
}
