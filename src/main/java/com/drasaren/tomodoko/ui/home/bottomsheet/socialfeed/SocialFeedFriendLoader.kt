package com.drasaren.tomodoko.ui.home.bottomsheet.socialfeed

/**
 * Loads the cached social feed friends and preselects their uids.
 */
suspend fun loadSocialFeedFriends(viewModel: SocialFeedFriendFilterViewModel) {
    // LinkedHashSet keeps cache order and drops duplicate uids.
    val initialUids = LinkedHashSet<Int>()

    val socialFeedFriends = viewModel.socialFeedFriendCacheDao.getSocialFeedFriends()

    for (friend in socialFeedFriends) {
        initialUids.add(friend.fiendUid)
    }

    viewModel.socialFeedFriends = socialFeedFriends

    // Every cached friend starts out selected.
    viewModel._selectedUid.emit(initialUids)
}
