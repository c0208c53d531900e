/*
 * Syncs the social feed friend cache with a friend map through the view model's DAO, then
 * refreshes the view model's list whenever the cache was changed.
 */
package com.drasaren.tomodoko.ui.home

import androidx.lifecycle.viewModelScope
import com.drasaren.tomodoko.data.db.cache.SocialFeedFriendCache
import kotlinx.coroutines.launch

class SocialFeedFriendCacheSync(val viewModel: SocialFeedViewModel) {
    suspend fun sync(friendMap: Map<Int, Boolean>?) {
        if (friendMap == null) return
        val list = viewModel.socialFeedFriendCacheDao.getSocialFeedFriends()
        // An empty map clears the cache, and refreshes only when there were rows to delete.
        if (friendMap.isEmpty()) {
            if (list.isNotEmpty()) {
                viewModel.socialFeedFriendCacheDao.deleteAll()
                viewModel.refreshList(true)
            }
            return
        }

        // A first row with isDefault false leaves the cache as it is; an empty cache or a default
        // first row gets refilled.
        if (list.firstOrNull()?.isDefault == false) return
        if (list.firstOrNull()?.isDefault == true) {
            viewModel.socialFeedFriendCacheDao.deleteAll()
        }
        val newList = mutableListOf<SocialFeedFriendCache>()
        // Indexes 0 to 4 pass, so at most five keys, in the map's iteration order, are stored,
        // each with the flag true.
        friendMap.keys.forEachIndexed { index, userId ->
            if (index <= 4) newList.add(SocialFeedFriendCache(userId, true))
        }
        viewModel.socialFeedFriendCacheDao.insertAll(newList)
        viewModel.refreshList(true)
    }
}
