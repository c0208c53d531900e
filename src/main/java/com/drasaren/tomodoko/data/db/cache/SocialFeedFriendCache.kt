/*
 * Stores a default flag per friend uid; Room keeps the Boolean as INTEGER 0 or 1.
 */
package com.drasaren.tomodoko.data.db.cache

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "social_feed_friends")
data class SocialFeedFriendCache(
    @PrimaryKey val fiendUid: Int,
    val isDefault: Boolean
)
