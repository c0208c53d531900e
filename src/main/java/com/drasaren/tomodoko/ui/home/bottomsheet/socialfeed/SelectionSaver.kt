package com.drasaren.tomodoko.ui.home.bottomsheet.socialfeed

import com.drasaren.tomodoko.data.db.cache.SocialFeedFriendCache
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Replaces the cached social feed friends with the current selection,
 * then runs [onComplete] on the main thread. Does nothing if nothing is selected.
 */
suspend fun saveSelection(
    viewModel: SocialFeedFriendFilterViewModel,
    onComplete: () -> Unit
) {
    val uidSet = viewModel._selectedUid.value

    // With nothing selected the cache is left untouched and onComplete is never called.
    if (uidSet.isEmpty()) return

    // The delete is skipped when no cached friends were loaded.
    if (!viewModel.socialFeedFriends.isNullOrEmpty()) {
        viewModel.socialFeedFriendCacheDao.deleteAll()
    }

    val caches = ArrayList<SocialFeedFriendCache>(uidSet.size)

    for (uid in uidSet) {
        caches.add(SocialFeedFriendCache(uid, false))
    }

    viewModel.socialFeedFriendCacheDao.insertAll(caches)

    // onComplete may touch views, such as dismissing the sheet, so it runs on Main.
    withContext(Dispatchers.Main) {
        onComplete()
    }
}
