package com.drasaren.tomodoko.ui.home.bottomsheet.socialfeed

import kotlinx.coroutines.flow.collectLatest

/**
 * Submits every new list of taggable friends to the adapter.
 */
internal suspend fun collectFriendFilter(
    fragment: SocialFeedFriendFilterFragment,
    adapter: FriendFilterAdapter,
) {
    // collectLatest abandons handling of an older list once a newer one arrives.
    fragment.viewModel.friendsToBeTag.collectLatest { list ->
        adapter.submitList(list)
    }
}
