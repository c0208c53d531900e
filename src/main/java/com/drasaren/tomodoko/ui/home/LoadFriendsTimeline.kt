/*
 * Fetches a page of the friends timeline for the cached feed friends and returns the repository's
 * result.
 */
package com.drasaren.tomodoko.ui.home

class LoadFriendsTimeline(
    private val socialFeedViewModel: SocialFeedViewModel,
    private val firstLoad: Boolean,
    private val refresh: Boolean
) {
    suspend operator fun invoke() = run {
        socialFeedViewModel.firstLoad = firstLoad
        val socialFeedFriends =
            socialFeedViewModel.socialFeedFriendCacheDao.getSocialFeedFriends()
        val uidList = socialFeedFriends.map { it.fiendUid }
        // A refresh passes null to start from the top; otherwise paging continues after the last
        // loaded entry, or from the top if none is loaded.
        val lastId = if (refresh) null else socialFeedViewModel.timelineDataList.value?.lastOrNull()?.id
        socialFeedViewModel.userRepository.getFriendsTimelineList(
            lastId,
            uidList,
            firstLoad
        )
    }
}
