/*
 * Syncs each new friend map to the cache with every value set to true, and a null map is passed on
 * as null.
 */
package com.drasaren.tomodoko.ui.home

import androidx.lifecycle.asFlow
import kotlinx.coroutines.flow.collectLatest

/** 收集好友清單 [friendList] 的最新值。 */
internal suspend fun SocialFeedViewModel.FriendListCollector() {
    friendList.asFlow().collectLatest { friends -> SocialFeedFriendCacheSync(this).sync(friends?.mapValues { true }) }
}
